/*
 * Shows a list of DataNode items as a vertical grid, using its own adapter, column count and
 * listeners that shadow the parent's, and offers a delete dialog on long press for "addBg" items.
 * The five-argument constructor builds adapter2 and picks the columns from the first node, and
 * onCreateView attaches that adapter. Every parent method that touches the adapter is overridden
 * to use adapter2, so the parent's adapter field, left unset by the implicit no-argument parent
 * constructor, is never used here. Saving and restoring state run in the parent, which stores the
 * parent's numColumns, not numColumns2.
 */
package com.lorvotor.graffiti.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.gson.DataNode;
import com.lorvotor.graffiti.ui.adapter.RecycleAdapter;

import h5.DeleteItemListener;

import java.util.ArrayList;

public class ImageViewBgFragment extends ImageViewFragment implements RecycleAdapter.OnItemLongClickListener {
    public RecycleAdapter adapter2;
    /**
     * Defaults to 5. The constructor raises it to 8 when the first node's icon contains "txt", or
     * else lowers it to 3 when its next URL is exactly "addPeople".
     */
    public int numColumns2 = 5;
    public RecycleAdapter.OnItemClickListener itemClickListener2;
    public RecyclerView recyclerView2;

    public ImageViewBgFragment() {
    }

    @Override
    public RecycleAdapter getAdapter() {
        return adapter2;
    }

    @Override
    public int getItemCount() {
        return dataNodes.size();
    }

    @Override
    public int indexOfIcon(String str) {
        for (int i = 0; i < dataNodes.size(); i++) {
            if (str.equals(dataNodes.get(i).getIcon())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getFirstTips() {
        // Unlike the parent, this reads the first node with no guard, so the list must hold at
        // least one item.
        return dataNodes.get(0).getTips();
    }

    @Override
    public void notifyDataChanged() {
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void setImageList(ArrayList<DataNode> arrayList) {
        this.dataNodes = arrayList;
        // onItemLongClick looks nodes up by position in dataNodes, so the field must be replaced
        // together with the adapter's list.
        adapter2.setLoadImageList(arrayList);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_list, container, false);
        recyclerView2 = view.findViewById(R.id.recyclerView);
        // vertical grid
        GridLayoutManager layoutManager = new GridLayoutManager(context, numColumns2, GridLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView2.setAdapter(adapter2);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onItemLongClick(RecyclerView.Adapter adapter, View view, int position, long id) {
        DataNode dataNode = dataNodes.get(position);
        // Only nodes whose next URL is exactly "addBg" get the dialog. For any other node,
        // returning false leaves the long press unconsumed.
        if (!dataNode.getNextUrl().equals("addBg")) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.icon_del);
        builder.setTitle(null);
        // The single "delete" entry is handled by DeleteItemListener, which receives this fragment
        // and the pressed node.
        builder.setItems(new String[]{"delete"}, new DeleteItemListener(ImageViewBgFragment.this, dataNode));
        builder.show();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle bundle) {
        super.onViewStateRestored(bundle);
    }

    @SuppressLint("ValidFragment")
    public ImageViewBgFragment(Context context, final RecycleAdapter.OnItemClickListener itemClickListener, ArrayList<DataNode> dataNodes, int type, int tabPos) {
        this.context = context;
        this.dataNodes = dataNodes;
        this.itemClickListener2 = itemClickListener;
        this.type = type;
        this.tabPos = tabPos;
        if (dataNodes != null && dataNodes.size() > 0) {
            if (this.dataNodes.get(0).getIcon().contains("txt")) {
                numColumns2 = 8;
            } else if (this.dataNodes.get(0).getNextUrl().equals("addPeople")) {
                numColumns2 = 3;
            }
        }
        // The item type here is always ITEM_TYPE_IMAGE, even for an "addPeople" list, where the
        // parent would choose ITEM_TYPE_PERSON.
        adapter2 = new RecycleAdapter(context, RecycleAdapter.ItemType.ITEM_TYPE_IMAGE, this.type, this.tabPos, this.dataNodes);
        adapter2.setOnItemClick(itemClickListener);
        // Registering the fragment here routes long presses to onItemLongClick. Only this
        // constructor creates adapter2, so an instance made with the no-argument constructor has
        // no adapter.
        adapter2.setOnItemLongClick(this);
    }
}
