/*
 * A view holder that caches child views by id in a SparseArray, so each id normally costs one
 * findViewById. It tags its item view with itself so the holder can be recovered from the view.
 */
package recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    public int position;
    public View rootView;
    public SparseArray<View> views;

    public RecyclerHolder(Context context, int position, View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
        this.position = position;
        this.rootView = itemView;
        itemView.setTag(this);
    }

    public <V extends View> V findView(int viewId) {
        View view = this.views.get(viewId);
        // An id with no matching view caches null, so it is searched again on every call.
        if(null == view) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (V) view;
    }

    public RecyclerHolder setImageResource(int viewId, int resId) {
        ((ImageView)this.findView(viewId)).setImageResource(resId);
        // Returns this so calls can be chained.
        return this;
    }
}
