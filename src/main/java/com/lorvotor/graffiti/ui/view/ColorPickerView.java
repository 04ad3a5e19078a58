/*
 * Builds a 90x60 bitmap once by sampling colorAt at every pixel, then stretches it over the view,
 * whose size is fixed at 300x200 times the given scale. Each down, move or up touch clamps the
 * finger position to the view, turns it into fractions, recomputes the colour through colorAt,
 * redraws a ring marker there and passes the RGB to the listener. The bitmap is cached in field
 * and never rebuilt.
 */
package com.lorvotor.graffiti.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.listener.ColorPickListener;

/**
 * Free colour field of the colour-picker dialog: left to right the hues (or the given colours),
 * top to bottom from white through the full colour to black. Touching or dragging picks the
 * colour under the finger and reports it at once through the listener as [r, g, b] for the
 * listener's selected scene positions.
 */
public class ColorPickerView extends View {
    /**
     * A small field keeps the pixel loop cheap; the paint's bitmap filtering smooths it when it is
     * stretched to the view size.
     */
    private static final int FIELD_W = 90, FIELD_H = 60;
    private final ColorPickListener listener;
    private final int[] colors;
    private final int width, height;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap field;
    private int color;
    /**
     * Negative coordinates mean nothing has been touched yet, so onDraw draws no marker.
     */
    private float markX = -1, markY = -1;

    /**
     * @param colors the colours along the field, or null for the full hue circle
     */
    public ColorPickerView(Context context, int initColor, double scale, int[] colors, ColorPickListener listener) {
        super(context);
        this.color = initColor;
        this.colors = colors;
        this.listener = listener;
        // With a scale of 1.5 the view measures 450x300 px.
        this.width = (int) (300 * scale);
        this.height = (int) (200 * scale);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent cannot shrink or stretch the view.
        setMeasuredDimension(width, height);
    }

    /** The colour at fractions fx, fy (0..1) of the field. */
    public int colorAt(float fx, float fy) {
        fx = Math.max(0f, Math.min(1f, fx));
        fy = Math.max(0f, Math.min(1f, fy));
        int base;
        if (colors == null || colors.length == 0) {
            // Hue runs from 0 to 359 rather than 360, so the right edge stays just short of
            // wrapping back to the red at the left edge.
            base = Color.HSVToColor(new float[]{fx * 359f, 1f, 1f});
        } else {
            // fx times the count is floored to an index, and fx = 1 would give the count itself,
            // hence the clamp; with 4 colours, fx = 0.6 gives index 2.
            base = colors[Math.min(colors.length - 1, (int) (fx * colors.length))];
        }
        int r = Color.red(base), g = Color.green(base), b = Color.blue(base);
        // The top half blends toward white by w, which falls from 1 at the top to 0 at the middle;
        // the bottom half scales toward black by k, from 1 at the middle to 0 at the bottom. Red
        // (255,0,0) gives (255,127,127) at fy = 0.25 and (127,0,0) at fy = 0.75.
        if (fy < 0.5f) {
            float w = 1f - fy * 2f;
            r += (int) ((255 - r) * w);
            g += (int) ((255 - g) * w);
            b += (int) ((255 - b) * w);
        } else {
            float k = 1f - (fy - 0.5f) * 2f;
            r = (int) (r * k);
            g = (int) (g * k);
            b = (int) (b * k);
        }
        return Color.rgb(r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (field == null) {
            field = Bitmap.createBitmap(FIELD_W, FIELD_H, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < FIELD_H; y++) {
                for (int x = 0; x < FIELD_W; x++) {
                    // Dividing by size minus one lets the last column and row reach exactly 1, so
                    // the field covers the full range of colorAt.
                    field.setPixel(x, y, colorAt(x / (float) (FIELD_W - 1), y / (float) (FIELD_H - 1)));
                }
            }
        }
        canvas.drawBitmap(field, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        if (markX >= 0) {
            // A channel sum above 382, about half of 765, counts as a light colour and gets a
            // black ring; darker colours get a white one.
            markPaint.setColor(Color.red(color) + Color.green(color) + Color.blue(color) > 382 ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(markX, markY, 12, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                markX = Math.max(0, Math.min(getWidth(), event.getX()));
                markY = Math.max(0, Math.min(getHeight(), event.getY()));
                // Math.max(1, ...) keeps the division finite before the view has a size.
                color = colorAt(markX / Math.max(1, getWidth()), markY / Math.max(1, getHeight()));
                invalidate();
                if (listener != null) {
                    List<Integer> rgb = new ArrayList<>();
                    rgb.add(Color.red(color));
                    rgb.add(Color.green(color));
                    rgb.add(Color.blue(color));
                    // Called on every move, so a single drag sends the listener many colour
                    // updates, each for the scene positions it reports at that moment.
                    listener.applyColors(rgb, listener.getSelectedSenceNode());
                }
                return true;
        }
        // Other actions, such as a cancel, are left to the default View handling.
        return super.onTouchEvent(event);
    }

    public int getColor() {
        return color;
    }
}
