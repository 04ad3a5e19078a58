/*
 * Builds one 600x600 picture by stacking image layers on an optional background, with each layer
 * recoloured, dragged and hit-tested on its own. Public calls change the layer list or a layer's
 * offsets or colours, then call onDraw, which repaints the one shared output bitmap through its
 * Canvas and hands it to the DrawListener. Static scene settings from setInitSencePos are shared
 * by every instance and should be set before layers are added, since addSence and onDraw read
 * them. onClick records the touched layer in clickOnDrawListPos, which setLocationMove,
 * setLocationEnd and deleteClickSence then act on, so a click must come first. A Handler loop
 * flips delayPos so that some paired layers blink.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import co.ib.ttt.ibdec;

import app.editor.model.ImageInfo;
import app.editor.model.SceneClip;
import files.FilePathCheck;
import app.util.AssetRectLoader;
import app.util.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressLint("WrongCall")
public class FaceChangViewAll {

    /**
     * Size of the output bitmap. The constructor resets wantW and wantH to these values, and
     * onClick maps touches onto this width.
     */
    public static final int imageYuanW = 600;
    public static final int imageYuanH = 600;
    public static final int moveY = 0;

    /**
     * Scene numbers that get companion images and the blink handling in onDraw; the defaults hold
     * until setInitSencePos replaces them.
     */
    private static int YanBaiSencePos = 9;
    public static int YanZhuSencePos = 10;
    /**
     * Scene numbers whose layers load a companion image, which onDraw shows in place of the layer
     * once the layer has a colour matrix.
     */
    public static List<Integer> coloursImageSencePos = new ArrayList<>();

    /**
     * The lists are cleared and refilled rather than replaced, so the static lists keep their
     * identity and later changes to the caller's lists do not leak in. A null list argument throws
     * at addAll. Layers already added keep the isMoveSence value they got when they were added.
     */
    public static void setInitSencePos(int yanBaiSencePos,
                                       int yanZhuSencePos, List<Integer> coloursSencePos,
                                       List<Integer> hebiChange, List<Integer> xsbhebiChange,
                                       List<Integer> tabSencesOnLast) {
        FaceChangViewAll.YanBaiSencePos = yanBaiSencePos;
        FaceChangViewAll.YanZhuSencePos = yanZhuSencePos;

        listFairbChange.clear();
        listFairbChange.addAll(hebiChange);

        listFairbChangeHsb.clear();
        listFairbChangeHsb.addAll(xsbhebiChange);

        coloursImageSencePos.clear();
        coloursImageSencePos.addAll(coloursSencePos);

        listTabSenceOnLast.clear();
        listTabSenceOnLast.addAll(tabSencesOnLast);
    }


    /**
     * Static, so the last constructed instance decides the value for all; getWantW, getWantH and
     * onClick read it.
     */
    private static int wantW = imageYuanW;
    private static int wantH = imageYuanH;

    /**
     * Scratch list for deleteClickSence, created on first use and emptied after each call.
     */
    private ArrayList<ViewDate> deleteClickSenceList;

    private void setColorMatrixColors(ColorMatrix colorMatrix, float[] src) {
        colorMatrix.set(src);
    }

    /**
     * Builds a 4x5 colour matrix that keeps each channel and adds the target-minus-source
     * difference. Example: from (200,100,50) to (220,80,50) gives offsets +20, -20, 0, so a pixel
     * (210,90,40) is drawn as (230,70,40); results outside 0..255 are clamped by ColorMatrix. Both
     * lists need at least three entries.
     */
    private float[] getColors(List<Integer> listFrom, List<Integer> listTo) {
        int startR = listFrom.get(0);
        int startG = listFrom.get(1);
        int startB = listFrom.get(2);
        int endR = listTo.get(0);
        int endG = listTo.get(1);
        int endB = listTo.get(2);
        return new float[]{
                1, 0, 0, 0, endR - startR,
                0, 1, 0, 0, endG - startG,
                0, 0, 1, 0, endB - startB,
                0, 0, 0, 1, 0
        };
    }

    /**
     * Hue comes out in degrees 0..360, saturation and brightness in 0..1. Example (200,100,100):
     * max 200, min 100, v 0.784, s 0.5, red is max with g >= b, so h = 0. For (100,200,100), h =
     * 120 + 60*0/100 = 120. When red ties for max, the red branches win.
     */
    private static float[] rgb2hsb(int r, int g, int b) {
        int max, min;
        float h, s, v;
        int[] values = new int[]{r, g, b};
        Arrays.sort(values);
        max = values[2];
        min = values[0];
        v = max / 255f;

        if (max == 0)
            s = 0f;
        else
            s = (float) (max - min) / max;

        // A grey input (max == min) has no hue: 0 instead of 0/0.
        if (max == min)
            h = 0;
        else if (max == r && g >= b)
            h = 0 + 60f * (g - b) / (max - min);
        else if (max == r && g < b)
            h = 360f + 60f * (g - b) / (max - min);
        else if (max == g)
            h = 120f + 60f * (b - r) / (max - min);
        else if (max == b)
            h = 240f + 60f * (r - g) / (max - min);
        else
            h = 0;

        float[] hsb = new float[3];
        hsb[0] = h;
        hsb[1] = s;
        hsb[2] = v;
        return hsb;
    }

    /**
     * Before converting, this nudges saturation up by 0.1 and brightness down by 0.1, kept within
     * 0..1, so the result is a deeper, darker version of the input. For example, h 0, s 0.5, v
     * 0.784 becomes s 0.6, v 0.684, which gives RGB (174, 69, 69).
     */
    private static int[] hsb2rgb(float h, float s, float v) {
        s = Math.min(s + 0.1f, 1f);
        v = Math.max(v - 0.1f, 0f);

        int[] rgb = new int[3];
        // The sector is h/60 modulo 6, so h = 360 lands in sector 0 like h = 0; f is the fraction
        // within the sector.
        int hi = (int) (h / 60f % 6);
        float f = h / 60f - hi;
        float f1 = v * (1f - s);
        float f2 = v * (1f - s * f);
        float f3 = v * (1f - s * (1f - f));
        float r, g, b;
        switch (hi) {
            case 0:
                r = v;
                g = f3;
                b = f1;
                break;
            case 1:
                r = f2;
                g = v;
                b = f1;
                break;
            case 2:
                r = f1;
                g = v;
                b = f3;
                break;
            case 3:
                r = f1;
                g = f2;
                b = v;
                break;
            case 4:
                r = f3;
                g = f1;
                b = v;
                break;
            case 5:
                r = v;
                g = f1;
                b = f2;
                break;
            default:
                r = 0;
                g = 0;
                b = 0;
        }
        // Channels are truncated, not rounded: 0.684*255 = 174.4 gives 174.
        rgb[0] = (int) (r * 255.0);
        rgb[1] = (int) (g * 255.0);
        rgb[2] = (int) (b * 255.0);
        return rgb;
    }

    /**
     * One recolour setting made by a setColors call and shared by every scene listed in that call,
     * so its mask bitmaps are loaded once and referenced by each layer. clsBit2 comes from the
     * same path with "_.png" in place of ".png". An empty or null path leaves both masks null,
     * which drawBitmap treats as having no mask.
     */
    public class ColorDate {
        public List<Integer> listTo;
        public List<List<Integer>> listTos;
        public String clsPath;
        public Bitmap clsBit;
        public Bitmap clsBit2;

        public ColorDate(List<Integer> listTo, List<List<Integer>> listTos, String clsPath) {
            this.listTo = listTo;
            this.listTos = listTos;
            this.clsPath = clsPath;
            if (!TextUtils.isEmpty(clsPath)) {
                clsBit = getBitmap(clsPath);
                clsBit2 = getBitmap(clsPath.replace(".png", "_.png"));
            }
        }
    }

    /**
     * Builds one layer and inserts it into the draw list. SenceMax is raised only when sencePos is
     * at least SenceMax: with SenceMax 25, sencePos 30 sets it to 30.
     */
    private void addSence(String path, List<Integer> listFrom, int sencePos, int tabPos, long time) {
        if (sencePos > SenceMax - 1) {
            SenceMax = sencePos;
        }

        ViewDate viewDate = new ViewDate();
        viewDate.sencePos = sencePos;
        viewDate.tabPos = tabPos;
        viewDate.fileName = path;
        // Runs before the main image is loaded; for the two blink scenes it also resets the
        // Handler timer.
        initPairedImage(viewDate, path, sencePos);
        viewDate.bitmap = getBitmap(path);
        viewDate.time = time;
        // Layers whose tab is listed in listTabSenceOnLast are fixed: they are inserted below
        // movable layers, and onClick does not reorder them.
        viewDate.isMoveSence = !listTabSenceOnLast.contains(tabPos);
        // A colour chosen by setColors before this scene's layer existed still applies here,
        // because setColors also stores it per scene in colorTabMap.
        if (colorTabMap.get(sencePos) != null) {
            viewDate.listTo = colorTabMap.get(sencePos).listTo;
            viewDate.listTos = colorTabMap.get(sencePos).listTos;
            viewDate.clsBit = colorTabMap.get(sencePos).clsBit;
            viewDate.clsBit2 = colorTabMap.get(sencePos).clsBit2;
        }
        viewDate.listFrom = listFrom;

        // A matrix is built only when both source and target colours are known; otherwise colors
        // stays null and initViewData clears the paint's filter.
        if (viewDate.listTo != null && listFrom != null) {
            viewDate.colors = getColors(listFrom, viewDate.listTo);
        }

        if (!viewDate.isMoveSence) {
            // insert before the first movable scene, or at the last fixed one if there is none
            int findPos = 0;
            // Example: for [F1, F2, M1] the loop stops at 2, so the new layer goes before M1; for
            // [F1, F2] it ends at 1, so it goes between F1 and F2; an empty list gives 0.
            for (int i = 0; i < list.size(); i++) {
                findPos = i;
                if (list.get(i).isMoveSence) {
                    break;
                }
            }
            list.add(findPos, viewDate);
        } else {
            list.add(viewDate);
        }
    }

    /**
     * Derives the companion path by text replacement. Colour scenes swap "_f0" for "_f1", the
     * YanZhu scene swaps "_f0.png" for "_f1.png", and the YanBai scene swaps "b.png" for "c.png"
     * in the original path. If the substring is absent, replace returns the same path and the
     * companion is the same image.
     */
    private void initPairedImage(ViewDate viewDate, String path, int sencePos) {
        if (coloursImageSencePos.contains(sencePos)) {
            String bpath = path.replace("_f0", "_f1");
            init2Bitmap(viewDate, bpath);

        } else if (sencePos == YanZhuSencePos || sencePos == YanBaiSencePos) {
            String bpath = path.replace("_f0.png", "_f1.png");
            // Adding a YanZhu scene restarts the alternation timer from its first phase. Adding a
            // YanBai scene only stops the timer. Both the first message (300) and later ones (1) go.
            handler.removeCallbacksAndMessages(null);

            if (sencePos == YanBaiSencePos) {
                bpath = path.replace("b.png", "c.png");
            } else {
                delayPos = 0;
                handler.sendEmptyMessageDelayed(300, 1500L);
            }
            init2Bitmap(viewDate, bpath);
        }
    }

    /**
     * A local path is always loaded. An asset path is loaded only if the asset can be opened;
     * otherwise any earlier companion bitmap is recycled and dropped, while the nextData object
     * stays. Passing the old companion bitmap lets a local decode reuse its memory through
     * inBitmap.
     */
    private void init2Bitmap(ViewDate viewDate, String bpath) {
        if (FilePathCheck.isLocalPath(bpath)) {
            if (viewDate.nextData == null) {
                viewDate.nextData = new ViewDate();
            }
            viewDate.nextData.fileName = bpath;
            viewDate.nextData.bitmap = getBitmap(viewDate.nextData.bitmap, bpath, true);
        } else {
            if (isFileExists(bpath)) {
                if (viewDate.nextData == null) {
                    viewDate.nextData = new ViewDate();
                }
                viewDate.nextData.fileName = bpath;
                viewDate.nextData.bitmap = getBitmap(viewDate.nextData.bitmap, bpath, true);
            } else {
                if (viewDate.nextData != null) {
                    recycleBitmap(viewDate.nextData.bitmap);
                    viewDate.nextData.bitmap = null;
                    System.gc();
                }
            }
        }
    }

    /**
     * Checks for an asset by opening and closing a stream; any IOException is printed and counts
     * as absent.
     */
    private boolean isFileExists(String fileName) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(fileName);
            is.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * this object, so handleMessage and its redraw run on that thread.
     */
    private Handler handler = new MyHandler();

    /**
     * Alternates delayPos between 0 and 1, waiting 2000 ms and then 300 ms. onDraw shows the
     * YanBai companion image only while delayPos is 1, which gives a short periodic swap.
     * Removing its messages (1, and the first one, 300) stops the loop.
     */
    public class MyHandler extends Handler {
        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message advances the phase, and the next message always has what 1. Trace
            // after a YanZhu scene is added: delayPos 0, first message at 1500 ms sets it to 1 and
            // queues 300 ms; the next sets 0 and queues 2000 ms; and so on.
            delayPos++;
            if (delayPos >= delays.length) {
                delayPos = 0;
            }
            handler.sendEmptyMessageDelayed(1, delays[delayPos]);
            synchronized (FaceChangViewAll.this) {
                // The draw runs under the instance monitor, taken before lock as getBitmap and
                // getNoBgBitmap take it, so it cannot interleave with them nor deadlock.
                onDraw();
            }
        }
    }

    /**
     * 1 is the short phase in which onDraw shows the YanBai companion and leaves out the YanZhu
     * layer.
     */
    private int delayPos = 0;
    private long[] delays = {2000, 300};

    /**
     * Kept at exactly the output size by setBackground.
     */
    private Bitmap bitmapBg;

    private int widthScreen = 0;

    /**
     * Each is flipped for a single draw by getNoBgBitmap or getBitmap, then restored.
     */
    private Boolean bitmapBgIsShow = true;
    private Boolean bitmapSave = false;

    /**
     * The output bitmap and its Canvas are made once and reused by every draw. screenW is the
     * touch-space width that onClick scales from.
     */
    public FaceChangViewAll(Context context, int screenW) {
        this.context = context;

        wantW = imageYuanW;
        wantH = imageYuanH;
        bitmap = Bitmap.createBitmap(wantW, wantH, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(bitmap);

        widthScreen = screenW;
    }

    /**
     * Repaints the whole output. The background goes first, or transparent pixels when the
     * background is hidden or missing. Layers follow in list order, so later entries end up on
     * top. Finally the listener is notified.
     */
    private synchronized void onDraw() {
        if (bitmap == null) {
            return;
        }

        // setBackground scales the background to the full output, so drawing it at 0,0 covers the
        // whole frame.
        if (bitmapBg != null) {
            if (bitmapBgIsShow) {//需要背景
                mPaint.setColorFilter(null);
                canvas.drawBitmap(bitmapBg, 0, 0, mPaint);
            } else {
                // setPixels overwrites every pixel instead of blending, so the hidden-background
                // frame starts fully transparent.
                initBitmap(bitmap);
            }
        } else {
            // No background: the reused output is cleared too, so no earlier frame shows through.
            initBitmap(bitmap);
        }

        // One matrix serves every layer; set() replaces its whole contents, so nothing carries
        // over between layers.
        ColorMatrix colorMatrix = new ColorMatrix();
        for (int i = 0; i < list.size(); i++) {
            drawTemp = list.get(i);
            if (drawTemp.bitmap == null) {
                continue;
            }
            // Sets this layer's colour filter on mPaint and loads its placement on first draw; it
            // must run before imgInf is read below.
            initViewData(colorMatrix, i);

            // In the short phase (delayPos 1) a YanBai layer shows its companion, and a YanZhu
            // layer leaves showData null and is not drawn. Otherwise a recoloured YanZhu layer
            // shows its companion and a YanBai layer shows itself. bitmapSave forces the steady
            // phase, so a saved picture never catches the blink.
            if ((drawTemp.sencePos == YanBaiSencePos || drawTemp.sencePos == YanZhuSencePos)) {
                ViewDate showData = null;
                if (delayPos == 1 && !bitmapSave) {
                    if (list.get(i).sencePos == YanBaiSencePos) {
                        showData = drawTemp.nextData;
                        if (showData != null && showData.bitmap != null) {
                            // Only the committed offset is copied, so the companion follows the
                            // layer's last dropped position.
                            showData.movedX = drawTemp.movedX;
                            showData.movedY = drawTemp.movedY;
                        } else {
                            showData = null;
                        }
                    }
                } else {
                    showData = drawTemp;
                    if (showData.sencePos == YanZhuSencePos && showData.colors != null) {
                        if (showData.nextData != null) {
                            showData = showData.nextData;
                        }
                    }
                }
                if (showData != null && showData.bitmap != null) {
                    // Offsets are stored in touch coordinates and multiplied by scale into output
                    // pixels. scale is 0 until setShowView measures the view, and until then every
                    // offset is drawn as 0. imgInf adds the layer's own placement in output
                    // pixels.
                    float left = (showData.moveingX + showData.movedX) * scale;
                    float top = (showData.moveingY + showData.movedY) * scale;
                    // userShader is the constant false, so the shader path is chosen by scene
                    // membership. A scene in listFairbChange uses mask clsBit, one only in
                    // listFairbChangeHsb uses clsBit2, and the HSB flag follows membership in
                    // listFairbChangeHsb.
                    if (userShader || listFairbChange.contains(drawTemp.sencePos) || listFairbChangeHsb.contains(drawTemp.sencePos)) {
                        drawBitmap(showData.bitmap, mPaint, canvas, left + showData.imgInf.x, top + showData.imgInf.y, drawTemp.listTo, drawTemp.listTos, listFairbChange.contains(drawTemp.sencePos) ? drawTemp.clsBit : drawTemp.clsBit2, listFairbChangeHsb.contains(drawTemp.sencePos));
                    } else {
                        canvas.drawBitmap(showData.bitmap, left + showData.imgInf.x, top + showData.imgInf.y, mPaint);
                    }
                }
            } else {
                float left = (drawTemp.moveingX + drawTemp.movedX) * scale;
                float top = (drawTemp.moveingY + drawTemp.movedY) * scale;
                // A layer with a companion draws the companion instead only when the companion has
                // a bitmap and the layer has a colour matrix.
                if (drawTemp.nextData != null) {
                    Boolean fairb = false;
                    if (drawTemp.nextData != null && drawTemp.nextData.bitmap != null && drawTemp.colors != null) {
                        fairb = true;
                    }

                    if (userShader || listFairbChange.contains(drawTemp.sencePos) || listFairbChangeHsb.contains(drawTemp.sencePos)) {
                        drawBitmap(fairb ? drawTemp.nextData.bitmap : drawTemp.bitmap, mPaint, canvas, left + drawTemp.imgInf.x, top + drawTemp.imgInf.y, drawTemp.listTo, drawTemp.listTos, listFairbChange.contains(drawTemp.sencePos) ? drawTemp.clsBit : drawTemp.clsBit2, listFairbChangeHsb.contains(drawTemp.sencePos));
                    } else {
                        canvas.drawBitmap(fairb ? drawTemp.nextData.bitmap : drawTemp.bitmap, left + drawTemp.imgInf.x, top + drawTemp.imgInf.y, mPaint);
                    }
                } else {
                    if (userShader || listFairbChange.contains(drawTemp.sencePos) || listFairbChangeHsb.contains(drawTemp.sencePos)) {
                        drawBitmap(drawTemp.bitmap, mPaint, canvas, left + drawTemp.imgInf.x, top + drawTemp.imgInf.y, drawTemp.listTo, drawTemp.listTos, listFairbChange.contains(drawTemp.sencePos) ? drawTemp.clsBit : drawTemp.clsBit2, listFairbChangeHsb.contains(drawTemp.sencePos));
                    } else {
                        canvas.drawBitmap(drawTemp.bitmap, left + drawTemp.imgInf.x, top + drawTemp.imgInf.y, mPaint);
                    }
                }
            }
        }

        canvas.save();
        canvas.restore();

        // The listener always receives the same bitmap object, whose pixels the next draw
        // overwrites.
        if (drawListener != null) {
            drawListener.onDraw(bitmap);
        }
    }


    /**
     * Decodes as a file path first. If that yields null, paths containing "txt/" are read as plain
     * assets, and others go to ibdec.getTrustBitmap. The result may be null.
     */
    private Bitmap getBitmap(String fileName) {
        Bitmap data = BitmapFactory.decodeFile(fileName);
        if (data == null) {
            if (fileName != null && fileName.indexOf("txt/") != -1) {
                try (InputStream in = context.getAssets().open(fileName)) {
                    data = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                data = ibdec.getTrustBitmap(context, fileName);
            }
        }
        return data;
    }

    /**
     * reuseBitmap is passed through inBitmap so its memory can be reused. The options apply only
     * to local files and to plain asset reads (asLayerImage false). If every path fails,
     * reuseBitmap is returned unchanged.
     */
    private Bitmap getBitmap(Bitmap reuseBitmap, String fileName, Boolean asLayerImage) {
        Bitmap data = reuseBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inBitmap = reuseBitmap;
        options.inSampleSize = 1;
        // Only this branch and the plain-asset branch decode with options, so only they reuse
        // reuseBitmap's memory.
        if (FilePathCheck.isLocalPath(fileName)) {
            data = BitmapFactory.decodeFile(fileName, options);
        } else {
            if (asLayerImage) {
                if (fileName != null && fileName.indexOf("txt/") != -1) {
                    try (InputStream in = context.getAssets().open(fileName)) {
                        data = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    data = ibdec.getTrustBitmap(context, fileName);
                }
            } else {
                try (InputStream is = context.getAssets().open(fileName)) {
                    data = BitmapFactory.decodeStream(is, null, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * The pixel array is allocated once, sized from the bitmap passed first, and left all zero; it
     * is never written.
     */
    private void initBitmap(Bitmap bitmap) {
        if (pixels == null) {
            pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * The placement (imgInf) is loaded once per layer; the ViewDate scale flag records that, and
     * is a separate thing from the float scale field. Paired scenes load their companion's
     * placement too, since onDraw may draw the companion at its own imgInf.
     */
    private void initViewData(ColorMatrix colorMatrix, int nowIndex) {
        if (list.get(nowIndex).colors != null) {
            setColorMatrixColors(colorMatrix, list.get(nowIndex).colors);
            mPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            mPaint.setColorFilter(null);
        }
        if (!list.get(nowIndex).scale) {
            initImageInfo(list.get(nowIndex));
            if (coloursImageSencePos.contains(list.get(nowIndex).sencePos) || list.get(nowIndex).sencePos == YanBaiSencePos || list.get(nowIndex).sencePos == YanZhuSencePos) {
                initImageInfo(list.get(nowIndex).nextData);
            }
        }
    }


    /**
     * canvas
     */
    private Canvas canvas;
    /**
     * bitmap
     */
    private Bitmap bitmap;
    /**
     * Constants steering onDraw and drawBitmap: the shader path is never forced, and a
     * multi-colour request uses the mask when one is available.
     */
    private final Boolean userShader = false;
    private final Boolean userSrcDrc = true;
    private int SenceMax = 25;
    /**
     * One paint for all drawing; its colour filter, shader and xfermode are set per layer and must
     * be reset before the next plain draw.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by drawBitmap so the mask path allocates no rectangles per frame.
     */
    private final RectF saveRectF = new RectF();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private int[] pixels;
    /**
     * Output pixels per view pixel, set once by setShowView and applied to stored offsets in
     * onDraw.
     */
    private float scale = 0.0f;
    private Context context;
    /**
     * Draw order from bottom to top; fixed layers stay ahead of movable ones.
     */
    private ArrayList<ViewDate> list = new ArrayList();
    /**
     * 保存ClickOnDraw中被点击的人物所在list中的position
     */
    private int clickOnDrawListPos = 0;
    /**
     * Latest setting per scene number; a later setColors for the same scene replaces the entry.
     */
    private HashMap<Integer, ColorDate> colorTabMap = new HashMap<>();

    /**
     * Static scene-number lists shared by every instance and filled only by setInitSencePos.
     */
    public static ArrayList<Integer> listFairbChange = new ArrayList();
    public static ArrayList<Integer> listFairbChangeHsb = new ArrayList();
    public static ArrayList<Integer> listTabSenceOnLast = new ArrayList();

    /**
     * Stores the setting per scene for layers added later, and updates every existing layer of
     * those scenes. Example: sences [3,4] map both scenes to one ColorDate, so they share its
     * masks. A layer with no listFrom gets colors null and is drawn without a matrix.
     */
    public void setColors(List<Integer> listTo, List<List<Integer>> listTos, String clsPath, List<Integer> sences, int changeType, int tabPositionAll) {
        ColorDate colorDate = new ColorDate(listTo, listTos, clsPath);
        for (int i = 0; i < sences.size(); i++) {
            colorTabMap.put(sences.get(i), colorDate);
        }
        for (int i = 0; i < list.size(); i++) {
            if (sences.contains(list.get(i).sencePos)) {
                list.get(i).listTo = listTo;
                list.get(i).listTos = listTos;
                list.get(i).clsBit = colorDate.clsBit;
                list.get(i).clsBit2 = colorDate.clsBit2;

                if (list.get(i).listFrom != null && list.get(i).listTo != null) {
                    list.get(i).colors = getColors(list.get(i).listFrom, list.get(i).listTo);
                } else {
                    list.get(i).colors = null;
                }
            }
        }
        onDraw();
    }

    /**
     * The map is updated for every listed scene, but among existing layers only those added with
     * this time change, so groups of the same scene can keep different colours.
     */
    public void setColors(List<Integer> listTo, List<List<Integer>> listTos, String clsPath, List<Integer> sences, int changeType, int tabPositionAll, long time) {
        ColorDate colorDate = new ColorDate(listTo, listTos, clsPath);
        for (int i = 0; i < sences.size(); i++) {
            colorTabMap.put(sences.get(i), colorDate);
        }
        for (int i = 0; i < list.size(); i++) {
            if (sences.contains(list.get(i).sencePos) && list.get(i).time == time) {
                list.get(i).listTo = listTo;
                list.get(i).listTos = listTos;
                list.get(i).clsBit = colorDate.clsBit;
                list.get(i).clsBit2 = colorDate.clsBit2;

                if (list.get(i).listFrom != null && list.get(i).listTo != null) {
                    list.get(i).colors = getColors(list.get(i).listFrom, list.get(i).listTo);
                } else {
                    list.get(i).colors = null;
                }
            }
        }
        onDraw();

    }

    public static int getWantW() {
        return wantW;
    }

    public static int getWantH() {
        return wantH;
    }

    /**
     * The comparison unboxes the Integer, so values are compared, not references. The break leaves
     * only the inner loop and does not change the result.
     */
    public Boolean containsSences(List<Integer> sences) {
        Boolean contains = false;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < sences.size(); j++) {
                if (list.get(i).sencePos == sences.get(j)) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    public void addSenceDraw(String path, List<Integer> listFrom, int sencePos, int tabPos, long time) {
        addSence(path, listFrom, sencePos, tabPos, time);
        onDraw();
    }

    /**
     * Layers are collected first and removed afterwards, so removal does not shift the loop index.
     * Shared masks from ColorDate are not recycled, since other layers may still reference them.
     */
    @SuppressLint("WrongCall")
    public void deleteSence(int sencePos, int tabPos) {
        List<ViewDate> listTemp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).sencePos == sencePos && list.get(i).tabPos == tabPos) {
                list.get(i).imgInf = null;
                list.get(i).colors = null;
                recycleBitmap(list.get(i).bitmap);
                if (list.get(i).nextData != null) {
                    recycleBitmap(list.get(i).nextData.bitmap);
                }
                listTemp.add(list.get(i));
            }
        }

        for (int i = 0; i < listTemp.size(); i++) {
            list.remove(listTemp.get(i));
        }
        // Removing the YanZhu scene stops the alternation loop, its first message (300) too.
        if (sencePos == YanZhuSencePos) {
            handler.removeCallbacksAndMessages(null);
        }
        onDraw();
    }

    /**
     * 传给监听
     */
    public synchronized Bitmap getBitmap() {
        // Draws once in the steady blink phase and returns the shared output bitmap; the listener
        // is also called during that draw. Callers that keep the bitmap see later draws in it.
        synchronized (lock) {
            bitmapSave = !bitmapSave;
            onDraw();
            bitmapSave = !bitmapSave;
        }
        return bitmap;
    }

    /**
     * Draws once over cleared pixels instead of the background. The returned bitmap keeps that
     * frame until the next draw.
     */
    public synchronized Bitmap getNoBgBitmap() {
        synchronized (lock) {
            bitmapBgIsShow = !bitmapBgIsShow;
            onDraw();
            bitmapBgIsShow = !bitmapBgIsShow;
        }
        return bitmap;
    }

    public void Draw() {
        onDraw();
    }

    /**
     * Recycles every layer and companion bitmap, forgets all colour settings and stops the blink
     * timer. The background and the static scene lists are kept, so the final draw shows the
     * background alone.
     */
    public void clear() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).imgInf = null;
            list.get(i).colors = null;
            recycleBitmap(list.get(i).bitmap);
            list.get(i).bitmap = null;
            if (list.get(i).nextData != null) {
                recycleBitmap(list.get(i).nextData.bitmap);
                list.get(i).nextData.bitmap = null;
            }
        }
        colorTabMap.clear();

        handler.removeCallbacksAndMessages(null);
        list.clear();
        onDraw();
    }

    /**
     * The guard makes repeated calls on the same or a null bitmap harmless.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Ends a drag. The live offset of the layer at clickOnDrawListPos is folded into its stored
     * offset. The result is then copied to every layer sharing the same time, so a group stays
     * together. Values of tips of 0 or below are ignored.
     */
    public void setLocationEnd(int tips, int tabPositionAll, float x2, float y2) {
        if (tips <= 0) {
            return;
        }
        // blackBjPos ends as the nearest layer at or above the selected one whose tab number
        // equals YanBaiSencePos, or 0; when the YanZhu tab is dragged, that layer is committed as
        // well.
        int blackBjPos = 0;
        ViewDate selectView = null;
        long time = 0;
        for (int i = list.size() - 1; i > -1; i--) {
            selectView = list.get(i);
            time = selectView.time;
            if (selectView.tabPos == YanBaiSencePos) {
                blackBjPos = i;
            }
            if (selectView.tabPos != tabPositionAll || i != clickOnDrawListPos) {
                continue;
            }
            // Folds the live drag into the committed offset: movedX 10 and moveingX 25 give movedX
            // 35 and moveingX 0.
            selectView.movedX += selectView.moveingX;
            selectView.movedY += selectView.moveingY;
            selectView.moveingX = 0;
            selectView.moveingY = 0;
            if (YanZhuSencePos == tabPositionAll) {
                list.get(blackBjPos).movedX += list.get(blackBjPos).moveingX;
                list.get(blackBjPos).movedY += list.get(blackBjPos).moveingY;
                list.get(blackBjPos).moveingX = 0;
                list.get(blackBjPos).moveingY = 0;
            }
            if (selectView.nextData != null) {
                selectView.nextData.movedX += selectView.nextData.moveingX;
                selectView.nextData.movedY += selectView.nextData.moveingY;
                selectView.nextData.moveingX = 0;
                selectView.nextData.moveingY = 0;
            }
            break;
        }
        // Layers added with the same time form a group; each is given the selected layer's exact
        // offsets, so the group moves as one.
        for (int i = list.size() - 1; i > -1; i--) {
            if (list.get(i).time == time && list.get(i) != selectView) {
                list.get(i).moveingX = selectView.moveingX;
                list.get(i).moveingY = selectView.moveingY;
                list.get(i).movedX = selectView.movedX;
                list.get(i).movedY = selectView.movedY;
            }
        }
        onDraw();
    }

    /**
     * Drag in progress: x2 and y2 are the total offset since the drag started, not a step. They
     * are stored as the live offset and mirrored to grouped layers, as in setLocationEnd.
     */
    public void setLocationMove(int tips, int tabPositionAll, float x2, float y2) {
        if (tips <= 0) {
            return;
        }
        int blackBjPos = 0;
        ViewDate selectView = null;
        long time = 0;
        for (int i = list.size() - 1; i > -1; i--) {
            selectView = list.get(i);
            if (selectView.tabPos == YanBaiSencePos) {
                blackBjPos = i;
            }
            if (selectView.tabPos != tabPositionAll || i != clickOnDrawListPos) {
                continue;
            }

            // The value is replaced, not added: finger offsets of 40 then 55 store 55, and onDraw
            // adds movedX to it.
            selectView.moveingX = x2;
            selectView.moveingY = y2;
            time = selectView.time;
            if (YanZhuSencePos == tabPositionAll) {
                list.get(blackBjPos).moveingX = x2;
                list.get(blackBjPos).moveingY = y2;
            }
            if (selectView.nextData != null) {
                selectView.nextData.moveingX = x2;
                selectView.nextData.moveingY = y2;
            }
            break;
        }
        for (int i = list.size() - 1; i > -1; i--) {
            if (list.get(i).time == time && list.get(i) != selectView) {
                list.get(i).moveingX = selectView.moveingX;
                list.get(i).moveingY = selectView.moveingY;
                list.get(i).movedX = selectView.movedX;
                list.get(i).movedY = selectView.movedY;
            }
        }
        onDraw();
    }

    /**
     * One drawn layer, or through nextData its companion image. movedX and movedY are the
     * committed offset in touch coordinates, and moveingX and moveingY the live drag offset. time
     * groups layers added together, and colors holds the getColors matrix or null.
     */
    public class ViewDate {
        public String fileName;
        public Bitmap bitmap;
        public int sencePos;
        public Bitmap clsBit;
        public Bitmap clsBit2;
        public List<Integer> listFrom;
        public List<Integer> listTo;
        public List<List<Integer>> listTos;
        public int tabPos;
        public Boolean scale = false;
        public float[] colors;
        public Boolean colorChange = true;
        //视角移动
        public Boolean isMoveSence = true;
        public float moveingX = 0f;
        public float moveingY = 0f;
        public float movedX = 0f;
        public float movedY = 0f;
        /**
         * Null until the layer's first draw; onClick reads it, so a layer must have been drawn
         * before it can be clicked.
         */
        public ImageInfo imgInf;//图片的偏移赛讯
        public ViewDate nextData;
        public long time;

        /**
         * Only this class creates layers.
         */
        private ViewDate() {
        }
    }

    /**
     * 触摸事件
     */
    public Boolean onClick(int tips, int tabPositionAll, float x, float y) {
        // Maps touch space onto the output width: screen 1080 gives 600/1080 ≈ 0.556. A touch at x
        // 540 with movedX 0 and imgInf.x 100 tests output pixel 300 - 100 = 200 of the layer
        // bitmap.
        float wZoom = wantW / (float) widthScreen;
        Boolean touched = false;// 是否触摸到view
        // Falls back to the top layer when nothing on the tab is hit.
        clickOnDrawListPos = list.size() - 1;

        String clickOnDrawFileName = null;
        ViewDate selectView = null;
        long selectTime = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            selectView = list.get(i);
            if (selectView.tabPos != tabPositionAll) {
                continue;
            }

            Bitmap bitmapTemp = selectView.bitmap;
            if (bitmapTemp == null) {
                // The whole click fails as soon as a layer on this tab has no bitmap, even if a
                // layer below it would have been hit.
                return false;
            }
            float clickX = (x - selectView.movedX) * wZoom - selectView.imgInf.x;
            float clickY = (y - selectView.movedY) * wZoom - selectView.imgInf.y;

            if (clickIsImg(bitmapTemp, clickX, clickY)) {
                touched = true;
                clickOnDrawListPos = i;
                clickOnDrawFileName = selectView.fileName;
                selectTime = selectView.time;
                break;
            }
        }

        // A hit on a movable layer brings its whole time group to the top, in its existing order,
        // so it draws above the rest. The clicked layer's new index is then found again by file
        // name and time.
        if (touched && selectView.isMoveSence) {
            long groupTime = selectView.time;
            ArrayList<ViewDate> listDate = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (groupTime == list.get(i).time) {
                    listDate.add(list.get(i));
                    list.remove(list.get(i));
                    // Stepping back after a removal keeps the next element from being skipped.
                    i--;
                }
            }
            list.addAll(listDate);

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).fileName.equals(clickOnDrawFileName) && list.get(i).time == selectTime) {
                    clickOnDrawListPos = i;//移动过去了， 所以要重置
                    break;
                }
            }
        }

        return touched;
    }

    private boolean clickIsImg(Bitmap selectedImage, float x, float y) {
        // Bitmaps 80 pixels high are hit anywhere in their bounds. Any other bitmap is hit only on
        // a pixel that is not fully transparent. Coordinates outside the bitmap make getPixel
        // throw, which is caught and counts as a miss.
        if (selectedImage.getHeight() == selectedImage.getHeight() && selectedImage.getHeight() == 80) {
            RectF rectF = new RectF(0, 0, selectedImage.getWidth(), selectedImage.getHeight());
            Boolean contains = rectF.contains(x, y);
            return contains;
        }
        try {
            if (selectedImage.getPixel((int) x, (int) y) == Color.TRANSPARENT) {
                //透传颜色为0
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes the clicked layer and every other layer with its time, recycling their main bitmaps,
     * and returns that time so the caller can drop its own records. clickOnDrawListPos must be a
     * valid index.
     */
    public long deleteClickSence() {
        ViewDate viewDate = list.get(clickOnDrawListPos);
        list.remove(viewDate);

        recycleBitmap(viewDate.bitmap);

        if (deleteClickSenceList == null) {
            deleteClickSenceList = new ArrayList<>();
        }
        long time = viewDate.time;
        for (int i = list.size() - 1; i > -1; i--) {
            if (list.get(i).time == time && list.get(i) != viewDate) {
                deleteClickSenceList.add(list.get(i));
            }
        }
        for (int i = 0; i < deleteClickSenceList.size(); i++) {
            list.remove(deleteClickSenceList.get(i));
            recycleBitmap(deleteClickSenceList.get(i).bitmap);
        }
        deleteClickSenceList.clear();
        onDraw();
        return time;
    }

    /**
     * Taken only inside the synchronized getBitmap and getNoBgBitmap, after the instance monitor.
     */
    private Object lock = new Object();

    /**
     * The background is decoded into a new bitmap, so a picture of any size shows, with the asset
     * read as a plain stream.
     */
    public void setBackground(String imgBg) {
        bitmapBg = getBitmap(null, imgBg, false);
        // Any other size is scaled to exactly the output size.
        if (bitmapBg != null && (bitmapBg.getWidth() != wantW || bitmapBg.getHeight() != wantH)) {
            bitmapBg = ImageUtils.scaleBitmap(bitmapBg, wantW, wantH);
        }
        onDraw();
    }

    /**
     * The layer being drawn; it is meaningful only during onDraw.
     */
    private ViewDate drawTemp;

    private void initImageInfo(ViewDate viewDate) {
        if (viewDate == null) {
            return;
        }
        viewDate.scale = true;
        // The rectangle is copied into a new ImageInfo, so no two layers share one placement
        // object.
        ImageInfo rectInf = AssetRectLoader.getRectOrDefault(viewDate.fileName);
        viewDate.imgInf = new ImageInfo(rectInf.x, rectInf.y, rectInf.w, rectInf.h);
    }

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;

    }

    /**
     * Called at the end of every draw, on the thread that ran it; that includes the Handler's
     * thread for blink frames.
     */
    public interface DrawListener {
        void onDraw(Bitmap bitmap);
    }

    private DrawListener drawListener;

    /**
     * Restores committed offsets from saved clips, matched by scene number and time. Live drag
     * offsets are left unchanged.
     */
    public void setMoveInfo(ArrayList<SceneClip> sceneClipArrayList) {
        for (int i = 0; i < sceneClipArrayList.size(); i++) {
            SceneClip sceneClip = sceneClipArrayList.get(i);
            for (int j = 0; j < list.size(); j++) {
                ViewDate view = list.get(j);
                if (sceneClip.sencePos == view.sencePos && sceneClip.time == view.time) {
                    view.movedX = sceneClip.movedX;
                    view.movedY = sceneClip.movedY;
                }
            }
        }
        onDraw();
    }

    /**
     * Copies committed offsets back into the clips; a clip with no matching layer keeps its
     * values.
     */
    public void getMoveInfo(ArrayList<SceneClip> sceneClipArrayList) {
        for (int i = 0; i < sceneClipArrayList.size(); i++) {
            SceneClip sceneClip = sceneClipArrayList.get(i);
            for (int j = 0; j < list.size(); j++) {
                ViewDate view = list.get(j);
                if (sceneClip.sencePos == view.sencePos && sceneClip.time == view.time) {
                    sceneClip.movedX = view.movedX;
                    sceneClip.movedY = view.movedY;
                }
            }
        }
    }


    /**
     * Scene numbers of layers on the given tab, skipping one group by time; a scene appears once
     * per matching layer.
     */
    public ArrayList<Integer> getSence(int tips, int tabPositionAll, long excludedTime) {
        ArrayList<Integer> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tabPos == tabPositionAll && list.get(i).time != excludedTime) {
                result.add(list.get(i).sencePos);
            }
        }
        return result;
    }

    /**
     * Three modes. If listTo is the triple -1, a usable mask is drawn, cut to the layer's shape;
     * without one, the three listTos colours run as a gradient across the image. Any other colour
     * is multiplied over the image, and with no listTo the image is drawn plain. The caller's
     * colour filter is cleared first.
     */
    private void drawBitmap(Bitmap selectedImage, Paint mPaint, Canvas canvas, float left, float top, List<Integer> listTo, List<List<Integer>> listTos, Bitmap clsBit, boolean isHsb) {//画当前场景
        mPaint.setColorFilter(null);

        BitmapShader bitmapShader1 = new BitmapShader(selectedImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (listTo != null && listTo.size() > 1) {
            if (listTo.get(0) == listTo.get(1) && listTo.get(2) == listTo.get(0) && listTo.get(1) == listTo.get(2) && listTo.get(0) == -1) {
                if (!userSrcDrc || clsBit == null || clsBit.isRecycled()) {
                    mPaint.setShader(!isHsb ? getComposeShader(listGetColor(listTos.get(0)), listGetColor(listTos.get(1)), listGetColor(listTos.get(2)), selectedImage) : getComposeShader(listGetColorHsb(listTos.get(0)), listGetColorHsb(listTos.get(1)), listGetColorHsb(listTos.get(2)), selectedImage));
                } else {
                    // Source and destination map the whole mask onto the layer's full size,
                    // whatever the mask's own size.
                    saveRectF.set(0, 0, selectedImage.getWidth(), selectedImage.getHeight());
                    srcRect.set(0, 0, clsBit.getWidth(), clsBit.getHeight());
                    dstRect.set(0, 0, selectedImage.getWidth(), selectedImage.getHeight());

                    canvas.translate(left, top);

                    // The layer bitmap is drawn with DST_IN into an offscreen layer, so the mask
                    // survives only where the layer is opaque. restoreToCount composites the
                    // result at left, top. This path returns early and never sets a shader on
                    // mPaint.
                    int saveId = canvas.saveLayer(saveRectF, mPaint, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(clsBit, srcRect, dstRect, mPaint);

                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(selectedImage, 0, 0, mPaint);
                    mPaint.setXfermode(null);
                    canvas.restoreToCount(saveId);
                    canvas.translate(-left, -top);

                    return;
                }

            } else {
                int color = !isHsb ? listGetColor(listTo) : listGetColorHsb(listTo);
                int[] colorsTemp = {color, color, color};
                // Three equal colours make a flat fill, so MULTIPLY tints each pixel: with colour
                // (255,128,0), white becomes (255,128,0) and mid grey 128 becomes about
                // (128,64,0).
                LinearGradient linearGradient = new LinearGradient(0, selectedImage.getHeight(), selectedImage.getWidth(), selectedImage.getHeight(), colorsTemp, null, Shader.TileMode.MIRROR);
                ComposeShader composeShader = new ComposeShader(bitmapShader1, linearGradient, PorterDuff.Mode.MULTIPLY);
                mPaint.setShader(composeShader);
            }

        } else {
            mPaint.setShader(bitmapShader1);
        }
        mPaint.setAntiAlias(true);

        canvas.translate(left, top);
        canvas.drawRect(0, 0, selectedImage.getWidth(), selectedImage.getHeight(), mPaint);
        canvas.translate(-left, -top);//画布还原
        // The shader holds this layer's bitmap: later plain draws with mPaint must not use it.
        mPaint.setShader(null);
    }

    private int listGetColor(List<Integer> listColor) {
        // Color.rgb packs the three channels with full alpha.
        return Color.rgb(listColor.get(0), listColor.get(1), listColor.get(2));
    }

    private int listGetColorHsb(List<Integer> listColor) {
        // Round trip through HSB with the deepening step in hsb2rgb: (200,100,100) becomes
        // (174,69,69).
        float[] rgb2hsb = rgb2hsb(listColor.get(0), listColor.get(1), listColor.get(2));
        int[] hsb2rgb = hsb2rgb(rgb2hsb[0], rgb2hsb[1], rgb2hsb[2]);
        return Color.rgb(hsb2rgb[0], hsb2rgb[1], hsb2rgb[2]);
    }

    private ComposeShader getComposeShader(int color1, int color2, int color3, Bitmap bitmap) {
        // The gradient runs horizontally from color1 at the left edge through color2 to color3 at
        // the right, mirrored beyond the bitmap width, and is multiplied over the repeated bitmap.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        LinearGradient linearGradient = new LinearGradient(0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight(), new int[]{color1, color2, color3}, null, Shader.TileMode.MIRROR);
        return new ComposeShader(bitmapShader, linearGradient, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Drawing may happen off the UI thread, so the image is set through post. scale is measured
     * once, on the first image: output height 600 on a view 900 tall gives 0.667, so a 90-pixel
     * drag is drawn 60 output pixels away.
     */
    public void setShowView(final ImageView showView) {
        setDrawListener(new DrawListener() {
            @Override
            public void onDraw(final Bitmap bitmap) {
                showView.post(new Runnable() {
                    @Override
                    public void run() {
                        showView.setImageBitmap(bitmap);
                        if (scale == 0) {
                            int height = showView.getHeight();
                            scale = bitmap.getHeight() * 1f / height;
                        }
                    }
                });
            }
        });
    }

}
