/*
 * Displays a list of DataNode items in a vertical RecyclerView grid through a RecycleAdapter, with
 * the column count and item kind chosen from the first node. The five-argument constructor stores
 * the list, listener, type and tab position and builds the adapter, and onCreateView later
 * attaches that adapter to a grid. On save, the list goes into the application's configCache under
 * "layerImage" plus the tab position, and the other values go into the Bundle. onViewStateRestored
 * reads the tab position back first and uses it to fetch the same list.
 */
package com.lorvotor.graffiti.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.base.BaseFragment;
import com.lorvotor.graffiti.gson.DataNode;
import com.lorvotor.graffiti.ui.adapter.RecycleAdapter;
import com.lorvotor.graffiti.ui.adapter.ViewPageAdapter;

import java.util.ArrayList;

public class ImageViewFragment extends BaseFragment {
    public RecycleAdapter adapter;
    public RecyclerView recyclerView;
    public int type = 0;
    public int tabPos = 0;
    public Context context;
    public RecycleAdapter.OnItemClickListener itemClickListener;

    public ArrayList<DataNode> dataNodes = new ArrayList<DataNode>();



    public Boolean isPeople = false;
    public int numColumns = 5;


    public ImageViewFragment() {
    }

    public RecycleAdapter getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return dataNodes.size();
    }

    /**
     * Compares str with each node's icon in turn and returns the first matching index, or -1 when
     * none matches. str must not be null.
     */
    public int indexOfIcon(String str) {
        for (int i = 0; i < dataNodes.size(); i++) {
            if (str.equals(dataNodes.get(i).getIcon())) {
                return i;
            }
        }
        return -1;
    }

    public int getFirstTips() {
        // An empty or null list throws here and is caught, so it yields -1, just as a null first
        // node does.
        try {
            DataNode dataNode = dataNodes.get(0);
            if (dataNode != null) {
                return dataNode.getTips();
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setImageList(ArrayList<DataNode> arrayList) {
        this.dataNodes = arrayList;
        adapter.setLoadImageList(arrayList);
    }


    @SuppressLint("ValidFragment")
    public ImageViewFragment(Context context, RecycleAdapter.OnItemClickListener itemClickListener, ArrayList<DataNode> dataNodes, int type, int tabPos) {
        this.context = context;
        this.dataNodes = dataNodes;
        this.itemClickListener = itemClickListener;
        this.type = type;
        this.tabPos = tabPos;
        if (dataNodes != null && dataNodes.size() > 0) {
            // The rules are checked in order. A first node whose next URL contains "txt", or whose
            // log contains "txt/", gives 8 columns of images. Otherwise, a next URL of exactly
            // "addPeople" gives 3 columns of person items. Anything else, or an empty list, keeps
            // 5 columns of images. For example, a next URL of "addPeople" with log "a/b" gives
            // isPeople true and 3 columns.
            if (this.dataNodes.get(0).getNextUrl().contains("txt") || this.dataNodes.get(0).getLog().contains("txt/")) {
                isPeople = false;
                numColumns = 8;
            } else if (this.dataNodes.get(0).getNextUrl().equals("addPeople")) {
                isPeople = true;
                numColumns = 3;
            }
        }
        // The item type is fixed at this point, so later changes to isPeople, including a value
        // restored from the Bundle, do not reach this adapter.
        adapter = new RecycleAdapter(context, isPeople ? RecycleAdapter.ItemType.ITEM_TYPE_PERSON : RecycleAdapter.ItemType.ITEM_TYPE_IMAGE, this.type, this.tabPos, this.dataNodes);
        adapter.setOnItemClick(itemClickListener);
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
        recyclerView = view.findViewById(R.id.recyclerView);
        // vertical grid
        GridLayoutManager layoutManager = new GridLayoutManager(context, numColumns, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // the list itself is kept in the application cache, keyed by tab position
        BaseApplication.instance.configCache.put("layerImage" + tabPos, dataNodes);
        // These keys must match the ones read back in onViewStateRestored.
        outState.putInt("Type", this.type);
        outState.putBoolean("isPeople", this.isPeople);
        outState.putInt("TabPos", this.tabPos);
        outState.putInt("txtNumColumns", this.numColumns);
        super.onSaveInstanceState(outState);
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
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // The reference is dropped, not the list: the cache and the adapter may share it.
            dataNodes = new ArrayList<DataNode>();
            // When keys are missing, the values fall back to type 1, tab 0 and 5 columns. The type
            // fallback differs from the field's own default of 0.
            type = savedInstanceState.getInt("Type", 1);
            isPeople = savedInstanceState.getBoolean("isPeople", isPeople.booleanValue());
            tabPos = savedInstanceState.getInt("TabPos", 0);
            numColumns = savedInstanceState.getInt("txtNumColumns", 5);
            // The listener is not kept in the Bundle. Whatever the static
            // ViewPageAdapter.onItemClickTemp holds at this moment becomes the listener.
            itemClickListener = ViewPageAdapter.onItemClickTemp;
            // tabPos is restored before this lookup, so the key matches the one
            // onSaveInstanceState wrote for the same tab.
            dataNodes = BaseApplication.instance.configCache.get("layerImage" + tabPos);
        }
    }
}
