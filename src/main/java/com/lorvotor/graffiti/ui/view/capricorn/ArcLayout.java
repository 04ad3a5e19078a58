package com.lorvotor.graffiti.ui.view.capricorn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.lorvotor.graffiti.R;

import app.util.DisplayUtil;

/**
 * Lays its children out on an arc around its centre, from fromDegrees to toDegrees (0 is right,
 * 90 is down). Collapsed, every child sits at the centre, under ArcMenu's control button.
 */
public class ArcLayout extends ViewGroup {
	private static final int CHILD_PADDING = 5;
	private int mChildSize;
	private float mFromDegrees = 270.0f;
	private float mToDegrees = 360.0f;
	private int mRadius;
	private boolean mExpanded = false;

	public ArcLayout(Context context) {
		super(context);
	}

	public ArcLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcLayout, 0, 0);
			mFromDegrees = a.getFloat(R.styleable.ArcLayout_fromDegrees, mFromDegrees);
			mToDegrees = a.getFloat(R.styleable.ArcLayout_toDegrees, mToDegrees);
			// Negative sizes are clamped to 0.
			mChildSize = Math.max(a.getDimensionPixelSize(R.styleable.ArcLayout_childSize, 0), 0);
			a.recycle();
		}
	}

	/**
	 * The smallest radius at which neighbouring children of childSize don't overlap on the arc.
	 */
	private int computeRadius() {
		int count = getChildCount();
		// With fewer than two children there is no gap to keep.
		if (count < 2) {
			return mChildSize;
		}
		float perRadians = (float) Math.toRadians(Math.abs(mToDegrees - mFromDegrees) / (count - 1));
		// The gap between neighbours is 2r sin(step/2). Example: 90 degrees, 3 children, size 40:
		// (45 / 2 = 22 in integer maths) / sin(22.5°) gives 57. from and to must differ; equal
		// angles make sin 0 and the cast gives Integer.MAX_VALUE.
		int radius = (int) ((mChildSize + CHILD_PADDING) / 2 / Math.sin(perRadians / 2));
		return Math.max(radius, mChildSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mRadius = computeRadius();
		// The parent's specs are ignored. Room for the radius on both sides, half a child past
		// each edge, and padding.
		int size = mRadius * 2 + mChildSize + CHILD_PADDING * 2;
		setMeasuredDimension(size, size);
		int childSpec = MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childSpec, childSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			// Collapsed children all get the centre frame and overlap there.
			Rect frame = childFrame(i, mExpanded ? mRadius : 0);
			getChildAt(i).layout(frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	private Rect childFrame(int index, int radius) {
		int count = getChildCount();
		// Children spread evenly with the first and last on the ends; a single child sits at
		// fromDegrees.
		float degrees = count < 2 ? mFromDegrees : mFromDegrees + (mToDegrees - mFromDegrees) * index / (count - 1);
		int cx = getWidth() / 2 + (int) (radius * Math.cos(Math.toRadians(degrees)));
		int cy = getHeight() / 2 + (int) (radius * Math.sin(Math.toRadians(degrees)));
		return new Rect(cx - mChildSize / 2, cy - mChildSize / 2, cx + mChildSize / 2, cy + mChildSize / 2);
	}

	/**
	 * Opens a closed arc or closes an open one. With showAnimation the children fly out from, or
	 * back into, the centre.
	 */
	public void switchState(boolean showAnimation) {
		if (showAnimation) {
			for (int i = 0; i < getChildCount(); i++) {
				Rect open = childFrame(i, mRadius);
				float dx = getWidth() / 2 - open.centerX();
				float dy = getHeight() / 2 - open.centerY();
				// Closing flies from the open spot to the centre. Opening lays the children out
				// open and flies them in from the centre.
				Animation animation = mExpanded ? new TranslateAnimation(0, dx, 0, dy) : new TranslateAnimation(dx, 0, dy, 0);
				animation.setDuration(300);
				// Children start 30 ms apart, so the last one ends at 300 + (count - 1) * 30 ms.
				animation.setStartOffset(i * 30);
				animation.setInterpolator(new DecelerateInterpolator());
				// Closing lays the children out at the centre only when the flight ends.
				if (mExpanded) {
					animation.setFillAfter(true);
				}
				getChildAt(i).setAnimation(animation);
			}
		}
		mExpanded = !mExpanded;
		if (!mExpanded && showAnimation) {
			// Waits out the last flight, then clears the filled end state and lays the children
			// out at the centre.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < getChildCount(); i++) {
						getChildAt(i).clearAnimation();
					}
					requestLayout();
				}
			}, 300 + getChildCount() * 30);
		} else {
			requestLayout();
		}
		invalidate();
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	public void setArc(float fromDegrees, float toDegrees) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		requestLayout();
	}

	public int getChildSize() {
		return mChildSize;
	}

	public void setChildSize(int size) {
		mChildSize = Math.max(size, 0);
		requestLayout();
	}

	/**
	 * The arc from..to in degrees, with children of size dp.
	 */
	public void setDegrees(int from, int to, int size) {
		setChildSize(DisplayUtil.dpToPx(getContext(), size));
		setArc(from, to);
	}
}
