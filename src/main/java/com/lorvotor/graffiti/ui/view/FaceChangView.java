/*
 * Composites a character from layered images into one fixed-size ARGB bitmap and hands every
 * finished frame to a DrawListener. Layers arrive through addSenceDraw, which loads a bitmap from
 * a file path, the app's assets or ibdec, and may pair it with an alternate image (nextData) used
 * for blinking eyes, body front and back, and light or dark colour pairs. Colour choices from the
 * setColors methods are stored per scene in colorTabMap, so layers added later inherit them, and
 * they are also written into existing layers as a colour-offset matrix or a shader recipe. A
 * Handler loop redraws on a timer to drive blinking, and the drag methods share clickTime, so
 * setLocationStart must run before setLocationMove and setLocationEnd. The static scene lists set
 * by setInitSencePos are shared by every instance and are read when layers are added and drawn.
 */
package com.lorvotor.graffiti.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import co.ib.ttt.ibdec;

import app.editor.model.ImageInfo;
import app.editor.model.SceneClip;

import app.util.AssetRectLoader;
import app.util.ImageUtils;

import files.FilePathCheck;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressLint("WrongCall")
public class FaceChangView {
	/**
	 * Scene position treated as the eye white. It gets an alternate image and swaps to it during
	 * the short blink phase. setInitSencePos overwrites it, and the value is shared by every
	 * instance.
	 */
	private static int YanBaiSencePos = 9; //眼白编号
	/**
	 * Scene position treated as the pupil. Its alternate is found by turning "_f0.png" into
	 * "_f1.png". It is drawn in place of the pupil only when the layer has a colour matrix, and it
	 * is hidden during the blink phase.
	 */
	public static int YanZhuSencePos = 10; //眼珠编号
	/**
	 * Chooses the direction of the eye-white rename in initPairedImage. With false, "b.png" in the
	 * path becomes "c.png".
	 */
	public static final Boolean EyeIsXiaoYeNameMode = false; // 圆眼对应的名称与实类，有的差一个字母c
	
	/**
	 * Scenes whose alternate path swaps "_f0" for "_f1". initViewData also lays out the alternate
	 * for these scenes. This check runs before the body and eye checks in initPairedImage, so it
	 * wins if a scene is in more than one role.
	 */
	public static List<Integer> coloursImageSencePos = new ArrayList<Integer>(); 	// 特殊的图片，换色的时候需要两张图片（较亮的和较暗的）
																					// 用来拼接。
	
	public static final int moveY=0; 											// 默认人物的y轴调节 	
	
	
	/**
	 * Static size of the output bitmap, reset from imageYuanW by each constructor. getWantW
	 * exposes it without needing an instance.
	 */
	private static int wantW = 600;
	private static int wantH = 600;
	
	public static final int imageYuanW=600; 									// 默认图片的初始大小
	public static final int imageYuanH=600;										// 默认图片的初始大小
	
	
	
	/**
	 * Scenes in this list always go through the shader path in drawBitmap, and they use the
	 * brighter clsBit as the mask image. Every other scene gets clsBit2.
	 */
	public static ArrayList<Integer> listFairbChange=new ArrayList<Integer>(); // 第一个tab,其它tab的普通明暗变换
	/**
	 * Scenes in this list are drawn with the HSB round-trip colours from listGetColorHsb instead
	 * of the raw RGB from listGetColor.
	 */
	public static ArrayList<Integer> listFairbChangeHsb=new ArrayList<Integer>(); // 第一个tab,其它tab的色相变换
	
	
	/**
	 * Receives the shared output bitmap after every redraw. It is the same object each time, so
	 * the next frame overwrites what the receiver holds.
	 */
	public interface DrawListener {
		void onDraw(Bitmap bitmap);
	}
	
	/**
	 * One drawable layer. A multi-image tab produces several layers that share one time value, and
	 * the drag, delete and colour code treats that time value as the group key.
	 */
	public class ViewDate {
		public int tabPos;
		public int sencePos;
		// 路径
		public String fileName;
		public ImageInfo imgInf;
		// 是否缩放过
		public Boolean scale = false;
		// 是否颜色变换了
		public Boolean colorChange = true;
		// 基础图片
		public Bitmap bitmap;
		// 渐变色from,眼睛
		public List<Integer> listFrom;
		// 渐变色to
		public List<Integer> listTo;
		// 渐变色to,头发人物身体皮肤
		public List<List<Integer>> listTos;
		// 渐变色矩阵
		public float[] colors;
		// 用于 眼珠和眼白的切换
		public ViewDate nextData;
		// 套装里一个场景对应的多张图
		public long time ;
		
		public Bitmap clsBit; //正常图（明）
		public Bitmap clsBit2;//正常图（暗）
		
		/**
		 * Offset of a drag still in progress. setLocationEnd folds it into movedX and movedY and
		 * then zeroes it.
		 */
		public float moveingX=0;
		public float moveingY=0;
		
		/**
		 * Committed offset, in view units. Each draw multiplies it by scale before adding it to
		 * the imgInf position.
		 */
		public float movedX=0;
		public float movedY=0;
		
		/**
		 * Private, so layers are created only by this class.
		 */
		private ViewDate() {
		}
		
		@NonNull
		@Override
		public String toString() {
			// Debug text made of ids, path, time and target colour. Bitmaps and offsets are left
			// out.
			return ""+"[tabPos:"+
					tabPos+",sencePos:"+
					sencePos+",fileName:"+
					fileName+",time:"+
					time+",listTo:"+
					listTo+"]"
					;
		}
	}
	
	/**
	 * A colour choice remembered for one or more scenes. The same instance is stored under every
	 * scene it was set for, and its two bitmaps are decoded once, in the constructor.
	 */
	public class ColorDate {
		public List<Integer> listTo;
		public List<List<Integer>> listTos;
		public String clsPath; // 正常图路径
		
		public Bitmap clsBit; //正常图（明）
		public Bitmap clsBit2;//正常图（暗）
		
		public ColorDate(List<Integer> listTo, List<List<Integer>> listTos, String clsPath) {
			this.listTo = listTo;
			this.listTos = listTos;
			this.clsPath = clsPath;
			// An empty or null path leaves both bitmaps null. Otherwise the dark image path is
			// formed by inserting an underscore, for example "m/a.png" becomes "m/a_.png".
			if(!TextUtils.isEmpty(clsPath)){
				clsBit=getBitmap(clsPath);
				clsBit2=getBitmap(clsPath.replace(".png", "_.png"));
			}
		}
		
	}
	
	/**
	 * The output frame. It is created once at wantW × wantH and redrawn in place, never replaced.
	 */
	private Bitmap bitmap;
	private Context context;
	private Canvas canvas;
	/**
	 * Shared by every layer draw. drawBitmap replaces its shader and filter, and initViewData sets
	 * the colour filter again for each layer before it is drawn.
	 */
	private Paint mPaint;
	private Bitmap bitmapBg;
	/**
	 * getNoBgBitmap flips this for one redraw so the canvas is cleared instead of painted with the
	 * background.
	 */
	private Boolean bitmapBgIsShow = true;
	/**
	 * getBitmap flips this for one redraw so onDraw skips the blink phase.
	 */
	private Boolean bitmapSave = false;

	private DrawListener drawListener;

	// <sencePos,ColorDate>
	private HashMap<Integer, ColorDate> colorTabMap;
	/**
	 * All layers. Within one scene, list order is drawing order, and setLocationStart moves a
	 * touched group to the end so it is drawn on top.
	 */
	private ArrayList<ViewDate> list = new ArrayList<ViewDate>();
	
	/**
	 * Tabs whose items add a group of layers sharing one time value instead of replacing one layer
	 * per scene.
	 */
	private static ArrayList<Integer> listTabSenceMoreThanOne=new ArrayList<Integer>();//用List防止tab位置变化了，在写文件时不需要修改代码
	/**
	 * Group definitions. The first entry of each inner list is the scene at which onDraw draws the
	 * whole group.
	 */
	private static ArrayList<List<Integer>> listTabSenceSenceMoreThanOne=new ArrayList<List<Integer>>();
	
	
	/**
	 * Union of every scene in the group definitions. setInitSencePos adds to it without clearing,
	 * so scenes from earlier calls stay in it.
	 */
	private static ArrayList<Integer> listTabSenceSenceMoreThanOneAll=new ArrayList<Integer>(); //用来判断有没有包含
	

