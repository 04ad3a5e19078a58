package h5;

import android.content.DialogInterface;

import com.lorvotor.graffiti.gson.DataNode;
import com.lorvotor.graffiti.ui.fragment.ImageViewBgFragment;

import java.io.File;

/**
 * "delete" of the long-press menu on a user background: deletes its file and its grid cell.
 */
public class DeleteItemListener implements DialogInterface.OnClickListener {
    private final ImageViewBgFragment fragment;
    private final DataNode node;

    public DeleteItemListener(ImageViewBgFragment fragment, DataNode node) {
        this.fragment = fragment;
        this.node = node;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first menu entry deletes; other entries do nothing.
        if (which == 0) {
            // The cell is removed even when File.delete returns false.
            new File(node.getIcon()).delete();
            fragment.dataNodes.remove(node);
            fragment.notifyDataChanged();
        }
    }
}
