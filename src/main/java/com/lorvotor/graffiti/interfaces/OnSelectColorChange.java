/*
 * Contract for pushing color and scene lists and reading them back.
 */
package com.lorvotor.graffiti.interfaces;

import java.util.List;

public interface OnSelectColorChange {
    public void setColorChange(List<Integer> colors,List<Integer> scenes);
    public List<Integer> getColorValue();
    public List<Integer> getSenceValue();

}