	/**
	 * Highest scene drawn. addSence raises it. For example, adding scene 30 sets it to 30, so the
	 * draw loop runs over scenes 1..30. Scene 0 is never drawn because the loop starts at 1.
	 */
	private int SenceMax = 25;
	/**
	 * Timer that drives blinking. It is created on the thread that builds this object, so that
	 * thread needs a Looper, and every timed redraw runs there.
	 */
	@SuppressLint("HandlerLeak")
	public class MyHandler extends Handler {
		/**
		 * Alternates delays of 2000 ms and 300 ms and redraws on every tick, which drives eye
		 * blinking. Each message schedules the next one, so the loop runs until the view shown in
		 * setShowView leaves its window, and starts again when it comes back.
		 */
		private MyHandler() {
		}

		/**
		 * The message code is not read, so the first message from the constructor and the later
		 * ones behave the same. Trace: delayPos goes from 0 to 1, a 300 ms tick is queued and the
		 * blink frame is drawn. Then delayPos wraps to 0, a 2000 ms tick is queued and open eyes
		 * are drawn. Closed eyes therefore show for about 300 ms per cycle.
		 */
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			delayPos++;
			if (delayPos >= delays.length) {
				delayPos = 0;
			}
			handler.sendEmptyMessageDelayed(1, delays[delayPos]);
			// onDraw is synchronized on the same object as well, so this outer lock is simply
			// re-entered.
			synchronized (FaceChangView.this) {
				onDraw();
			}
		}
	}

	/**
	 * Index into delays. The value 1 marks the blink phase read by onDraw, and initPairedImage
	 * resets it to 0 when a pupil is set.
	 */
	private int delayPos = 0;
	private long[] delays = new long[] { 2000, 300 };
	private Handler handler = new MyHandler();

	/**
	 * Taken only by the two save getters, inside the object monitor.
	 */
	private Object lock = new Object();

	/**
	 * Until the setters run, -1 matches no tab, so there is no clothes check and no body pairing.
	 */
	private int clothesTab = -1;// 衣服 tab Pos
	private int bodysTab = -1;// 身体 tab Pos

	/**
	 * Creates the output canvas and starts the blink loop. The loop's first tick comes 1500 ms
	 * after construction.
	 */
	public FaceChangView(Context context) {
		colorTabMap = new HashMap<Integer, FaceChangView.ColorDate>();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		this.context = context;
		wantW = imageYuanW;
		wantH = imageYuanH;
		// The message code here is not read by handleMessage. Only the delay matters.
		handler.sendEmptyMessageDelayed(300, 1500);

		bitmap = Bitmap.createBitmap(this.wantW, this.wantH,
				Bitmap.Config.ARGB_8888);
		
		canvas = new Canvas(bitmap);

	}
	
	/**
	 * Replaces the contents of the shared static lists rather than the list objects. It must run
	 * before layers are added, because addSence reads these lists when it pairs images.
	 */
	public static void setInitSencePos(int p1,int p2,List<Integer>colImageSencePos,List<Integer>FairChange,List<Integer>FairChangeHsb) {
		YanBaiSencePos = p1;
		YanZhuSencePos = p2;
		listFairbChange.clear();
		listFairbChange.addAll(FairChange);
		
		listFairbChangeHsb.clear();
		listFairbChangeHsb.addAll(FairChangeHsb);
		coloursImageSencePos.clear();
		coloursImageSencePos.addAll(colImageSencePos);
		
	}
	
	/**
	 * Tries the file system first. A path containing "icon/color/mc" is then read from assets, and
	 * any other path goes to ibdec.getTrustBitmap. The result may be null, and asset read errors
	 * are only logged.
	 */
	private Bitmap getBitmap(String path){
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if(bitmap==null){
			
			if (null != path && -1 != path.indexOf("icon/color/mc")) {
				try (InputStream in = this.context.getAssets().open(path)) {
					bitmap=BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				bitmap = ibdec.getTrustBitmap(this.context, path);
			}
		}
		return bitmap;
	}
	
	
	
	/**
	 * Only the first two lists are cleared. The union list keeps growing across calls.
	 */
	public static void setInitSencePos(List<Integer> imageMoreSenceCol,
			List<List<Integer>> imageMoreSenceColList) {
		listTabSenceMoreThanOne.clear();
		listTabSenceMoreThanOne.addAll(imageMoreSenceCol);
		listTabSenceSenceMoreThanOne.clear();
		listTabSenceSenceMoreThanOne.addAll(imageMoreSenceColList);
		for (int i = 0; i < imageMoreSenceColList.size(); i++) {
			listTabSenceSenceMoreThanOneAll.addAll(imageMoreSenceColList.get(i));
		}
	}

	

	/**
	 * For a regular tab, a layer with the same tab and scene is reloaded in place. For a
	 * multi-image tab, or when no such layer exists, a new layer is appended. A new layer on a
	 * multi-image tab also becomes the current clickTime group for dragging and deleting.
	 */
	private void addSence(String fileName, List<Integer> listFrom, int sencePos,
			int tabPos,long time) {
		if (sencePos > SenceMax - 1) {
			SenceMax = sencePos;
		}

		// Becomes true only through the assignment inside the getBitmap call below. That
		// assignment both marks the layer as replaced and passes true as isReusable.
		Boolean read = false;
		
		//观察重复种类
		if(!listTabSenceMoreThanOne.contains(tabPos)){
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).tabPos == tabPos
						&& list.get(i).sencePos == sencePos) {
					
					
					
					list.get(i).imgInf=null;
					// The alternate is loaded first, and it reuses the old nextData bitmap when
					// the new path is a local file.
					initPairedImage(list.get(i) ,fileName, sencePos,tabPos);
					Bitmap bit = list.get(i).bitmap;
					// Passes the old bitmap as the decode target. Only the local-file branch of
					// that method uses it. Asset and ibdec paths allocate a new bitmap.
					bit = getBitmap(bit, fileName, read = true);
					list.get(i).fileName = fileName;
					list.get(i).bitmap = bit;
					list.get(i).scale = false;
					list.get(i).time = time;
					list.get(i).listFrom = listFrom;
					// Gives the new image the colour last chosen for its scene, so a reload keeps
					// the user's colour.
					if (colorTabMap.get(sencePos) != null) {
						list.get(i).listTo = colorTabMap.get(sencePos).listTo;
						list.get(i).listTos = colorTabMap.get(sencePos).listTos;
						
						list.get(i).clsBit=colorTabMap.get(sencePos).clsBit;
						list.get(i).clsBit2=colorTabMap.get(sencePos).clsBit2;
					}
					// The matrix is rebuilt only when both lists are present. Otherwise the layer
					// keeps its previous colors value.
					if (list.get(i).listTo != null && list.get(i).listFrom != null)
						list.get(i).colors = getColors(list.get(i).listFrom,
								list.get(i).listTo);
					break;
				}
			}
		}
		
		if (!read) {
			ViewDate date = new ViewDate();
			
			initPairedImage(date,fileName, sencePos,tabPos);
			date.sencePos = sencePos;
			date.tabPos = tabPos;
			date.fileName = fileName;
			
			date.bitmap = getBitmap(fileName);
			date.time = time;
			
			// Group members do not take colours from colorTabMap. Their time becomes clickTime, so
			// a following drag or delete targets this newest group.
			if(listTabSenceMoreThanOne.contains(tabPos)){
				clickTime=date.time;
			}else{
				if (colorTabMap.get(sencePos) != null) {
					date.listTo = colorTabMap.get(sencePos).listTo;
					date.listTos = colorTabMap.get(sencePos).listTos;
					date.clsBit=colorTabMap.get(sencePos).clsBit;
					date.clsBit2=colorTabMap.get(sencePos).clsBit2;
				}
			}

			date.listFrom = listFrom;
			if (date.listTo != null && listFrom != null)
				date.colors = getColors(listFrom, date.listTo);
			 
			list.add(date);
		}
	}

	

	/**
	 * Builds a matrix that keeps every channel and adds (to − from) to red, green and blue. For
	 * example, from (200,100,50) and to (220,80,50) give offsets +20, −20 and 0, so pixel
	 * (120,120,120) draws as (140,100,120). Only the first three entries of each list are read.
	 */
	private float[] getColors(List<Integer> listFrom, List<Integer> listTo) {
		int r1 = listFrom.get(0);
		int g1 = listFrom.get(1);
		int b1 = listFrom.get(2);
		int r2 = listTo.get(0);
		int g2 = listTo.get(1);
		int b2 = listTo.get(2);

		float[] floats = new float[] { 1, 0, 0, 0, r2 - r1, 0, 1, 0, 0,
				g2 - g1, 0, 0, 1, 0, b2 - b1, 0, 0, 0, 1, 0, };
		return floats;
	}

	/**
	 * Picks the source by path. A local file is decoded with opt, which reuses the given bitmap. A
	 * non-local path with isReusable set follows the same asset or ibdec fallback as
	 * getBitmap(path), without opt. Otherwise the path is read from assets with opt. If an asset
	 * read fails, the bitmap that was passed in is returned unchanged.
	 */
	private Bitmap getBitmap(Bitmap bitmap, String fileName, Boolean isReusable) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Asks the decoder to write into this bitmap's memory instead of allocating a new one. A
		// null value simply allocates.
		opt.inBitmap = bitmap;
		opt.inSampleSize = 1;
		// 判断本地
		if (FilePathCheck.isLocalPath(fileName)) {
			bitmap = BitmapFactory.decodeFile(fileName, opt);
		}
		// 不是本地先去 drawett中取
		else if (isReusable) {
			if (null != fileName && -1 != fileName.indexOf("icon/color/mc")) {
				try (InputStream in = this.context.getAssets().open(fileName)) {
					bitmap=BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				bitmap = ibdec.getTrustBitmap(this.context, fileName);
			}
			
		}
		// 没有加密 asset中取
		else {
			try (InputStream istr = context.getAssets().open(fileName)) {
				bitmap = BitmapFactory.decodeStream(istr, null, opt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Sets the paint's colour filter for the layer at index i and fills in layout rectangles the
	 * first time. The filter stays on mPaint until the next layer replaces it or drawBitmap clears
	 * it.
	 */
	private void initViewData(ColorMatrix colorMatrix,int i) {

		if (list.get(i).colors != null) {
			setColorMatrixColors(colorMatrix, list.get(i).colors);
			mPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		} else {
			mPaint.setColorFilter(null);
		}
		if (!list.get(i).scale) {	
			initImageInfo(list.get(i));
			// Paired scenes also need the alternate's rectangle, because the draw code may draw
			// the alternate instead of the layer.
			if (coloursImageSencePos.contains(list.get(i).sencePos)||list.get(i).sencePos==YanBaiSencePos || list.get(i).sencePos==YanZhuSencePos) {
				initImageInfo(list.get(i).nextData);
			}
		}
	}

	
	/**
	 * Loads or refreshes the alternate when the path is a local file or an existing asset.
	 * Otherwise it releases the current alternate bitmap but keeps the nextData object, so draw
	 * code finds a nextData with a null bitmap.
	 */
	private void init2Bitmap(ViewDate viewDate,String path) {
		if (FilePathCheck.isLocalPath(path)||isFileExists(path)) {
			// 初始 path pos
			if (viewDate.nextData == null) {
				viewDate.nextData = new ViewDate();
			}
			viewDate.nextData.fileName = path;
			viewDate.nextData.bitmap = getBitmap(viewDate.nextData.bitmap, path,
					true);
			// Only the first load of a nextData object looks up its rectangle, because
			// initImageInfo sets scale and nothing here resets it.
			if (!viewDate.nextData.scale) {
				initImageInfo(viewDate.nextData);
			}
		} else {
			if (viewDate.nextData != null) {
				recycleBitmap(viewDate.nextData.bitmap);
				viewDate.nextData.bitmap = null;
				System.gc();
			}
		}
	}
	
	/**
	 * Checks only the app's assets, by opening and closing the stream. A miss is logged as a stack
	 * trace and returns false.
	 */
	private boolean isFileExists(String fileName){
		boolean isExist = true;
		AssetManager assets = context.getAssets();
		try {
			InputStream open = assets.open(fileName);
			open.close();
		} catch (Exception e) {
			e.printStackTrace();
			isExist = false;
		}

		return isExist;
	}
	
	
	/**
	 * Derives the alternate path from the layer's role. Colour-pair scenes go from "x_f0.png" to
	 * "x_f1.png". On the body tab, "armb.png" and "armf.png" swap, "arm.png" becomes "armr.png",
	 * and "armr.png" goes back to "arm.png". The eye white goes from "eyeb.png" to "eyec.png" in
	 * the default mode. Layers with none of these roles get no alternate.
	 */
	private void initPairedImage(ViewDate viewDate,String fileName,int sencePos,int tabPos){
		if (coloursImageSencePos.contains(sencePos) ) {
			String fileName2 = fileName.replace("_f0", "_f1");
			init2Bitmap(viewDate,fileName2);
		}else if(tabPos==bodysTab){
			
			// Default for paths that match none of the endings below. For those paths the
			// replacements usually change nothing, and the same path is tried again.
			String f = fileName.replace("b_1.png", "f_1.png").replace("b.png", "f.png");
			
			if (fileName.endsWith("b_1.png") || fileName.endsWith("b.png") ) {
				f = fileName.replace("b_1.png", "f_1.png").replace("b.png", "f.png");
			}else if (fileName.endsWith("f_1.png") || fileName.endsWith("f.png") ) {
				f =fileName.replace("f_1.png", "b_1.png").replace("f.png", "b.png");
			}else if ((fileName.endsWith("_1.png")||( fileName.endsWith(".png")&&!fileName.endsWith("r.png") ))) {
				f =fileName.endsWith("_1.png")? fileName.replace("_1.png", "_1r.png"):fileName.replace(".png", "r.png");
			}else if (fileName.endsWith("_1r.png") || fileName.endsWith("r.png")) {
				f =fileName.replace("_1r.png", "_1.png").replace("r.png", ".png");
			}
			
			init2Bitmap(viewDate,f);
		}else if (sencePos == YanZhuSencePos || sencePos == YanBaiSencePos) {
			String f = fileName.replace("_f0.png", "_f1.png");
			if (sencePos == YanBaiSencePos) {
				if(EyeIsXiaoYeNameMode){
					f = fileName.replace("c.png", "b.png");
				}else{
					f = fileName.replace("b.png", "c.png");
				}
			}else {
				// A new pupil puts the next redraw in the open-eye phase. The pending handler tick
				// keeps its own schedule.
				delayPos = 0;
			}
			init2Bitmap(viewDate, f);
		}
	}
	

	/**
	 * Fills the layer's area with one of three renderings. A list whose first three entries all
	 * equal Color.WHITE uses bitmap2 masked by the layer, or, without bitmap2, a three-colour
	 * gradient multiplied with the layer. Any other list of more than one entry multiplies the
	 * layer by one colour. A null or one-entry list draws the layer as is. The colour filter is
	 * cleared first, so the layer's colour matrix does not apply here.
	 */
	private void drawBitmap(Bitmap bitmap, Paint paint, Canvas canvas,
			float largeWpointToDrawAt, float largeHpointToDrawAt,
			List<Integer> listFrom, List<List<Integer>> listTos, Bitmap bitmap2,boolean isHsb) {
		
		paint.setColorFilter(null);
		BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);	
		
		if (listFrom!=null && listFrom.size()>1) {//头发
			Boolean allWhite = listFrom.get(0)==listFrom.get(1)&&listFrom.get(2)==listFrom.get(0)&&listFrom.get(1) == listFrom.get(2)&&listFrom.get(0)==Color.WHITE  ;
			if (allWhite) {
				
				if (userSrcDrc && null!=bitmap2 && !bitmap2.isRecycled()) {
					
					// These rectangles are reused fields, so no allocation happens per frame.
					// Their values are valid only for this call.
					saveRectF.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
					
					srcRect.set(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
					dstRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
					temp.set(-1, -1,bitmap.getWidth()+1,bitmap.getHeight()+1);
					
					// Moves the origin to the layer's position so that the rectangles and shaders
					// below can work in the layer's own coordinates from 0,0.
					canvas.translate(largeWpointToDrawAt, largeHpointToDrawAt);
					
					// An offscreen layer confines the DST_IN step to the image drawn here. Without
					// it, the mask would also cut away earlier layers on the canvas.
					int count = canvas.saveLayer(saveRectF, paint, Canvas.ALL_SAVE_FLAG);
		            
					canvas.drawBitmap(bitmap2, srcRect, dstRect, paint);  
					
		            // DST_IN keeps the bitmap2 pixels only where the layer bitmap has alpha, so
		            // bitmap2 takes on the outline of the layer.
		            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		            
		            //这样画可以防止，透明的皮肤也不会画成不透明的颜色
		            canvas.drawBitmap(bitmap, dstRect, temp, paint);
		            // mPaint is shared, so the transfer mode must be cleared before any other
		            // layer is drawn.
		            paint.setXfermode(null);
					
			        canvas.restoreToCount(count);

			        // Undoes the translation before the early return. Otherwise every later layer
			        // would be offset.
			        canvas.translate(-largeWpointToDrawAt, -largeHpointToDrawAt);
			        return;
					
				}else {
					
					ComposeShader shader = null;
					
					if (!isHsb) {
						// Needs listTos to hold at least three colours, and each colour list needs
						// three channels.
						shader = getComposeShader(listGetColor(listTos.get(0)),listGetColor(listTos.get(1)),listGetColor(listTos.get(2)), bitmap);
					}else {
						shader = getComposeShader(listGetColorHsb(listTos.get(0)),listGetColorHsb(listTos.get(1)),listGetColorHsb(listTos.get(2)), bitmap);
					}
					
					
					paint.setShader(shader);
					
				}
			}else {
				int compositionColor = Color.WHITE;
				if (!isHsb) {
					compositionColor = listGetColor(listFrom);
				}else {
					compositionColor = listGetColorHsb(listFrom);
				}
				
				// Three equal stops make the gradient one flat colour. Multiplying it with the
				// layer keeps dark pixels dark. For example, pixel (200,200,200) times colour
				// (255,128,0) gives about (200,100,0).
				int colourdata1[] = { compositionColor, compositionColor,  
						compositionColor,};
				Shader shader = new LinearGradient(0, bitmap.getHeight(),bitmap.getWidth(), bitmap.getHeight(),
						colourdata1, null, TileMode.MIRROR);
				paint.setShader(new ComposeShader(bitmapShader, shader, PorterDuff.Mode.MULTIPLY));

			}
		}else {
			paint.setShader(bitmapShader);
		}
		paint.setAntiAlias(true);
		canvas.translate(largeWpointToDrawAt, largeHpointToDrawAt);

		// The rectangle is exactly the bitmap size in the translated space, so the shader paints
		// the layer once at its position.
		canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
		canvas.translate(-largeWpointToDrawAt, -largeHpointToDrawAt);
	}

	private void setColorMatrixColors(ColorMatrix matrix, float[] floats) {
		matrix.set(floats);
	}

	/**
	 * All-zero buffer, sized once from the first bitmap passed in. Writing it clears the frame to
	 * transparent.
	 */
	private int[] pixels;
	
	/**
	 * Wipes the output to transparent so no previous frame remains when no background is painted.
	 * The buffer must hold at least width × height entries, which holds because the output bitmap
	 * never changes size.
	 */
	private void initBitmap(Bitmap bitmap){
		if (pixels ==null) {
			int W=bitmap.getWidth();
			pixels = new int[W* bitmap.getHeight()];
		}
		bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}
	
	
	
	
	
	/**
	 * Redraws every layer into the shared bitmap. Scenes 1..SenceMax are drawn in ascending order,
	 * and within one scene in list order, so a layer appended later covers an earlier one. The
	 * method is synchronized; the handler and the save getters also hold this object around the
	 * call, and the getters then take lock, so every thread locks in the same order.
	 */
	private synchronized void onDraw() {
		if (bitmap == null) {
			return;
		}

		// The background from setBackground is scaled to the canvas size and painted first.
		if (bitmapBg != null && bitmapBgIsShow) {
			mPaint.setColorFilter(null);
			canvas.drawBitmap(bitmapBg, 0, 0, mPaint);
		} else {
			 initBitmap(bitmap);
		}

		// Whether any clothes layer is present. It decides which body image the body branch below
		// draws.
		Boolean exist_clothes = false;
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).tabPos == clothesTab) {
				exist_clothes = true;
				break;
			}
		}
		System.out.println(exist_clothes);
		
		
		// One matrix is reused for every layer. setColorMatrixColors overwrites all of its entries
		// each time.
		ColorMatrix colorMatrix = new ColorMatrix();
		
			
		for (int i = 1; i <= SenceMax; i++) {
			// A scene that belongs to a multi-image group. Only layers sitting at a group's leader
			// scene trigger drawing, and they then draw every layer with the same tab and time at
			// this depth. Members at other scenes are not drawn on their own.
			if (listTabSenceSenceMoreThanOneAll.contains(i)) {
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).sencePos == i && list.get(j).bitmap!=null) {
						drawTemp = list.get(j);
						for (int y = 0; y < listTabSenceSenceMoreThanOne.size(); y++) {
							if (drawTemp.sencePos == listTabSenceSenceMoreThanOne.get(y).get(0)) {
								for (int k = 0; k < list.size(); k++) {
									ViewDate viewDate2 = list.get(k);
									
									if (drawTemp.tabPos == viewDate2.tabPos && drawTemp.time == viewDate2.time) {
										
										// Uses index k so the paint filter and layout belong to
										// the member being drawn, not the leader.
										initViewData(colorMatrix,k);//初始化数据
										// 判断正色或反色
										if (viewDate2.nextData != null) {
											// If nextData exists it replaces the member here, and
											// the member is skipped while that alternate has no
											// bitmap.
											viewDate2 = viewDate2.nextData;
										}
										if (viewDate2 != null && viewDate2.bitmap != null){
											// The offset is in view units scaled to bitmap pixels.
											// For example, a movedX of 10 with scale 2 shifts the
											// layer 20 pixels. While scale is still 0, offsets
											// have no effect.
											float largeWpointToDrawAt = (viewDate2.moveingX+viewDate2.movedX)*scale;
											float largeHpointToDrawAt =  (viewDate2.moveingY+viewDate2.movedY)*scale;
											// userShader is fixed at false, so the plain draw
											// depends only on the two scene lists and on listTos
											// not holding three colours. The plain draw keeps the
											// colour filter that initViewData set.
											if (userShader == false 
													&& !listFairbChange.contains(viewDate2.sencePos)
													&& !listFairbChangeHsb.contains(viewDate2.sencePos)) {
												if (viewDate2.listTos==null || viewDate2.listTos.size()!=3) {
													canvas.drawBitmap(
															viewDate2.bitmap,
															viewDate2.imgInf.x
																	+ largeWpointToDrawAt,
															viewDate2.imgInf.y
																	+ largeHpointToDrawAt, mPaint);
													
													// The plain draw is done, so the shader path for
													// this member is skipped.
													continue;
												}
											}
											//有渐变
											drawBitmap(
													viewDate2.bitmap,
													mPaint,
													canvas,
													viewDate2.imgInf.x
															+ largeWpointToDrawAt,
													viewDate2.imgInf.y
															+ largeHpointToDrawAt,
													viewDate2.listTo,
													viewDate2.listTos,
													listFairbChange.contains(viewDate2.sencePos)?viewDate2.clsBit:viewDate2.clsBit2,
													listFairbChangeHsb.contains(viewDate2.sencePos));
										}
									}
								}
							}
						}
					}
				}
			}else{
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).sencePos == i && list.get(j).bitmap!=null) {
						drawTemp = list.get(j);
						initViewData(colorMatrix,j);
						if (drawTemp.sencePos == YanBaiSencePos || drawTemp.sencePos == YanZhuSencePos) {
							// 眼白闪烁时画切换图，其余情况画原图或变色图
							ViewDate eyeDate;
							// delayPos is 1 during the short 300 ms phase of the handler cycle. In
							// that phase the eye white swaps to its alternate image, and the pupil
							// gets no eyeDate, so it is skipped. While bitmapSave is set the blink
							// is suppressed, so exported images always show open eyes.
							if (delayPos == 1 && !bitmapSave) {
								eyeDate = null;
								if (list.get(j).sencePos == YanBaiSencePos) {
									eyeDate = drawTemp.nextData;
									if (eyeDate != null && eyeDate.bitmap != null) {
										eyeDate.movedX=list.get(j).movedX;
										eyeDate.movedY=list.get(j).movedY;
									}else {
										eyeDate = null;
									}
								}
							} else {
								// Outside the blink phase the eye white draws itself. The pupil
								// draws its alternate instead when it has a colour matrix and a
								// nextData.
								eyeDate = drawTemp;
								if (drawTemp.sencePos == YanZhuSencePos
										&& drawTemp.colors != null) {
									if (drawTemp.nextData != null) {
										eyeDate = drawTemp.nextData;
									}
								}
							}
							if (eyeDate != null && eyeDate.bitmap != null) {
								float largeWpointToDrawAt = (eyeDate.moveingX+eyeDate.movedX)*scale;
								float largeHpointToDrawAt =  (eyeDate.moveingY+eyeDate.movedY)*scale;
								if (userShader == false 
										&& !listFairbChange.contains(drawTemp.sencePos)
										&& !listFairbChangeHsb.contains(drawTemp.sencePos)
										&& ( list.get(j).listTos==null || list.get(j).listTos.size()!=3)) {
									canvas.drawBitmap(eyeDate.bitmap, eyeDate.imgInf.x
											+ largeWpointToDrawAt, eyeDate.imgInf.y
											+ largeHpointToDrawAt, mPaint);
								} else {
									drawBitmap(eyeDate.bitmap, mPaint, canvas,
											eyeDate.imgInf.x + largeWpointToDrawAt,
											eyeDate.imgInf.y + largeHpointToDrawAt,
											drawTemp.listTo,
											drawTemp.listTos,
											listFairbChange.contains(drawTemp.sencePos)?drawTemp.clsBit:drawTemp.clsBit2,
											listFairbChangeHsb.contains(drawTemp.sencePos));
								}
							}
						}
						// 判读切图or纯色
						else if (drawTemp.tabPos == bodysTab) {
							// Saved because drawTemp may be switched to nextData, which
							// init2Bitmap creates without tab, scene or colour fields.
							int x = drawTemp.tabPos;
							int xx = drawTemp.sencePos;
							
							// Without clothes the body draws its alternate image when that decoded, and
							// the alternate takes on the identity and colours of the list entry. These
							// fields are written into nextData itself, not into a copy, and they
							// stay there after the frame ends.
							if (!exist_clothes) {	
								drawTemp = drawTemp.nextData != null && drawTemp.nextData.bitmap != null ? drawTemp.nextData
										: drawTemp;
								drawTemp.tabPos = x;
								drawTemp.sencePos = xx;
								drawTemp.time = list.get(j).time;
								
								drawTemp.listTos=list.get(j).listTos;
								drawTemp.listTo=list.get(j).listTo;
								
								drawTemp.clsBit=list.get(j).clsBit;
								drawTemp.clsBit2=list.get(j).clsBit2;
							}

							float largeWpointToDrawAt = (drawTemp.moveingX+drawTemp.movedX)*scale;
							float largeHpointToDrawAt =  (drawTemp.moveingY+drawTemp.movedY)*scale;
							
							
							// The colour test reads the list entry, which equals drawTemp's values
							// after the copy above.
							if (userShader == false 
									&& !listFairbChange.contains(drawTemp.sencePos)
									&& !listFairbChangeHsb.contains(drawTemp.sencePos)
									&& ( list.get(j).listTos==null || list.get(j).listTos.size()!=3)) {
								canvas.drawBitmap(drawTemp.bitmap, drawTemp.imgInf.x
										+ largeWpointToDrawAt, drawTemp.imgInf.y
										+ largeHpointToDrawAt, mPaint);
							} else {
								drawBitmap(drawTemp.bitmap, mPaint, canvas,drawTemp.imgInf.x+largeWpointToDrawAt,
										drawTemp.imgInf.y+largeHpointToDrawAt,
										drawTemp.listTo,
										drawTemp.listTos,
										listFairbChange.contains(drawTemp.sencePos)?drawTemp.clsBit:drawTemp.clsBit2,
										listFairbChangeHsb.contains(drawTemp.sencePos));
							}

						} else {

							// 普通图片
							float largeWpointToDrawAt = (drawTemp.moveingX+drawTemp.movedX)*scale;
							float largeHpointToDrawAt =  (drawTemp.moveingY+drawTemp.movedY)*scale;
							// For ordinary scenes, the alternate is drawn only when it has a
							// bitmap and the layer has a colour matrix. For example, a recoloured
							// colour-pair scene shows its "_f1" image.
							ViewDate viewDate2 = drawTemp.nextData;
							if (viewDate2 != null) {
								Boolean boo = false;
								if (viewDate2 != null && viewDate2.bitmap != null && drawTemp.colors!=null) {
									// 判断正色或反色
									boo = true;
								} 
								if (userShader == false 
										&& !listFairbChange.contains(drawTemp.sencePos)
										&& !listFairbChangeHsb.contains(drawTemp.sencePos)
										&& ( list.get(j).listTos==null || list.get(j).listTos.size()!=3)) {
									canvas.drawBitmap(boo ? drawTemp.nextData.bitmap
											: drawTemp.bitmap, drawTemp.imgInf.x
											+ largeWpointToDrawAt,
											drawTemp.imgInf.y + largeHpointToDrawAt,
											mPaint);
								}else{
									drawBitmap(boo ? drawTemp.nextData.bitmap
											: drawTemp.bitmap,
											mPaint, canvas, drawTemp.imgInf.x
													+ largeWpointToDrawAt,
											drawTemp.imgInf.y + largeHpointToDrawAt,
											drawTemp.listTo,
											drawTemp.listTos,
											listFairbChange.contains(drawTemp.sencePos)?drawTemp.clsBit:drawTemp.clsBit2,
											listFairbChangeHsb.contains(drawTemp.sencePos));
								}

							} else {
								if (userShader == false 
										&& !listFairbChange.contains(drawTemp.sencePos)
										&& !listFairbChangeHsb.contains(drawTemp.sencePos)
										&& ( list.get(j).listTos==null || list.get(j).listTos.size()!=3)) {
									canvas.drawBitmap(drawTemp.bitmap, drawTemp.imgInf.x
											+ largeWpointToDrawAt, drawTemp.imgInf.y
											+ largeHpointToDrawAt, mPaint);
								} else {
									drawBitmap(drawTemp.bitmap, mPaint, canvas,
											drawTemp.imgInf.x + largeWpointToDrawAt,
											drawTemp.imgInf.y + largeHpointToDrawAt,
											drawTemp.listTo,
											drawTemp.listTos,
											listFairbChange.contains(drawTemp.sencePos)?drawTemp.clsBit:drawTemp.clsBit2,
											listFairbChangeHsb.contains(drawTemp.sencePos));
								}
							}

						}

					}
				}
			}
		}

		canvas.save();

		canvas.restore();
		// Receives the same bitmap object every time.
		if (drawListener != null)
			drawListener.onDraw(bitmap);
	}
	
	/**
	 * Ratio of bitmap height to view height, set once by setShowView. For example, a 600 px bitmap
	 * in a 300 px view gives 2. It converts touch and drag units to bitmap pixels.
	 */
	private float scale;
	/**
	 * Scratch reference used during onDraw. The body branch may point it at a nextData.
	 */
	private ViewDate drawTemp;
	/**
	 * Looks up the file's rectangle and copies its values into a new ImageInfo, so the layer does
	 * not share the loader's object. It also marks the layer as laid out.
	 */
	private void initImageInfo(ViewDate viewDate) {
		if (viewDate==null) {
			return;
		}
		viewDate.scale = true;
		ImageInfo orDefault = 
				AssetRectLoader.getRectOrDefault(viewDate.fileName);
		viewDate.imgInf = new ImageInfo(orDefault.x,orDefault.y, orDefault.w,
				orDefault.h); 
	}

	/**
	 * Converts HSV back to RGB. Saturation is first raised and value lowered by 0.1, which makes
	 * the result slightly deeper and darker than the input. For example, pure red (0,1,1) becomes
	 * s 1.1 and v 0.9, which gives r 229 and g and b −22. Negative channels are clamped to 0.
	 */
	private static int[] hsb2rgb(float h, float s, float v) {
		int[] rgb = new int[3];
		s+=0.1f;
		v-=0.1f;
		float r = 0, g = 0, b = 0;
		float i, f, p, q, t;
		h=h/60;

		i = (int) (h % 6);

		f = h - i;

		p = v * (1 - s);

		q = v * (1 - s * f);

		t = v * (1 - s * (1 - f));

		switch ((int) i) {

		case 0:

			r = v;

			g = t;

			b = p;

			break;

		case 1:

			r = q;

			g = v;

			b = p;

			break;

		case 2:

			r = p;

			g = v;

			b = t;

			break;

		case 3:

			r = p;

			g = q;

			b = v;

			break;

		case 4:

			r = t;

			g = p;

			b = v;

			break;

		case 5:

			r = v;

			g = p;

			b = q;

			break;

		}


		rgb[0] = Math.max(0, (int) (r*255.0));

		rgb[1] = Math.max(0, (int) (g*255.0));

		rgb[2] = Math.max(0, (int) (b*255.0));

		return rgb;

	}

	// 颜色转换 RGB to HSB
	private static float[] rgb2hsb(int r, int g, int b) {
		// 临时数组
		int[] arr = {r,g,b};
		// 排序辅助 复制一份
		int[] copyStr = new int[arr.length];
		System.arraycopy(arr, 0, copyStr, 0, arr.length);
		// 排序
		Arrays.sort(copyStr);
		float bri = copyStr[2]/255f; // 最大值为亮度
		float sat = copyStr[2]==0?0:(copyStr[2] - copyStr[0])/(copyStr[2]*1f); //最大值与最小值之差除最大值为饱和度
		float hue = 0; //色相
		
		if (copyStr[2]==copyStr[0]) {
			// 灰色没有色相
			hue = 0;
		} else if (copyStr[2]==r && g >= b) {
			// (g−b)·60 is integer arithmetic, and dividing it by the float span gives a fractional
			// hue.
			hue = (g-b)*60/(copyStr[2]-copyStr[0]*1f)+0;
		} else if (copyStr[2]==r && g < b) {

			hue = (g-b)*60/(copyStr[2]-copyStr[0]*1f)+360;

		} else if (copyStr[2]==g) {

			hue = (b-r)*60/(copyStr[2]-copyStr[0]*1f)+120;

		} else if (copyStr[2]==b) {

			hue = (r-g)*60/(copyStr[2]-copyStr[0]*1f)+240;

		}
		return new float[] {hue,sat,bri};
	}

	/**
	 * Reads the first three entries as 0–255 RGB and returns an opaque colour.
	 */
	private int listGetColor(List<Integer> listTos) {
		int r2 = listTos.get(0);
		int g2 = listTos.get(1);
		int b2 = listTos.get(2);
		int color = Color.rgb(r2, g2, b2);
		return color;
	}
	/**
	 * Round-trips the colour through HSB, and hsb2rgb deepens it on the way back. For example,
	 * (255,128,0) gives hue 30.1, s 1.1 and v 0.9, which yields r 229, g 103, and b −22 clamped to
	 * 0.
	 */
	private int listGetColorHsb(List<Integer>  list) {
		int r = list.get(0);
		int g = list.get(1);
		int b = list.get(2);
		float[] rgb2hsb = rgb2hsb(r, g, b);
		int[] hsb2rgb = hsb2rgb(rgb2hsb[0], rgb2hsb[1], rgb2hsb[2]);
		return Color.rgb(hsb2rgb[0], hsb2rgb[1], hsb2rgb[2]);
	}

	/**
	 * Multiplies the layer by a horizontal gradient with color1 at the left edge, color2 in the
	 * middle and color3 at the right edge. The stops are evenly spaced because positions is null.
	 */
	private ComposeShader getComposeShader(int color1, int color2, int color3,
			Bitmap bitmap) {
		BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.REPEAT,
				TileMode.REPEAT);
		int colourdata[] = { color1, color2,  color3 };
		Shader shader = new LinearGradient(0, bitmap.getHeight(),
				bitmap.getWidth(), bitmap.getHeight(), colourdata, null,
				TileMode.MIRROR);
		return new ComposeShader(bitmapShader, shader, PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Replaces any earlier listener. setShowView installs its own listener through this setter.
	 */
	public void setDrawListener(DrawListener drawListener) {
		this.drawListener = drawListener;
	}

	public static int getWantW() {
		return wantW;
	}
	
	public static int getWantH() {
		return wantH;
	}

	/**
	 * Fixed at false, so the plain canvas draw depends only on the scene lists and the colour
	 * data.
	 */
	private final Boolean userShader = false; // true是用渐变色 false是用去背色
	/**
	 * Fixed at true, so drawBitmap masks with the clean image whenever one is loaded and falls
	 * back to gradients only without it.
	 */
	private final Boolean userSrcDrc = true;//（最好前景背景大小一致,)true是用去背色， 

	private final RectF saveRectF = new RectF();
	private final android.graphics.Rect srcRect = new android.graphics.Rect(), dstRect = new android.graphics.Rect();
	private final android.graphics.Rect temp = new android.graphics.Rect();
	
	public void FCtesttestDebug() {
	}
	
	/**
	 * Public way to force a redraw, for example after setMoveInfo.
	 */
	public void Draw() {
		onDraw();
	}

	
	/**
	 * Time of the selected group. addSence sets it for multi-image tabs and setLocationStart sets
	 * it on a hit. The delete and drag methods read it.
	 */
	private long clickTime;//图片的点击时间
	
	/**
	 * Adds or replaces the layer and redraws at once, on the caller's thread.
	 */
	public void addSenceDraw(String fileName, List<Integer> listFrom,
			int sencePos, int tabPos,long time) {
		addSence(fileName, listFrom, sencePos, tabPos,time);
		onDraw();
	}

	/**
	 * Recycles every layer bitmap and its alternate, and drops all colour choices and the
	 * background. ColorDate bitmaps are not recycled.
	 */
	public void clear() {
		int size=list.size();
		for (int i = 0; i < size; i++) {
			list.get(i).imgInf=null;
			list.get(i).colors = null;
			recycleBitmap(list.get(i).bitmap);
			list.get(i).bitmap=null;
			if (list.get(i).nextData != null) {
				recycleBitmap(list.get(i).nextData.bitmap);
				list.get(i).nextData.bitmap=null;
			}
		}
		// Later layers start without a remembered colour.
		colorTabMap.clear();
		list.clear();
		bitmapBg = null;
		// With no layers and no background, the redraw clears the frame.
		onDraw();
	}
	/**
	 * Reused scratch list, cleared after each delete.
	 */
	private ArrayList<ViewDate> deleteClickSenceList=new ArrayList<FaceChangView.ViewDate>();
	/**
	 * Removes every layer stamped with clickTime, recycles their bitmaps, redraws, and returns
	 * that time so the caller can drop matching data.
	 */
	public long  deleteClickSence(){
		if(deleteClickSenceList==null)
			deleteClickSenceList=new ArrayList<FaceChangView.ViewDate>();
		long moveClickTime=clickTime;
				// Matches are collected first and removed afterwards, so removal does not shift
				// indexes during the scan.
				for (int j = list.size()-1; j > -1; j--) {
					if (list.get(j).time == clickTime) {
						deleteClickSenceList.add(list.get(j));
					}
				}
				for (int j = 0; j < deleteClickSenceList.size(); j++) {
					list.remove(deleteClickSenceList.get(j));
					recycleBitmap(deleteClickSenceList.get(j).bitmap);
				}
				deleteClickSenceList.clear();
				onDraw();
		return moveClickTime;
	}

	@SuppressLint("WrongCall")
	public void deleteSence(int sencePos, int tabPos) {
		ArrayList<ViewDate> removes = new ArrayList<ViewDate>();
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).sencePos == sencePos
					&& list.get(j).tabPos == tabPos) {
				list.get(j).imgInf=null;
				list.get(j).colors = null;
				recycleBitmap(list.get(j).bitmap);
				if (list.get(j).nextData != null) {
					recycleBitmap(list.get(j).nextData.bitmap);
				}
				removes.add(list.get(j));
			}
		}
		for (int j = 0; j < removes.size(); j++) {
			list.remove(removes.get(j));
		}
		onDraw();
	}

	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	// 程序存储用
	public synchronized Bitmap getBitmap() {
		synchronized (lock) {
			bitmapSave = !bitmapSave;
			onDraw();
			bitmapSave = !bitmapSave;
		}
		return bitmap;
	}

	// 程序存储用
	public synchronized Bitmap getNoBgBitmap() {
		synchronized (lock) {
			bitmapBgIsShow = !bitmapBgIsShow;
			onDraw();
			bitmapBgIsShow = !bitmapBgIsShow;
		}
		return bitmap;
	}

	/**
	 * Loads through the asset branch of the three-way loader, without reusing a bitmap. The loaded
	 * image is resized when it does not match the target size. For example, a 1080×1080 image
	 * becomes 600×600.
	 */
	public void setBackground(String fileName) {
		bitmapBg = getBitmap(null, fileName, false);
		// Resizing happens when the width or the height differs from the target.
		if (bitmapBg!=null && (bitmapBg.getWidth() != wantW  
				|| bitmapBg.getHeight() != wantH+moveY)) {
			bitmapBg = ImageUtils.scaleBitmap(bitmapBg, wantW, wantH+moveY);
		}
		onDraw();
	}

	/**
	 * Must be set before body layers are added, because initPairedImage compares against it when
	 * the layer is added.
	 */
	public void setBodysTab(int bodysTab) {
		this.bodysTab = bodysTab;
	}

	/**
	 * Read on every redraw, so a change takes effect on the next draw.
	 */
	public void setClothesTab(int clothesTab) {
		this.clothesTab = clothesTab;
	}

	/**
	 * Scene positions of every layer on the tab, in list order. A multi-image tab can repeat a
	 * scene, and faceIndex is not read.
	 */
	public ArrayList<Integer> getSence(int faceIndex, int tabIndex) {
		ArrayList<Integer> list2 = new ArrayList<Integer>();
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).tabPos == tabIndex) {
				list2.add(list.get(j).sencePos);
			}
		}
		return list2;
	}
	
	/**
	 * An empty list yields true, because containsAll of nothing holds.
	 */
	public  Boolean isMoreImageSence(List<Integer> imgSenceList) {
		if (listTabSenceSenceMoreThanOneAll.containsAll(imgSenceList)) {
			return true;
		}
		return false;
	}
	
	public  Boolean isMoreImageTab(int tabPos) {
		if (listTabSenceMoreThanOne.contains(tabPos)) {
			return true;
		}
		return false;
	}

	/**
	 * Like the two-argument lookup, but leaves out layers stamped with the given time.
	 */
	public ArrayList<Integer> getSence(int faceIndex, int tabIndex,long time) {
		ArrayList<Integer> list2 = new ArrayList<Integer>();
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).tabPos == tabIndex && list.get(j).time !=time) {
				list2.add(list.get(j).sencePos);
			}
		}
		
		return list2;
	}
	
	/**
	 * True when any layer sits at one of the listed scenes. An empty list or an empty layer list
	 * gives false.
	 */
	public Boolean containsSences(List<Integer> sences){
		Boolean containSence = false;
		
		for (int j = 0; j < list.size(); j++) {
			for (int i = 0; i < sences.size(); i++) {
				if (this.list.get(j).sencePos == sences.get(i)) {
					containSence = true;
					break;
				}
			}
		}
		return containSence;
	}
	
	/**
	 * If the tab numbered one below tabPos is a multi-image tab, returns the time of the last
	 * layer on that tab, or 0 when that tab has none and some layer has time 0. Otherwise returns
	 * the time of the first layer at one of the listed scenes. Returns -1 when nothing matches.
	 */
	public long getColorsImageTime(List<Integer> imgSenceList,int tabPos) {
		for (int i = 0; i < list.size(); i++) {
			if (isMoreImageTab(tabPos-1)) {
				long time = 0l;
				for (int j = 0; j < list.size(); j++) {
					if (this.list.get(j).tabPos == tabPos-1) {
						time = this.list.get(j).time;
					}
				}
				if (this.list.get(i).time == time) {
					return time;
				}
			}else {
				if (imgSenceList != null && imgSenceList.contains(this.list.get(i).sencePos)) {
					return this.list.get(i).time;
				}
			}
			
		}
		return -1;
	}



	/**
	 * Records the colour for each listed scene and applies it to existing layers. When the tab one
	 * below tabPos is a multi-image tab, every layer in the last group on that tab is recoloured
	 * whatever its scene. Otherwise every layer at a listed scene is recoloured. The colour matrix
	 * is rebuilt, or cleared when either colour list is null.
	 */
	public void setColors(List<Integer> listTo,List<List<Integer>> listTos,
			String clsPath,List<Integer> sencePos, int faceIndex,
			int tabPos,long time) {
		// One ColorDate is built per call, and all listed scenes share it, so its two bitmaps are
		// decoded only once.
		ColorDate date = new ColorDate(listTo, listTos,clsPath);
		
		
		for (int i = 0; i < sencePos.size(); i++) {
			colorTabMap.put(sencePos.get(i), date);
		}
		
		for (int j = 0; j < list.size(); j++) {
			if (isMoreImageTab(tabPos-1)) {
				long lastSetTime = 0l;
				for (int e = 0; e < list.size(); e++) {
					if (this.list.get(e).tabPos == tabPos-1) {
						lastSetTime = this.list.get(e).time;
					}
				}
				if (this.list.get(j).time == lastSetTime) {
					this.list.get(j).listTo = listTo;
					this.list.get(j).listTos = listTos;
					this.list.get(j).clsBit=date.clsBit;
					this.list.get(j).clsBit2=date.clsBit2;
					if (this.list.get(j).listFrom != null && this.list.get(j).listTo!=null) {
						this.list.get(j).colors = getColors(this.list.get(j).listFrom, this.list.get(j).listTo);
					}else{
						this.list.get(j).colors = null;
					}
				}
			}else {
				if (sencePos.contains(this.list.get(j).sencePos)) {
					this.list.get(j).listTo = listTo;
					this.list.get(j).listTos = listTos;
					this.list.get(j).clsBit=date.clsBit;
					this.list.get(j).clsBit2=date.clsBit2;
					if (this.list.get(j).listFrom != null && this.list.get(j).listTo!=null) {
						this.list.get(j).colors = getColors(this.list.get(j).listFrom, this.list.get(j).listTo);
					}else{
						this.list.get(j).colors = null;
					}
				}
			}
			
		}
		
		onDraw();
	}
	
	
	
	/**
	 * When all listed scenes belong to groups, only layers with the given time at a listed scene
	 * are recoloured. Otherwise every layer at a listed scene is recoloured.
	 */
	public void setColors2(List<Integer> listTo,List<List<Integer>> listTos,
			String clsPath,List<Integer> sencePos, int faceIndex,
			int tabPos,long time) {
		System.out.println(sencePos);
		System.out.println(isMoreImageSence(sencePos));
		
		ColorDate date = new ColorDate(listTo, listTos,clsPath);
		
		
		for (int i = 0; i < sencePos.size(); i++) {
			colorTabMap.put(sencePos.get(i), date);
		}
		
		for (int j = 0; j < list.size(); j++) {
			
			System.out.println(isMoreImageSence(sencePos));
			if (isMoreImageSence(sencePos)) {
				
				
					if (this.list.get(j).time == time && sencePos.contains(this.list.get(j).sencePos)) {
					this.list.get(j).listTo = listTo;
					this.list.get(j).listTos = listTos;
					this.list.get(j).clsBit=date.clsBit;
					this.list.get(j).clsBit2=date.clsBit2;
					
					System.out.println(this.list.get(j).listTo);
					System.out.println(this.list.get(j).listFrom);
					
					
					if (this.list.get(j).listFrom!=null && this. list.get(j).listTo!=null) {
						this.list.get(j).colors = getColors(this.list.get(j).listFrom, this.list.get(j).listTo);
					}else{
						this.list.get(j).colors = null;
					}
					
					
				}
				
				
			}else {
				if (sencePos.contains(this.list.get(j).sencePos)) {
					this.list.get(j).listTo = listTo;
					this.list.get(j).listTos = listTos;
					this.list.get(j).clsBit=date.clsBit;
					this.list.get(j).clsBit2=date.clsBit2;
					if (this.list.get(j).listFrom != null && this.list.get(j).listTo!=null) {
						this.list.get(j).colors = getColors(this.list.get(j).listFrom, this.list.get(j).listTo);
					}else{
						this.list.get(j).colors = null;
					}
				}
			}
			
		}
		
		onDraw();
	}
	
	/**
	 * Group case: recolours only the group of the last layer, in list order, at a listed scene.
	 * Because setLocationStart moves touched groups to the end, this is normally the most recently
	 * added or touched group.
	 */
	public void setColors(List<Integer> listTo,List<List<Integer>> listTos,
			
			String clsPath,List<Integer> sencePos, int faceIndex,
			int tabPos) {
		System.out.println(sencePos);
		System.out.println(listTabSenceSenceMoreThanOneAll);
		System.out.println(isMoreImageSence(sencePos));
		
		ColorDate date = new ColorDate(listTo, listTos,clsPath);
		
		for (int i = 0; i < sencePos.size(); i++) {
			colorTabMap.put(sencePos.get(i), date);
		}
		
		for (int j = 0; j < list.size(); j++) {
			
			if (isMoreImageSence(sencePos)) {
				// Scans the whole list, so the last match wins.
				long time = 0l;
				for (int e = 0; e < list.size(); e++) {
					if (sencePos.contains(this.list.get(e).sencePos)) {
						time = this.list.get(e).time;
					}
				}
				{
					if (this.list.get(j).time == time && sencePos.contains(this.list.get(j).sencePos)) {
						this.list.get(j).listTo = listTo;
						this.list.get(j).listTos = listTos;
						this.list.get(j).clsBit=date.clsBit;
						this.list.get(j).clsBit2=date.clsBit2;
						if (this.list.get(j).listFrom != null && this.list.get(j).listTo!=null) {
							this.list.get(j).colors = getColors(this.list.get(j).listFrom, this.list.get(j).listTo);
						}else{
							this.list.get(j).colors = null;
						}
					}
				}
				
			}else {
				if (sencePos.contains(this.list.get(j).sencePos)) {
					this.list.get(j).listTo = listTo;
					this.list.get(j).listTos = listTos;
					this.list.get(j).clsBit=date.clsBit;
					this.list.get(j).clsBit2=date.clsBit2;
					if (this.list.get(j).listFrom != null && this.list.get(j).listTo!=null) {
						this.list.get(j).colors = getColors(this.list.get(j).listFrom, this.list.get(j).listTo);
					}else{
						this.list.get(j).colors = null;
					}
				}
			}
			
		}
		
		onDraw();
	}
	
	
	/**
	 * Hit-tests from the top of the draw order downward and records the hit layer's time in
	 * clickTime. It returns false at once when faceIndex is 0 or less.
	 */
	public boolean setLocationStart(int faceIndex, int tabIndex, float lastLocationStartX, float lastLocationStartY, float largeImageX, float largeImageY) {

		if (faceIndex <= 0) {
			return false;
		}
		
		Boolean temp = false;
		for (int j = list.size()-1; j  >= 0; j--) {
			
			ViewDate viewdata = list.get(j);
			if (viewdata.bitmap == null) {
				continue;
			}
			if (isMoreImageTab(tabIndex)) {
				if (viewdata.tabPos == tabIndex) {
					// Touch coordinates are in view units and are scaled to bitmap pixels. For
					// example, (100,150) with scale 2 tests (200,300).
					if (clickIsImg(viewdata,largeImageX*scale,largeImageY*scale)) {
						clickTime=viewdata.time;
						temp = true;
					}
					
					
					if (temp) {
						ArrayList<ViewDate> tempViewDates = new ArrayList<FaceChangView.ViewDate>();
						for (int k = 0; k < list.size(); k++) {
							if (clickTime == list.get(k).time) {
								tempViewDates.add(list.get(k));
							}
						}
						if (tempViewDates.size()>0) {
							// Moves the whole group to the end in its original order, so it draws
							// above other layers at its scene and is hit first next time.
							list.removeAll(tempViewDates);
							list.addAll(tempViewDates);
						}
						
						break;
						
					}
				}
				// Reached for every layer that is not hit on a multi-image tab, so when nothing is
				// hit clickTime ends at 0.
				clickTime=0L;
			}else {
				if (viewdata.tabPos == tabIndex) {
					if(clickIsImg(viewdata,largeImageX*scale,largeImageY*scale)){
						clickTime=viewdata.time;
						temp = true;
					}
					if (temp) {
						break;
					}
				}
			}
			
		}
		if (temp) {
			return true;
		}
		else return false;
	}
	
	private RectF rectf=new RectF();
	
	/**
	 * The test rectangle starts at imgInf plus the committed offset times scale and is as large as
	 * the bitmap. It ignores any drag still in progress and needs imgInf, which the draw pass
	 * fills in. RectF.contains excludes the right and bottom edges.
	 */
	private boolean clickIsImg(ViewDate viewData,float largeImageX,float largeImageY){
		rectf.set(viewData.movedX*scale+viewData.imgInf.x, viewData.movedY*scale+viewData.imgInf.y, viewData.movedX*scale+viewData.imgInf.x+viewData.bitmap.getWidth(), viewData.movedY*scale+viewData.imgInf.y+viewData.bitmap.getHeight());
		
		return rectf.contains(largeImageX, largeImageY);
	}

	/**
	 * Stores the drag delta as a temporary offset. setLocationEnd folds it into movedX and movedY.
	 * The alternate image moves with its layer.
	 */
	public void setLocationMove(int faceIndex, int tabIndex, float diffW,
			float diffH) {

		if (faceIndex <= 0) {
			return;
		}
		for (int j = 0; j < list.size(); j++) {
			ViewDate viewdata = list.get(j);
			if (isMoreImageTab(tabIndex)) {
				if (viewdata.time == clickTime) {
					// The value is overwritten, not added, so diffW and diffH must be the total
					// movement since the drag began.
					viewdata.moveingX = diffW;
					viewdata.moveingY = diffH;
					if (viewdata.nextData != null) {
						viewdata.nextData.moveingX = diffW;
						viewdata.nextData.moveingY = diffH;
					}
				}
				
			}else{
				if (viewdata.tabPos == tabIndex) {
					viewdata.moveingX = diffW;
					viewdata.moveingY = diffH;
					if (viewdata.nextData != null) {
						viewdata.nextData.moveingX = diffW;
						viewdata.nextData.moveingY = diffH;
					}
				}
			}
			
		}
		
		onDraw();
	}

	/**
	 * Commits the drag. For example, movedX 10 plus moveingX 5 becomes movedX 15 with moveingX 0.
	 * The alternate commits its own copy, which setLocationMove kept equal.
	 */
	public void setLocationEnd(int faceIndex, int tabIndex, float locationX,
			float locationY) {
		if (faceIndex <= 0) {
			return;
		}
		
		
		for (int j = 0; j < list.size(); j++) {
			ViewDate viewdata = list.get(j);
			if (isMoreImageTab(tabIndex)) {
				if (viewdata.time == clickTime) {
					viewdata.movedX += viewdata.moveingX;
					viewdata.movedY += viewdata.moveingY;
					viewdata.moveingX = 0;
					viewdata.moveingY = 0;
					if (viewdata.nextData != null) {
						viewdata.nextData.movedX += viewdata.nextData.moveingX;
						viewdata.nextData.movedY += viewdata.nextData.moveingY;
						viewdata.nextData.moveingX = 0;
						viewdata.nextData.moveingY = 0;
					}
				}
			}else{
				if (viewdata.tabPos == tabIndex) {
					viewdata.movedX += viewdata.moveingX;
					viewdata.movedY += viewdata.moveingY;
					viewdata.moveingX = 0;
					viewdata.moveingY = 0;
					if (viewdata.nextData != null) {
						viewdata.nextData.movedX += viewdata.nextData.moveingX;
						viewdata.nextData.movedY += viewdata.nextData.moveingY;
						viewdata.nextData.moveingX = 0;
						viewdata.nextData.moveingY = 0;
					}
				}
			}
			
		}
		onDraw();

	}

	/**
	 * Copies committed offsets into the clips. Clips are matched by time for multi-image tabs and
	 * by scene otherwise, and the last matching layer wins. Clips without a match keep their
	 * values.
	 */
	public void getMoveInfo(ArrayList<SceneClip> scenedates){
		for (int i = 0; i < scenedates.size(); i++) {
			SceneClip sceneClip = scenedates.get(i);
			
			for (int j = 0; j < list.size(); j++) {
				
				if (isMoreImageTab(sceneClip.tabPos)) {
					if (sceneClip.time == list.get(j).time) {
						
						sceneClip.movedX = list.get(j).movedX;
						sceneClip.movedY = list.get(j).movedY;
					}
				}else {
					if ( sceneClip.sencePos== list.get(j).sencePos) {
						
						sceneClip.movedX = list.get(j).movedX;
						sceneClip.movedY = list.get(j).movedY;
					}
				}
				
			}
		}
	}
	
	
	/**
	 * Restores offsets from the clips using the same matching as getMoveInfo. It does not redraw,
	 * so call Draw afterwards to show the result.
	 */
	public void setMoveInfo(ArrayList<SceneClip> scenedates){
		
		for (int i = 0; i < scenedates.size(); i++) {
			SceneClip sceneClip = scenedates.get(i);
			
			for (int j = 0; j < list.size(); j++) {
				
				ViewDate viewDate2 = list.get(j);
				if (isMoreImageTab(sceneClip.tabPos)) {
					if ( sceneClip.time == viewDate2.time) {

						viewDate2.movedX = sceneClip.movedX;
						viewDate2.movedY = sceneClip.movedY;
					}
				}else {
					if (sceneClip.sencePos== viewDate2.sencePos ) {

						viewDate2.movedX = sceneClip.movedX;
						viewDate2.movedY = sceneClip.movedY;
					}
				}
				
				
				
			}
		}
	}

	/**
	 * Binds this renderer to an ImageView. The blink loop then follows the view's window
	 * attachment, and each frame is posted to the view's thread. scale is computed from the first
	 * frame posted while it is still 0.
	 */
	public void setShowView(final ImageView view) {
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Removing pending messages first means repeated attach events never start a
				// second blink loop.
				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessageDelayed(300, 1500);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacksAndMessages(null);
			}
		});
		this.setDrawListener(new DrawListener() {
			@Override
			public void onDraw(final Bitmap bmp) {
				// onDraw can run on the caller's thread, as with the save getters, so the view is
				// updated through post.
				view.post(new Runnable() {
					@Override
					public void run() {
						view.setImageBitmap(bmp);
						if (scale==0) {
							scale=bmp.getHeight()*1.0f/view.getHeight();
						}
					}
				});
			}
		});
	}
	
}
