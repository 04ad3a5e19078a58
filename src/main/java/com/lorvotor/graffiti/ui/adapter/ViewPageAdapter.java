/*
 * Supplies the pages of a tabbed pager, one per ActionConfig, each an ImageViewFragment showing a
 * list of DataNode items. getItem builds each page once and caches it in listHash under the tab's
 * title; colour tabs (negative tips) are renamed to "color" plus their position. For image tabs,
 * getDataImageTab assembles the item list from the application's cache or loader, adding add,
 * clear, people and added-background entries. setSelecteds stores scene clips and pushes matching
 * selections into the cached pages, and toggleFragments reloads tabs with a next-B URL and passes
 * the selected node to the activity.
 */
package com.lorvotor.graffiti.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.ImageUtils;
import app.util.ToastHolder;

import com.lorvotor.graffiti.app.BaseApplication;
import com.lorvotor.graffiti.gson.DataNode;
import com.lorvotor.graffiti.ui.activity.MengActivity1;
import com.lorvotor.graffiti.ui.fragment.ImageViewBgFragment;
import com.lorvotor.graffiti.ui.fragment.ImageViewFragment;

import files.FilePathCheck;

import ui.listener.ToStringUtils;

import app.editor.model.ActionConfig;
import app.editor.model.SceneClip;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<ActionConfig> list;
    private Context context;

    /**
     * Holds the listener of the most recently constructed adapter; each new instance overwrites
     * it.
     */
    public static RecycleAdapter.OnItemClickListener onItemClickTemp;

    private RecycleAdapter.OnItemClickListener onItemClick;

    private ArrayList<SceneClip> listIvInfo = new ArrayList<SceneClip>();

    /**
     * Page cache keyed by tab tag, so two tabs with the same title share one fragment.
     */
    private HashMap<String,ImageViewFragment> listHash= new HashMap<String,ImageViewFragment>();

    /**
     * Log paths whose items are shown unlocked; null until setListUnLock is called, and then held
     * by reference.
     */
    private ArrayList<String> listUnLock;

    /**
     * The most recently created background page (tips == 0); addBgData needs it set.
     */
    private ImageViewBgFragment bgFragment;

    /**
     * Fixed to the list size at construction, so tabs added to or removed from the list later do
     * not change the page count.
     */
    private  int count = 0;

    /**
     * Both list and context must be non-null, since the constructor reads list.size() and the
     * context's directories.
     */
    public ViewPageAdapter(FragmentManager fm,  RecycleAdapter.OnItemClickListener onItemClick,Context context,  ArrayList<ActionConfig> list) {
        super(fm);
        // Prefers the external app files directory and falls back to internal storage when
        // external storage is unavailable.
        iconPath = (context.getExternalFilesDir(null) == null ? context.getFilesDir().getPath()
                : context.getExternalFilesDir(null).getPath()) + "/icon/";
        this.context = context;
        this.list = list;
        this.count = list.size();
        this.onItemClick = onItemClick;
        onItemClickTemp = onItemClick;
    }

    @Override
    public Fragment getItem(int int_index) {
        ImageViewFragment imageViewFragment = null;
        // The tag is the cache key; colour tabs get a positional tag instead, which is also
        // written back into the title so getIsColor and later lookups see it.
        String tag = list.get(int_index).getTitle();

        if(list.get(int_index).getTips() < 0) {
            tag = "color" + int_index;
            list.get(int_index).setTitle(tag);
        }

        if(listHash.containsKey(tag)) {
            imageViewFragment =   listHash.get(tag);
            // A cached page whose list has emptied is refilled from a fresh getDataImageTab build
            // before it is returned.
            if(imageViewFragment.getItemCount() < 1) {
                if(imageViewFragment instanceof  ImageViewBgFragment){
                    ((ImageViewBgFragment)imageViewFragment).setImageList(getDataImageTab(list.get(int_index)));

                }else {
                    imageViewFragment.setImageList(getDataImageTab(list.get(int_index)));
                }
            }
            // The shared toast is created once and only has its text updated afterwards
            String text = "ss: "+imageViewFragment.getItemCount();
            Toast toast = ToastHolder.toast;
            if (toast == null) {
                ToastHolder.toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
        }else {
            // Tips picks the page kind: 0 gives the background page, positive an image page,
            // negative a colour page built from colour nodes.
            if (list.get(int_index).getTips() == 0) {
                imageViewFragment = new ImageViewBgFragment(context, onItemClick,getDataImageTab(list.get(int_index)),RecycleAdapter.TYPE_IMAGE,int_index);
                bgFragment = (ImageViewBgFragment) imageViewFragment;
            }
            else if (list.get(int_index).getTips() > 0) {
                imageViewFragment = new ImageViewFragment(context, onItemClick,getDataImageTab(list.get(int_index)),RecycleAdapter.TYPE_IMAGE,int_index);
            }
            else{
                imageViewFragment = new ImageViewFragment(context, onItemClick, BaseApplication.instance.loadColorNodes(list.get(int_index)), RecycleAdapter.TYPE_COLOR, int_index);
            }
            // The fragment must be cached before setFragmentSelect, because that method calls
            // getItem again for the same position and must hit the cache rather than build another
            // fragment.
            listHash.put(tag,imageViewFragment);
            setFragmentSelect(int_index,imageViewFragment);
        }
        // Colour pages recompute their selection from the scene clips on every call, whether the
        // page was cached or newly built.
        if(list.get(int_index).getTips() < 0)
        notifySelected(int_index);
        return imageViewFragment;
    }


    /**
     * Selects the icon of the first scene clip whose sencePos equals the page's first tips, or -1
     * when no clip matches, which clears the selection.
     */
    private void notifySelected(int pos) {
        ImageViewFragment imageViewFragment = listHash.get(list.get(pos).getTitle());
        if (imageViewFragment ==null || listIvInfo ==null) {
            return;
        }

        int select=-1;
        for (int j = 0; j < listIvInfo.size(); j++) {
            if (listIvInfo.get(j).sencePos == imageViewFragment.getFirstTips()) {
                select = imageViewFragment.indexOfIcon(listIvInfo.get(j).Filename);
                break;
            }
        }
        imageViewFragment.getAdapter().setSelect(select);
    }



    /**
     * Lists the files under myFace and returns their paths, sorted by number; none while the folder
     * is missing. The names in as are built but not returned.
     */
    public static String[] listFacePaths(Context context) {
        String fileP= ImageUtils.getFilesPath(context)+ "/myFace";
        File[] listed = new File(fileP).listFiles();
        final  File[] files = listed != null ? listed : new File[0];
        String[] as = new String[files.length];
        String[] files1 = new String[files.length];
        for(int index = 0; index < files1.length; index++) {
           files1[index]=files[index].getPath();
            as[index] = "Icon " + index;
        }
        // Sorts the paths by the number formed from their digits
        Arrays.sort(files1,new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                // Compares the numbers formed by all digits in each full path, so "face3.png"
                // sorts before "face12.png" (3 - 12 = -9). A path with no digits gives parseDouble
                // an empty string, which throws NumberFormatException.
                Double a = Double.parseDouble(lhs.replaceAll("[^0-9]",""));
                return (int) (a - Double.valueOf(Double.parseDouble(rhs.replaceAll("[^0-9]", ""))));
            }
        });
        return files1;
    }





    /**
     * Copies the shared tab fields into a new node; type 2 marks colour tabs (tips < 0), and 1
     * marks all others. Callers then override log, icon, type or next URL.
     */
    private  static DataNode getDataNode(ActionConfig actionConfig ) {
        DataNode dataNode = new DataNode();
        dataNode.setNextUrl(actionConfig.getNextUrl());
        dataNode.setEdit(actionConfig.getEdit());
        dataNode.setTips(actionConfig.getTips());
        dataNode.setDeleteAdd(actionConfig.getDelete());
        dataNode.setType(actionConfig.getTips()<0? 2:1);
        return dataNode;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Applies at most one selection per call. The first clip whose tabPos equals the position
     * selects by file name; otherwise, the first clip whose sencePos appears in the first item's
     * scene list selects by colours. Pages with a negative layer are skipped.
     */
    private void setFragmentSelect(int pos,Fragment fragment) {
        if (getLayer(pos) < 0 || fragment ==null ||!(fragment instanceof ImageViewFragment)) {
            return;
        }
        Boolean isSetSelect = false;
        // Fetches the page through getItem, which returns the cached instance for this position.
        ImageViewFragment imageViewFragment = (ImageViewFragment) this.getItem(pos);
        RecycleAdapter recycleAdapter = imageViewFragment.getAdapter();
        if( recycleAdapter!= null && recycleAdapter.getCount() >=1) {
            List<Integer> sencePos = ((DataNode) recycleAdapter.getItem(0)).getSenceNode();
            for (int j = 0; j < listIvInfo.size(); j++) {
                SceneClip sc = listIvInfo.get(j);
                if (isSetSelect == false && pos == sc.tabPos) {
                    isSetSelect = true;
                    imageViewFragment.getAdapter().
                            setSelect(sc.getFilename());
                    // For tabs with a next-B URL, the static toggle state of RecycleAdapter is
                    // copied into this adapter, where getIsToggle reads it.
                    if(!TextUtils.isEmpty(list.get(pos).getNextBUrl())){
                        isToggle = RecycleAdapter.isToggle;
                    }
                    imageViewFragment.getAdapter().notifyDataSetChanged();
                }
                if (isSetSelect == false && sencePos != null && sencePos.contains(sc.sencePos)) {
                    isSetSelect = true;
                    imageViewFragment.getAdapter().
                            setSelect(sc.getColorTo(), sc.getColorTos(),sc.getSencePos());
                    imageViewFragment.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Creates the added-background folder if needed and returns one "addBg" node per file in it,
     * in listFiles order, which is unspecified. An empty folder gives an empty list.
     */
    private ArrayList<DataNode> getAddedBgList(ActionConfig actionConfig) {
        ArrayList<DataNode> icons = new ArrayList<DataNode>();
        String saveBg = ImageUtils.getIconBgPath(context);
        if(!FilePathCheck.exists(saveBg)){
            new File(saveBg).mkdirs();
        }
        File[] files = new File(saveBg).listFiles();
        if(files != null && files.length > 0){
            for(int i = 0; i<files.length; i++) {
                DataNode dataNode = getDataNode(actionConfig);
                dataNode.setLog(files[i].getPath());
                dataNode.setIcon(files[i].getPath());
                dataNode.setType(1);
                dataNode.setNextUrl("addBg");
                icons.add(dataNode);
            }
        }
        return icons;
    }

    /**
     * Returns an "add" entry first, then one entry per saved face in numeric order, all flagged as
     * people items with the next URL "addPeople".
     */
    public static  ArrayList<DataNode> getAddedPeopleList(ActionConfig actionConfig,Context context) {
        ArrayList<DataNode> icons = new ArrayList<DataNode>();
        DataNode addFile = getDataNode(actionConfig);
        addFile.setLog("icon/add_ps.png");
        addFile.setIcon("icon/add_ps.png");
        addFile.setType(1);
        addFile.setNextUrl("addPeople");
        addFile.setPs(true);
        icons.add(addFile);
        String[] icons_ps = listFacePaths(context);
        for (int i = 0; i < icons_ps.length; i++) {
            DataNode  dataNode = getDataNode(actionConfig);
            dataNode.setLog(icons_ps[i]);
            dataNode.setIcon(icons_ps[i]);
            dataNode.setType(1);
            dataNode.setNextUrl("addPeople");
            dataNode.setPs(true);
            icons.add(dataNode);

        }
        return icons;
    }

	/**
	 * Built in this order for a background tab: an add-folder entry, then cached or loaded nodes,
	 * then a clear entry if deletion is allowed, then user-added backgrounds. A "people" tab
	 * instead returns only the people list, so the unlock, clear and background steps do not apply
	 * to it.
	 */
	private ArrayList<DataNode> getDataImageTab( ActionConfig actionConfig) {
		int tips = actionConfig.getTips();
		ArrayList<DataNode> icons = new ArrayList<DataNode>();
        if (tips == 0) {
            DataNode  dataNode = getDataNode(actionConfig);
            dataNode.setType(1);
            dataNode.setLog("icon/f_add_dir.png");
            dataNode.setIcon("my_wp_add1");
            icons.add(dataNode);
        }
        ToStringUtils.toStringSafe(BaseApplication.instance.isCached(actionConfig));

        if(actionConfig.getTitle().equals("people")){
            return getAddedPeopleList(actionConfig,context);
        }
        else if (BaseApplication.instance.isCached(actionConfig)) {
            icons.addAll(BaseApplication.instance.getCachedNodes(actionConfig));
        } else {
            icons.addAll(BaseApplication.instance.loadImageNodes(actionConfig));
        }

        // Unlocks every node whose log path is in the unlock list; nodes not listed keep their
        // lock state.
        if(listUnLock!=null){
			for (int i = 0; i < icons.size(); i++) {
				if(listUnLock.contains(icons.get(i).getLog())){
                     icons.get(i).setLock(false);
				}
			}
        }

        if(actionConfig.getDelete()){
            DataNode clearBlank = getDataNode(actionConfig);
            clearBlank.setLog( "icon/clear.png");
            clearBlank. setDelete(false);
            clearBlank.    setType(1);
            icons.add(clearBlank);
        }
        if(actionConfig.getTips() == 0) {
			icons.addAll(getAddedBgList(actionConfig));
		}
        return icons;
    }
    public Boolean getIsToggle() {
        return isToggle;
    }

    private Boolean isToggle = false;
	/**
	 * Calls getItem for each tab, which also builds pages not yet created. A tab whose adapter is
	 * missing or empty ends the whole pass, not just that tab.
	 */
	public void toggleFragments(MengActivity1 activity) {
		for(int index=0;index < list.size();index++) {
			Fragment imageViewFragment = this.getItem( index);
			if(getLayer(index)<0|| !(imageViewFragment instanceof ImageViewFragment))
				continue;
			ImageViewFragment viewFragment = (ImageViewFragment) this.getItem( index);
			RecycleAdapter recycleAdapter = viewFragment.getAdapter();
            if (recycleAdapter == null || recycleAdapter.getCount() < 1) {
				return;
			}
			// Only tabs with a next-B URL are rebuilt. The adapter's current selection is used as
			// an index into the rebuilt list and then passed to the activity along with the tab
			// position.
			if (!TextUtils.isEmpty(list.get(index).getNextBUrl())){
				ArrayList<DataNode> nodes=(getDataImageTab(list.get(index)));
                viewFragment.getAdapter().setLoadImageList(nodes);
                viewFragment.getAdapter().notifyDataSetChanged();
                int select = recycleAdapter.getSelect();
				DataNode node = nodes.get(select);
				activity.applyNode( node,select, recycleAdapter.getTabPos());
			}
		}
	}

	/**
	 * A null argument keeps the previous clips. Tags are recomputed the same way getItem does, so
	 * pages are found in the cache even before getItem has renamed a colour tab.
	 */
	public void setSelecteds(ArrayList<SceneClip> listIvInfos) {
		if(listIvInfos!=null)
		this.listIvInfo = listIvInfos;
		ArrayList<Fragment> tempList = new ArrayList<>();
		for(int index = 0; index <list.size(); index++) {
            String tag = list.get(index).getTitle();
            if(list.get(index).getTips() < 0) {
                tag = "color" + index;
                list.get(index).setTitle(tag);
            }
            Fragment imageViewFragment = listHash.get(tag);
			// Uncached positions pass null here, which setFragmentSelect ignores.
			setFragmentSelect(index,imageViewFragment);
		}
		for(int index = 0; index <list.size(); index++){
            String tag = list.get(index).getTitle();
            if(list.get(index).getTips() < 0) {
                tag = "color" + index;
                list.get(index).setTitle(tag);
            }
            Fragment imageViewFragment = listHash.get(tag);
            // Each cached image page with a non-negative layer then has its adapter selection
            // reset to -1 and redrawn.
            if(imageViewFragment != null&& !tempList.contains(imageViewFragment)&&getLayer(index)>=0&&imageViewFragment instanceof ImageViewFragment) {
                ImageViewFragment item = (ImageViewFragment)this.getItem(index);
                if(item!=null) {
                    item.getAdapter().setSelect(-1);
                    item.getAdapter().notifyDataSetChanged();
                }
			}
			}
            tempList.clear();
		}


	/**
	 * Returns 0 when there is no list or the index exceeds its size; otherwise it returns the
	 * tab's layer. A negative layer excludes a tab from the selection and toggle passes.
	 */
	public int getLayer(int index) {
        if(list==null)
            return 0;
        if(list!=null&&list.size()<index)
            return 0;
        return list.get(index).getLayer();
	}

	public void setListUnLock(ArrayList<String> listFileU) {
		this.listUnLock = listFileU;
	}

	/**
	 * Has no effect until a list has been set; added names apply the next time getDataImageTab
	 * builds a list.
	 */
	public void addUnLock(String name) {
		if(listUnLock!=null)
		    listUnLock.add(name);
	}
    
    private String iconPath;


	/**
	 * Requires a background page to have been built and to hold at least one node, whose next URL,
	 * edit and tips fields are copied. The next URL is then replaced by "addBg", as in
	 * getAddedBgList.
	 */
	public void addBgData(String name) {
		DataNode node = new DataNode();
		node.setNextUrl(bgFragment.dataNodes.get(0).getNextUrl());
		node.setEdit(bgFragment.dataNodes.get(0).getEdit());
		node.setTips(bgFragment.dataNodes.get(0).getTips());
		node.setDelete(false);
		node.setType(1);
		node.setLog(name);
		node.setIcon(name);
		node.setNextUrl("addBg");
		bgFragment.dataNodes.add(node);
		bgFragment.notifyDataChanged();
	}

    /**
     * Treats tab 0 as the people page: its node list is replaced in place with a fresh people list
     * built from tab 0's config, then redrawn.
     */
    public void flushPs() {
		if (context == null) return;
		ArrayList<DataNode> addedPeopleList = getAddedPeopleList(list.get(0),context);
        ImageViewFragment item = (ImageViewFragment) this.getItem(0);
        item.dataNodes.clear();
        item.dataNodes.addAll(addedPeopleList);
        item.notifyDataChanged();
    }

    /**
     * True for any tab whose title contains "color", which includes colour tabs once getItem or
     * setSelecteds has renamed them.
     */
    public Boolean getIsColor(int pos){
	    if(list.get(pos)==null){
            return false;
        }
	    if((list.get(pos)!=null)&&list.size()<pos){
            return false;
        }
        if(list.get(pos)!=null&&list.get(pos).getTitle()==null)
            return false;
	    return list.get(pos).getTitle().contains("color");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);

    }

    /**
     * Reports every page as changed, so notifyDataSetChanged makes the ViewPager drop and
     * re-instantiate its current pages.
     */
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    @Override
    public void startUpdate(ViewGroup container){
        super.startUpdate(container);

    }
}
