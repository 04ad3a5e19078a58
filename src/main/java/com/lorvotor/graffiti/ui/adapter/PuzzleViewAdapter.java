/*
 * Binds a list of DataNode items to fixed-size grid cells in one of two modes: image mode shows
 * icons with a lock badge, and color mode shows a swatch image or a plain RGB fill. The selected
 * position lives in select and preSelect. The setSelect overloads that take an icon or colors only
 * queue a wanted item and reset select to -1. getView then picks the first bound item that
 * matches, records it as selected and clears the queued values. In the isPs layout, items after 0
 * carry delete and edit buttons whose clicks come back through onClick with the position stored in
 * the view tag.
 */
package com.lorvotor.graffiti.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hss01248.image.ImageLoader;
import com.lorvotor.graffiti.R;
import com.lorvotor.graffiti.base.BaseActivity;
import com.lorvotor.graffiti.gson.DataNode;
import com.lorvotor.graffiti.interfaces.MyAdListener;
import com.lorvotor.graffiti.ui.activity.MengActivity1;
import com.lorvotor.graffiti.utils.AdaptScreenUtils;
import com.lorvotor.graffiti.utils.CmecyTools;
import com.lorvotor.graffiti.utils.GoogleAdMobleAdsUtils;
import com.lorvotor.graffiti.utils.L;
import com.lorvotor.graffiti.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PuzzleViewAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Chooses the branch in getView; a value that is neither TYPE_IMAGE nor TYPE_COLOR leaves the
     * icon unset and only applies the background.
     */
    private int Type = 1;
    private int TabPos=0;
    public static final int TYPE_IMAGE=1;
    public static final int TYPE_COLOR=2;

    private ArrayList<DataNode> photos = new ArrayList<DataNode>();
    private int screenW;
    private int viewW,viewH;

    /**
     * -1 means nothing is selected, and it is also the state in which getView looks for the queued
     * initial item.
     */
    private int select=-1,preSelect=-1;//记录当前选中的Item
    /**
     * Queued initial selection, cleared once getView has matched an item.
     */
    private String initIcon=null;
    private List<Integer> initColorFrom =null;
    private List<List<Integer>> initColorFroms =null;
    private int initSence=-1;

    private Context context;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private ImageView imageView;
    private ImageView imageAds=null;
    private RelativeLayout relativeLayout=null;
    private ImageView imageDel=null;
    private ImageView imageEdit=null;


    public PuzzleViewAdapter(Context context,int Type,int TabPos)
    {
        this.context = context;
        this.Type=Type;
        this.TabPos=TabPos;

        mInflater = LayoutInflater.from(context);
        AdaptScreenUtils adaptScreenUtils=new AdaptScreenUtils(context);
        this.screenW = adaptScreenUtils.getW();
        // Sizes are given for a 480-pixel-wide reference screen and scaled, e.g. 115 on a
        // 960-pixel screen gives 115*960/480 = 230 pixels.
        this.viewW = 115*screenW/480;
        this.viewH = 115*screenW/480;

    }
    /**
     * Layout params are set only when a view is inflated, so recycled views keep the old size
     * until they are re-inflated.
     */
    public void setChildWidth( int w,int h )
    {
        this.viewW = w*screenW/480;
        this.viewH = h*screenW/480;
    }

    public void setLoadImageList( ArrayList<DataNode> photos ){
        L.e(getClass().toString(), "setLoadImageList:-->" + photos.size());
        this.clearCache();
        // Keeps the caller's list itself, so later changes the caller makes to it show up on the
        // next redraw.
        this.photos = photos;
        this.notifyDataSetChanged();
    }

    public String getIcon(int pos){
        return this.photos.get(pos).getIcon();
    }
    /**
     * No item is highlighted until getView binds the item whose icon occurs in this string.
     */
    public void setSelect(String icon)
    {
        select=-1;
        this.initIcon=icon;
    }
    /**
     * In color mode the match needs the scene, the flat color list and, as a fallback, the three
     * nested color lists.
     */
    public void setSelect(List<Integer> colorFrom,List<List<Integer>> colorFroms,int sence)
    {
        select=-1;
        this.initColorFrom=colorFrom;
        this.initColorFroms=colorFroms;
        this.initSence =sence;
    }
    public void setSelect( int pos )//当前做出选择
    {
        // Keeps the old position so the caller can redraw the cell that loses its highlight.
        this.preSelect = this.select;
        this.select = pos;
    }
    public int getSelect( ){
        return this.select;
    }
    public int getPreSelect( ){
        return this.preSelect;
    }
    public Boolean isEnabledDelete( ){
        // Reads the delete flag of the last item; on an empty list, get(-1) throws
        // IndexOutOfBoundsException.
        return this.photos.get(getCount()-1).getDelete();
    }
    public int getTabPos( ){
        return this.TabPos;
    }
    public int getType( ){
        return this.Type;
    }


    @Override
    public int getCount( ){

        return this.photos.size();
    }

    @Override
    public Object getItem( int pos )
    {
        return this.photos.get(pos);
    }

    @Override
    public long getItemId( int pos )
    {
        return pos;
    }

    public void clearCache(){
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        L.i("PuzzleViewAdapter", "etView:L  "+position+","+this.photos.get(position)+","+(convertView == null));
        Boolean isPs= this.photos.get(position).isPs;

        if (convertView == null || !isPs.equals(convertView.getTag())) {
            // The layout depends on isPs, so a recycled view of the other kind, which would lack
            // the expected ids, is replaced; the tag records the kind.
            convertView =  mInflater.inflate(isPs ? R.layout.puzzle_ps: R.layout.puzzle_img, null);
            convertView.setTag(isPs);
            convertView.setLayoutParams(new AbsListView.LayoutParams(this.viewW,this.viewH));
        }else{
            convertView=(FrameLayout) convertView;
        }
        // These fields are overwritten on each call and only refer to the cell being bound right
        // now.
        this.imageView = convertView.findViewById(R.id.img_icon);
        if (!isPs) {
            this.imageAds = convertView.findViewById(R.id.img_ads);
        }else{
            this.relativeLayout=convertView.findViewById(R.id.relativeLayout);
            this.imageDel=convertView.findViewById(R.id.img_del);
            this.imageEdit=convertView.findViewById(R.id.img_edit);
            // Item 0 in the isPs layout never shows delete or edit controls; the others show them
            // again, as the view may have shown item 0.
            if(position==0){
                relativeLayout.setVisibility(View.GONE);
            }else{
                relativeLayout.setVisibility(View.VISIBLE);
                // The position stored in the tag is what onClick reads back to know which item was
                // tapped.
                imageDel.setTag(position);
                imageEdit.setTag(position);
                imageDel.setOnClickListener(this);
                imageEdit.setOnClickListener(this);
            }
        }

        String imgUri=this.photos.get(position).getLog();
        if(Type==TYPE_IMAGE) {

            String icon=this.photos.get(position).getIcon();
            if (!isPs) {
                if(this.photos.get(position).isLock()){
                    this.imageAds.setImageResource(R.mipmap.video_ads);
                    this.imageAds.setVisibility(View.VISIBLE);
                }else{
                    this.imageAds.setVisibility(View.GONE);
                }
            }
            // The match is by substring, e.g. initIcon "/data/p3.png" matches the icon "p3.png".
            // Setting both select and preSelect and clearing the queued values stops any later
            // item from also matching.
            if(select==-1 && icon!=null && this.initIcon!=null && this.initIcon.contains(icon))
            {
                this.preSelect=position;
                this.select = position;
                this.initIcon=null;
                this.initColorFrom=null;
                this.initSence =-1;
            }

            // Custom items after 0 are decoded from a local file path scaled to the cell width;
            // everything else is loaded from the log URI.
            if(isPs==true && position!=0)
            {
                Bitmap mb = CmecyTools.decodeFile(icon,this.viewW);
                imageView.setImageBitmap(mb);

            }else{
                Utils.DisplayImage(imgUri, imageView );
            }
        }else if(Type==TYPE_COLOR){

            List<Integer> colors=this.photos.get(position).getColorNode();
            List<List<Integer>> mcolors=this.photos.get(position).getColorNodes();
            List<Integer> senceNode=this.photos.get(position).getSenceNode();

            L.i("PuzzleViewAdapterCr", "etView:L  "+position+","+(select==-1)+","+(colors!=null)+","+senceNode.contains(initSence)+","+(this.initColorFrom !=null)+","+(this.select==-1 && senceNode.contains(this.initSence) && colors!=null && this.initColorFrom !=null)+","+((this.select==-1 && senceNode.contains(this.initSence) && colors!=null && this.initColorFrom !=null && equalList(colors,this.initColorFrom))));
            // Needs the queued scene in the item's scenes and the queued flat colors to match
            // either the item's flat colors or, when both sides have exactly three nested lists,
            // each pair of nested lists.
            if(this.select==-1 && senceNode.contains(this.initSence) && colors!=null && this.initColorFrom!=null &&(equalList(colors,this.initColorFrom)
                                                || equalList(colors,this.initColorFrom,mcolors,initColorFroms))){
                this.preSelect=position;
                this.select = position;
                this.initIcon=null;
                this.initColorFrom=null;
                this.initSence =-1;
            }
            // These URIs name ready-made images. Any other item is drawn as a solid fill from its
            // first three color values, e.g. [255, 0, 0] gives red.
            if(imgUri.endsWith("/s00.png") || imgUri.endsWith("/clear.png") || imgUri.startsWith("icon/color/mc") ) {
                Utils.DisplayImage(imgUri, imageView);
            }else{
                List<Integer> mColors=this.photos.get(position).getColorNode();
                ColorDrawable drawable = new ColorDrawable(Color.rgb(mColors.get(0),mColors.get(1),mColors.get(2)));
                imageView.setImageDrawable(drawable);
            }

        }
        // Applied on every bind, so a recycled view never keeps a stale highlight.
        if(this.select==position)
        {
            imageView.setBackgroundResource(R.drawable.puzzle_item_bg_select);
        }else {
            imageView.setBackgroundResource(R.drawable.puzzle_item_bg);
        }

        L.i(getClass().getName(),"etView:L  "+position+","+this.photos.get(position));
        return convertView;
    }
    /**
     * Compares as sets plus size: [1,2,2] and [2,1,1] count as equal. A first value of -1 never
     * matches, and an empty a throws when get(0) is evaluated.
     */
    private boolean equalList(List a,List b){
        return a.size()==b.size() && a.containsAll(b) && (int)a.get(0)!=-1;
    }
    private boolean equalList(List a,List b,List<List<Integer>> aa,List<List<Integer>> ba){
        Boolean isEqual=false;
        // Null or non-three-element nested lists on either side never match.
        if(aa==null || ba==null){return false;}
        if(aa.size()==3 && ba.size()==3){
            isEqual= equalList(aa.get(0),ba.get(0)) && equalList(aa.get(1),ba.get(1)) && equalList(aa.get(2),ba.get(2));
        }else{
            isEqual= false;
        }
        return isEqual;
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer position set on the button in getView.
        int position= (int) view.getTag();
        switch (view.getId()){
            case R.id.img_del:
                delBtn(position);
                break;
            case R.id.img_edit:
                editBtn(position);
                break;
        }
    }
    public void editBtn(int position){
        // Item 0 has no edit button and is ignored here.
        if(position>0){
            Bundle bundle = new Bundle();
            // The item's icon path goes to MengActivity1 under "Key", together with a fromMain
            // flag.
            bundle.putString("Key", this.photos.get(position).getIcon());
            Intent intent = new Intent();

            intent.putExtras(bundle);

            intent.putExtra("fromMain",true);

            intent.setClass(context,MengActivity1.class);
            // Both interstitial counters are raised before the ad call, whether or not an ad is
            // then shown.
            GoogleAdMobleAdsUtils.mSwitchInterstitialNum += 1L;
            GoogleAdMobleAdsUtils.mSwitchInterstitialAllNum += 1L;
            ((BaseActivity) context).showInterstitial123((Activity) context, intent,
                    13, 1.5, 1.8,
                    new MyAdListener() {
                        @Override
                        public void onAdClosed() {
                            ((Activity) context).finish();
                        }
                    }
            );

        }
    }
    public void delBtn(int position){
        // The item's icon is treated as a file path; nothing changes when no file exists there.
        File mFile=new File(this.photos.get(position).getIcon());
        if(mFile.exists()){
            mFile.delete();
            // The return value of delete() is not checked, so the entry is removed and the list
            // redrawn even if the file stays on disk.
            this.photos.remove(this.photos.get(position));
            this.notifyDataSetChanged();
        }
    }
}
