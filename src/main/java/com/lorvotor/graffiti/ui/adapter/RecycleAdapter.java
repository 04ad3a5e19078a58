/*
 * Binds DataNode items into RecyclerView cells using one of three layouts chosen by ItemType,
 * while type picks image or color drawing for image cells. The selection is kept as select and
 * preSelect. It is resolved either at once from an icon path through the static getSelect, or
 * during binding, where the first bound item that matches a stored icon or color-and-scene target
 * takes it and clears the target. Each cell and its delete and edit controls carry their position
 * as a tag, which onClick and onLongClick read to call delBtn, editBtn or the registered
 * listeners. Cell size comes from the screen's short side on a 480-unit scale.
 */
package com.lorvotor.graffiti.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ads.mediation.UnionAdManager;
import callback.InterstitialCallback;
import app.util.ImageUtils;
import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.base.BaseActivity;
import com.lorvotor.graffiti.gson.DataNode;
import com.lorvotor.graffiti.ui.activity.MengActivity1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Shared by all instances. It is built once from MengActivity1.titleStyles, with "s/" replaced
     * by "b/" in both strings of each pair, and is not rebuilt afterwards.
     */
    private static List<List<String>> listTitleStyleTemp = null;
    private ArrayList<DataNode> photos = new ArrayList();
    private Context context;
    /**
     * Cell size in pixels, computed in the constructor and in setChildWidth.
     */
    private int viewH;
    private int viewW;
    /**
     * Values of type: TYPE_IMAGE loads an image for image cells, and TYPE_COLOR draws a color.
     */
    public static final int TYPE_COLOR = 2;
    public static final int TYPE_IMAGE = 1;
    private int type=1;
    private int tabPos=0;
    private RecycleAdapter.OnItemClickListener onItemClick = null;
    private RecycleAdapter.OnItemLongClickListener onItemLongClick = null;
    /**
     * -1 means no item is chosen yet, which lets binding or getSelect() resolve one. preSelect
     * holds the value replaced by setSelect(int) or by a binding match.
     */
    private int select = -1;
    private int preSelect = -1;
    /**
     * Targets matched during binding; a match clears them so no later item can take the selection.
     */
    private String initIcon = null;
    private List<Integer> initColorFrom=null;
    private List<List<Integer>> initColorFroms=null;
    private int initSence=-1;
    private RecycleAdapter.ItemType itemType;
    private int screenW;

    /**
     * Static flag written by getSelect: after a title-style match, it tells whether that pair's
     * replacement changed the path.
     */
    public static Boolean isToggle = false;
    public RecycleAdapter(Context context, RecycleAdapter.ItemType itemType, int type,int tabPos, ArrayList<DataNode> photos) {
        this.context = context;
        this.itemType = itemType;
        this.photos = photos;
        this.type = type;
        this.tabPos = tabPos;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int shortSide;
        if(height < width) {
            shortSide = height;
        } else {
            shortSide = width;
        }

        this.screenW = shortSide;
        // 115 units out of 480 on the short side; a 1080-pixel short side gives 115 * 1080 / 480 =
        // 258 pixels.
        this.viewW = 115 * screenW / 480;
        this.viewH = 115 * screenW / 480;
    }

    /**
     * The lists are equal when they have the same size and the first holds every value of the
     * second, whatever the order; a first list starting with -1 never matches.
     */
    private boolean equalList(List<Integer> first, List<Integer> second) {
        if ((first.size() == second.size() && first.containsAll(second))) {
            if (first.get(0)==-1) return false;
            else return true;
        } else {
            return false;
        }
    }
    /**
     * Ignores its first two arguments and matches the three-entry node lists pair by pair using
     * the rule above; null lists or any other length give false.
     */
    private boolean equalList(List<Integer> first, List<Integer> second,List<List<Integer>> colorNodes,List<List<Integer>> initColorNodes){
        if(colorNodes!=null){
        if(initColorNodes!=null){
            if((colorNodes.size()==3)&&(initColorNodes.size()==3)){


                if(equalList(colorNodes.get(0),initColorNodes.get(0)) && equalList(colorNodes.get(1),initColorNodes.get(1)) && equalList(colorNodes.get(2),initColorNodes.get(2)))
                {
                    return true;
                }
                else
                    return false;
            }else
                return false;

        }else {
            return false;
        }}else {
            return false;
        }

    }

    /**
     * Returns the index of the first node whose non-null icon occurs in path, either directly or,
     * when title styles exist, after both are rewritten with one of the cached pairs. A null path
     * or no match gives 0.
     */
    private static int getSelect(ArrayList<DataNode> nodes, String path) {
        int i = 0;


        int j = 0;
        for(; i < nodes.size(); ++i) {
            if(nodes.get(i).getIcon() != null) {
                if(path != null) {
                    if(MengActivity1.titleStyles != null && MengActivity1.titleStyles.size() > 0) {
                        // The cache is built lazily, on the first call that finds title styles.
                        if(listTitleStyleTemp == null) {
                            listTitleStyleTemp = new ArrayList();

                            for(int i1 = 0; i1 < MengActivity1.titleStyles.size(); ++i1) {
                                List list = MengActivity1.titleStyles.get(i1);
                                List list1 = new ArrayList<String>();
                                list1.add(((String) list.get(0)).replace("s/", "b/"));
                                list1.add(((String)list.get(1)).replace("s/", "b/"));
                                listTitleStyleTemp.add(list1);
                            }
                        }

                        List listTemp = null;
                        for(j = 0;j< listTitleStyleTemp.size(); ++j) {
                            listTemp = listTitleStyleTemp.get(j);
                            if (path.contains(nodes.get(i).getIcon()) ||
                            path.replace((CharSequence) listTemp.get(0), (CharSequence) listTemp.get(1)).contains(nodes.get(i).getIcon().replace((CharSequence) listTemp.get(0), (CharSequence) listTemp.get(1)))){
                                // Exactly one of these two tests holds, so isToggle is set on
                                // every match: false when the rewritten path still contains the
                                // original, as when the pair leaves it unchanged, and true
                                // otherwise.
                                if(path.replace((CharSequence) listTemp.get(0), (CharSequence) listTemp.get(1)).contains(path)){
                                    isToggle = false;
                                }
                                if(!path.replace((CharSequence) listTemp.get(0), (CharSequence) listTemp.get(1)).contains(path)){
                                    isToggle = true;
                                }

                                return i;
                            }
                        }
                    } else if(path.contains(nodes.get(i).getIcon())) {
                        return i;
                    }
                }
            }
        }

        return 0;
    }


    /**
     * Deletes the item's file and drops its node only when the file exists; otherwise nothing
     * changes.
     */
    public void delBtn(int i) {
        File file = new File(this.photos.get(i).getIcon());

        if(file.exists()) {
            file.delete();
            DataNode objectNode = this.photos.get(i);
            this.photos.remove(objectNode);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Position 0 is never edited. The icon path goes under "Key" with "fromMain" set to true. Once
     * the interstitial's close callback runs, the host activity, which must be a BaseActivity,
     * finishes with result code 13.
     */
    public void editBtn(int i) {
        if(i > 0) {
            Bundle b = new Bundle();
            b.putString("Key", this.photos.get(i).getIcon());
            final Intent it = new Intent();
            it.putExtras(b);
            it.putExtra("fromMain", true);
            it.setClass(this.context, MengActivity1.class);
            UnionAdManager.showInterstitialWithThrottle((BaseActivity) context, new InterstitialCallback() {
                @Override
                public void onAdClosed() {
                    ((Activity)context).setResult(13, it);
                    ((Activity)context).finish();
                }
            });

        }

    }

    public int getCount() {
        return this.photos.size();
    }

    public String getIcon(int i) {
        return this.photos.get(i).getIcon();
    }

    public Object getItem(int position) {
        return this.photos.get(position);
    }

    public int getItemCount() {
        return this.photos != null?this.photos.size():0;
    }

    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public int getPreSelect() {
        return this.preSelect;
    }

    /**
     * Resolves the selection lazily from initIcon when none is set yet, giving 0 when nothing
     * matches.
     */
    public int getSelect() {

        if(this.select < 0) {
            this.select = getSelect(photos, this.initIcon);
            if(this.select < 0) {
                this.select = 0;
            }
        }

        return this.select;
    }

    public int getTabPos() {
        return tabPos;
    }
    public int getType() {
        return type;
    }

    /**
     * Reads the delete flag of the last item.
     */
    public Boolean isEnabledDelete(){return photos.get(getCount()-1).getDelete();}

    public void onClick(View view) {
        // The tag is the position stored in onBindViewHolder.
        int tag = ((Integer)view.getTag()).intValue();
        switch(view.getId()) {
            case R.id.item_del:
                this.delBtn(tag);
                return;
            case R.id.item_rotation:
                this.editBtn(tag);
                return;
            // Any other view, such as the cell itself, goes to the item listener when one is set.
            default:
                if(this.onItemClick != null) {
                    this.onItemClick.onItemClick(this, view, ((Integer)view.getTag()).intValue(), getItemId(((Integer)view.getTag()).intValue()));
                }

        }
    }

    /**
     * The long click is consumed only when a listener is set.
     */
    public boolean onLongClick(View view) {
        if(this.onItemLongClick != null) {
            this.onItemLongClick.onItemLongClick(this, view, ((Integer)view.getTag()).intValue(), getItemId(((Integer)view.getTag()).intValue()));
            return true;
        } else {
            return false;
        }
    }

    public void setChildWidth(int viewW, int viewH) {
        this.viewW = viewW;
        this.viewH = viewH;
        // Arguments are on the 480-unit scale: 100 on a 720-pixel short side becomes 150 pixels.
        this.viewW = this.screenW * this.viewW / 480;
        this.viewH = this.screenW * this.viewH / 480;
    }

    public void setLoadImageList(ArrayList<DataNode> arrayList) {
        this.clearCache();
        this.photos = arrayList;
        this.notifyDataSetChanged();
    }

    public void setOnItemClick(RecycleAdapter.OnItemClickListener itemClick) {
        this.onItemClick = itemClick;
    }

    public void setOnItemLongClick(RecycleAdapter.OnItemLongClickListener itemLongClick) {
        this.onItemLongClick = itemLongClick;
    }

    /**
     * Shifts the current selection into preSelect.
     */
    public void setSelect(int select) {
        this.preSelect = this.select;
        this.select = select;
    }

    public void setSelect(String initIcon) {
        this.select = -1;
        this.initIcon = initIcon;
        // Resolves the selection right away through the static getSelect, so the result is at
        // least 0.
        this.select = getSelect(this.photos, initIcon);
    }

    /**
     * Stores a color and scene target and clears the selection, so the next bound color item that
     * matches takes it.
     */
    public void setSelect(List<Integer> initColorFrom, List<List<Integer>> initColorFroms, int initSence){
        this.select = -1;
        this.initColorFrom = initColorFrom;
        this.initColorFroms=initColorFroms;
        this.initSence = initSence;
    }

    public void clearCache() {

    }

    public String getIcon(){return this.initIcon;}

    public RecycleAdapter.ItemType getItemViewType() {
        return this.itemType;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Listeners and the position tag are set again on each bind, because holders are reused
        // for other positions.
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setOnLongClickListener(this);
        viewHolder.itemView.setTag(Integer.valueOf(position));
        // The log value is the image to display, while the icon value is the path used for
        // selection, deletion and editing.
        String icon_url = this.photos.get(position).getLog();
        switch(this.itemType) {
            case ITEM_TYPE_PERSON:
                // Person item 0 hides its delete and edit controls and loads its log image; the
                // others show the controls again, as the view may have shown item 0, and load a
                // local file.
                if (position != 0) {
                    viewHolder.relativeLayout.setVisibility(View.VISIBLE);
                    viewHolder.imageDel.setTag(Integer.valueOf(position));
                    viewHolder.imageEdit.setTag(Integer.valueOf(position));
                    viewHolder.imageDel.setOnClickListener(this);
                    viewHolder.imageEdit.setOnClickListener(this);
                }
                else {
                    viewHolder.relativeLayout.setVisibility(View.GONE);
                }
                if (position != 0) {
                    String path = this.photos.get(position).getIcon();
                    viewHolder.imageView.setImageURI(Uri.fromFile(new File(path)));
                } else {
                    ImageUtils.loadImage(icon_url, viewHolder.imageView);
                }
                break;
            case ITEM_TYPE_IMAGE:
                // Locked items show the video badge; unlocked ones hide it, because the holder may
                // have shown it before.
                if (type == TYPE_IMAGE){
                    String itemIcon = this.photos.get(position).getIcon();
                    if (this.photos.get(position).isLock()){
                        viewHolder.imageAds.setImageResource(R.mipmap.video_ads);
                        viewHolder.imageAds.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.imageAds.setVisibility(View.GONE);
                    }
                    ImageUtils.loadImage(icon_url, viewHolder.imageView);
                    // While no selection is set, the first bound item whose icon occurs in
                    // initIcon takes it; only items that are actually bound are checked.
                    if (select == -1) {
                        if (itemIcon != null && this.initIcon != null) {
                            if (this.initIcon.contains(itemIcon)) {
                                this.preSelect = position;
                                this.select = position;
                                this.initIcon = null;
                                this.initColorFrom = null;
                                this.initSence = -1;
                            }
                        }}
                        break;
                    }else if (type == TYPE_COLOR){
                        List<Integer> photoColorFrom= this.photos.get(position).getColorNode();
                        List<List<Integer>> photoColorFroms = this.photos.get(position).getColorNodes();
                        List<Integer> senceNode = this.photos.get(position).getSenceNode();

                        // Items whose log path ends in neither of the two named files and does not
                        // start with "icon/color/mc" are drawn as a solid color. The first three
                        // values of their color node are taken as red, green and blue.
                        if(!icon_url.endsWith("/s00.png")&&(!icon_url.endsWith("/clear.png"))&&!icon_url.startsWith("icon/color/mc")){
                            ColorDrawable drawable=new ColorDrawable(Color.rgb(photoColorFrom.get(0),photoColorFrom.get(1),photoColorFrom.get(2)));
                            viewHolder.imageView.setImageDrawable(drawable);

                        }else {

                            ImageUtils.loadImage(icon_url, viewHolder.imageView);

                        }
                        // A match needs the item's scene list to hold initSence, and either a
                        // matching single color or matching three-node lists.
                        if (this.select == -1 && senceNode.contains(initSence)){
                            if (photoColorFrom != null && this.initColorFrom != null) {

                                if (equalList(photoColorFrom,this.initColorFrom) || equalList(photoColorFrom,this.initColorFrom,photoColorFroms,this.initColorFroms)){

                                    this.preSelect = position;
                                    this.select = position;
                                    this.initIcon = null;
                                    this.initColorFrom = null;
                                    this.initSence = -1;
                                }
                            }
                        }
                    }
                    break;
        }
        // The border marks the selected position on every bind.
        if(this.select == position) {
                viewHolder.imageView.setBackgroundResource(R.drawable.solute_bg_border_again);
            } else {
                viewHolder.imageView.setBackgroundResource(R.drawable.solute_bg_border_none);
            }
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View v;
        switch(this.itemType) {
            // Image and color items share one layout; person items and any other type use the
            // person layout.
            case ITEM_TYPE_IMAGE:
            case ITEM_TYPE_COLOR:
                v = layoutInflater.inflate(R.layout.maineffect_list_item, parent, false);
                break;
            case ITEM_TYPE_PERSON:
            default:
                v = layoutInflater.inflate(R.layout.maineffect_list_item_person, parent, false);
                break;
        }
        return new ViewHolder(v, this.itemType);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Listener for taps on a cell; it is given this adapter, the view, its position and that
     * position as the id.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView.Adapter<?> adapter, View view, int position, long id);
    }

    /**
     * Picks the layout, the holder's fields and the binding branch.
     */
    public static enum ItemType {
        ITEM_TYPE_PERSON,
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_COLOR;

        private ItemType() {
        }
    }
}
