package app.listener;

import java.util.List;

/**
 * Colour-picker contract of the editors: the picked colours go to the scene positions of the
 * selected node.
 */
public interface ColorPickListener {
    /**
     * colors is one [r, g, b] triple when ColorPickerView calls it.
     */
    void applyColors(List<Integer> colors, List<Integer> sences);

    List<Integer> getSelectedSenceNode();
}
