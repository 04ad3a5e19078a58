/*
 * A draggable arc-shaped pop-up menu built from an inflated layout holding an ArcLayout of items,
 * a touchable control area and a hint icon. A tap on the control area rotates the hint, calls the
 * ArcLayout's switchState(true) and notifies an optional onArcLayoutClick. A drag moves the whole
 * view once the finger has gone more than 10 px. On release after a drag, the screen quadrant of
 * the last point relative to (w/2, h/2) picks the arc's degree range. Items added through addItem
 * zoom and fade while their siblings shrink and fade, and when the chosen item's animation ends
 * every item is reset and switchState(false) is called.
 */
package com.lorvotor.graffiti.ui.view.capricorn;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvotor.graffiti.R;

import app.util.DisplayUtil;

@SuppressLint("NewApi")
public class ArcMenu extends RelativeLayout {
	private ArcLayout mArcLayout;
	private ImageView mHintView;
	private onArcLayoutClick arcLayoutClick;
	/**
	 * Last chosen quadrant as Gravity flags; it starts at 0, so the first drag that ends in any
	 * quadrant counts as a change.
	 */
	private int gravity;
	/**
	 * Raw screen coordinates of the gesture's down event and latest move event, shared across one
	 * down-to-up gesture.
	 */
	private PointF pointStart=new PointF();
	private PointF pointMove=new PointF();
	private Boolean isMove=false;//是否滑动
	/**
	 * Half of each value offsets the dragged view and also gives the quadrant centre; setMove
	 * replaces these defaults.
	 */
	private int w=720;
	private int h=740;

	public ArcMenu(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Only this constructor reads XML attributes; the one-argument path keeps ArcLayout's own arc
	 * and child size.
	 */
	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		applyAttrs(attrs);
	}

	private void init(Context context) {
		// Inflating must come first, since every findViewById below looks up children of
		// view_arc_menu attached to this view.
		LayoutInflater.from(context).inflate(R.layout.view_arc_menu, this);

		mArcLayout = findViewById(R.id.item_layout);

		final ViewGroup controlLayout = findViewById(R.id.control_layout);
		controlLayout.setClickable(true);
		controlLayout.setOnTouchListener(new OnTouchListener() {

			private void expanded() {
				// Passes the state before switching, so a collapsed menu rotates the hint 0→45 and
				// an expanded one 45→0.
				mHintView.startAnimation(createHintSwitchAnimation(mArcLayout.isExpanded()));
				mArcLayout.switchState(true);
			}
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!isMove) {
						expanded();

						if (arcLayoutClick!=null) {
							arcLayoutClick.onClick();
						}

					}else{
						int gravityOne=gravity;

						// Example with defaults: a release at (100, 600) gives offsets -260 and
						// +230 from (360, 370), so LEFT|BOTTOM. A point on either centre line
						// gives 0, which setGravityDegree ignores.
						gravity=getGravity(pointMove);
						if (gravityOne!=gravity) {
							setGravityDegree(gravity);

							// When open, expanded() runs now and again 500 ms later, switching the
							// state twice so the menu closes and reopens with the arc just set.
							if (mArcLayout.isExpanded()) {
								expanded();
								postDelayed(new Runnable() {

									@Override
									public void run() {
										expanded();
									}
								}, 500);
							}
						}
					}
				}else
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// A new gesture clears isMove, so a tap is not taken for a drag left over
						// from the last gesture.
						pointStart.set(event.getRawX(), event.getRawY());
						isMove=false;

					}else
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							pointMove.set(event.getRawX(), event.getRawY());

							// Once past 10 px, isMove stays true for the rest of the gesture, so
							// later small moves keep dragging. A move from (0, 0) to (6, 8) is
							// exactly 10 and still counts as a tap.
							if (isMove
									||getDistance(pointMove, pointStart)>10) {
								isMove=true;
								// Example: raw (500, 900), defaults and a control height of 100
								// give x = 140 and y = 430.
								layoutAnimation(ArcMenu.this, event.getRawX()-w/2,event.getRawY()-h/2-controlLayout.getHeight());
							}else{
								return false;
							}
						}
				return false;
			}
		});

		mHintView = findViewById(R.id.hint_view);
	}

	/**
	 * Both the drag offset and the quadrant centre come from these values.
	 */
	public void setMove(int w,int h){
		this.w=w;
		this.h=h;
	}

	private void applyAttrs(AttributeSet attrs) {
		if (attrs != null) {
			final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					R.styleable.ArcLayout, 0, 0);

			// The 270–360 default is the same range setGravityDegree uses for LEFT|BOTTOM.
			float fromDegrees = typedArray.getFloat(R.styleable.ArcLayout_fromDegrees,
					270.0f);
			float toDegrees = typedArray.getFloat(R.styleable.ArcLayout_toDegrees,
					360.0f);

			mArcLayout.setArc(fromDegrees, toDegrees);

			int childSize = typedArray.getDimensionPixelSize(R.styleable.ArcLayout_childSize,
					mArcLayout.getChildSize());
			mArcLayout.setChildSize(childSize);

			typedArray.recycle();
		}
	}

	/**
	 * The caller's listener is wrapped, so the item animations start first and the listener runs
	 * right away, not when they end.
	 */
	public void addItem(View item, OnClickListener listener) {
		mArcLayout.addView(item);
		item.setOnClickListener(getItemClickListener(listener));
	}

	private OnClickListener getItemClickListener(final OnClickListener listener) {

		return new OnClickListener() {

			@Override
			public void onClick( View v) {

				// The clicked item scales 1→2 and fades over 400 ms; only its end callback
				// triggers the reset.
				Animation animation = bindItemAnimation(v, true, 400);

				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						
						// A 0 ms post runs itemDidDisappear on a later pass of the message loop,
						// after this callback has returned.
						postDelayed(new Runnable() {
							@Override
							public void run() {
								itemDidDisappear();
							}
						}, 0);
					}
				});

				final int itemCount = mArcLayout.getChildCount();
				for (int i = 0; i < itemCount; i++) {
					View item = mArcLayout.getChildAt(i);
					if (v != item) {
						// Siblings shrink to zero and fade over 300 ms, so they finish before the
						// clicked item.
						bindItemAnimation(item, false, 300);
					}
				}

				// setAnimation only schedules the animations; redrawing the ArcLayout makes them
				// run.
				mArcLayout.invalidate();

				// Always rotates 45→0, whatever the current state.
				mHintView.startAnimation(createHintSwitchAnimation(true));

				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
	}

	/**
	 * fillAfter left the items scaled and transparent; clearing restores them before
	 * switchState(false).
	 */
	private void itemDidDisappear() {
		final int itemCount = mArcLayout.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			View item = mArcLayout.getChildAt(i);
			item.clearAnimation();
		}
		mArcLayout.switchState(false);
	}
	
	/**
	 * Equal from and to values with zero duration set the view's x and y at once, in parent
	 * coordinates.
	 */
	private void layoutAnimation(View view,float x,float y) {
		ObjectAnimator oa1=ObjectAnimator.ofFloat(view, "x", x,x);
		oa1.setDuration(0);
		oa1.start();

		ObjectAnimator oa2=ObjectAnimator.ofFloat(view, "y", y,y);
		oa2.setDuration(0);
		oa2.start();
	}
	
	private Animation bindItemAnimation(final View child, final boolean last,
			final long duration) {
		Animation animation = createItemDisapperAnimation(duration,last);
		child.setAnimation(animation);

		return animation;
	}

	/**
	 * zoom true scales 1→2, false scales 1→0, both about the centre; the set shares one decelerate
	 * interpolator and holds the final frame.
	 */
	private static Animation createItemDisapperAnimation(final long duration,boolean zoom) {
		AnimationSet animationSet = new AnimationSet(true);
		Animation scale;
		if (zoom) {
			scale =new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}else{
			scale =new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		animationSet.addAnimation(scale);

		Animation alpha = new AlphaAnimation(1.0f, 0.0f);
		animationSet.addAnimation(alpha);

		animationSet.setDuration(duration);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.setFillAfter(true);

		return animationSet;
	}

	private static Animation createHintSwitchAnimation(boolean expanded) {
		Animation animation = new RotateAnimation(expanded ? 45.0f : 0.0f, expanded ? 0.0f : 45.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setStartOffset(0);
		animation.setDuration(100);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setFillAfter(true);
		return animation;
	}



	public interface onArcLayoutClick{
		void onClick();
	}

	public void setOnClick(onArcLayoutClick arcLayoutClick) {
		this.arcLayoutClick=arcLayoutClick;
	}
	
	/**
	 * Euclidean distance; squaring makes Math.abs have no effect.
	 */
	public double getDistance(PointF p,PointF p2){
		double s1=Math.pow(Math.abs(p.x-p2.x),2);
		double s2=Math.pow(Math.abs(p.y-p2.y),2);
		return Math.sqrt(s1+s2);
	}
	
	/**
	 * Screen y grows downward, so a positive sub_y puts pointUp below pointDown, giving BOTTOM. A
	 * zero difference on either axis returns 0.
	 */
	private int getGravity(PointF pointDown,PointF pointUp){
		float sub_x=pointUp.x-pointDown.x;
		float sub_y=pointUp.y-pointDown.y;

		int g=0;//不限

		if (sub_x<0&&sub_y>0) {
			g=Gravity.LEFT|Gravity.BOTTOM;
		}else if (sub_x>0&&sub_y>0) {
			g=Gravity.RIGHT|Gravity.BOTTOM;
		}else if (sub_x>0&&sub_y<0) {
			g=Gravity.RIGHT|Gravity.TOP;
		}else if (sub_x<0&&sub_y<0) {
			g=Gravity.LEFT|Gravity.TOP;
		}

		return g;
	}
	/**
	 * Integer halves: w = 721 gives a centre x of 360.
	 */
	private int getGravity(PointF pointUp){
		int w_half=w/2;
		int h_half=h/2;
		

		float sub_x=pointUp.x-w_half;
		float sub_y=pointUp.y-h_half;

		int g=0;//不限

		if (sub_x<0&&sub_y>0) {
			g=Gravity.LEFT|Gravity.BOTTOM;
		}else if (sub_x>0&&sub_y>0) {
			g=Gravity.RIGHT|Gravity.BOTTOM;
		}else if (sub_x>0&&sub_y<0) {
			g=Gravity.RIGHT|Gravity.TOP;
		}else if (sub_x<0&&sub_y<0) {
			g=Gravity.LEFT|Gravity.TOP;
		}

		return g;
	}
	private void setGravityLocation(int g){
		int dis=DisplayUtil.dpToPx(getContext(), 30.0f);

		// The context must be an Activity, or this cast throws ClassCastException.
		Activity mActivity=(Activity) getContext();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width_now = dm.widthPixels;//手机的width
		int height_now = dm.heightPixels;//手机的height
		boolean isPort=false; //是否是横向
		// width is the longer side and height the shorter, whatever the orientation.
		int width = width_now > height_now ? width_now : height_now;
		int height = height_now < width_now ? height_now : width_now;


		// isPort is true for orientation 2 (landscape), false for 1 (portrait) and stays false for
		// any other value.
		isPort=mActivity.getResources().getConfiguration().orientation == 2? true : (mActivity.getResources().getConfiguration().orientation == 1 ? false : isPort);
		int i=width_now<height_now?width_now:height_now;


		int width_model = 480;
		int height_model = 800;
		int x = width_model;
		int y = 500;

		// Example, 1080×1920 portrait: i = 1080, width = 1920, so 1080·500/480·800/1920 = 468.75,
		// cut to 468.
		int scaledHeight= (int) (((double)(i*1))*y/x*height_model/(double)width);
		int cW= (int) ((isPort?width_model*width*1f:width_model*height*1f)/(isPort?height_model:width_model));
		// Same example: cW = 480·1080/480 = 1080 and cH = 468·1920/800 = 1123.2, cut to 1123.
		int cH= (int) ((isPort?scaledHeight*height*1f:scaledHeight*width*1f)/(isPort?width_model:height_model));

		// Each quadrant puts x and y at ±half of cW and cH, pulled inward by dis + 20; any other
		// value leaves the view where it is.
		if (g==(Gravity.LEFT|Gravity.BOTTOM)) {
			layoutAnimation(this, -cW/2+dis+20, cH/2-dis-20);
		}else if (g==(Gravity.RIGHT|Gravity.BOTTOM)) {
			layoutAnimation(this, cW/2-dis-20, cH/2-dis-20);
		}else if (g==(Gravity.RIGHT|Gravity.TOP)) {
			layoutAnimation(this, cW/2-dis-20, -cH/2+dis+20);
		}else if (g==(Gravity.LEFT|Gravity.TOP)) {
			layoutAnimation(this, -cW/2+dis+20, -cH/2+dis+20);
		}
		
		

	}
	//根据方位设置弧形展开的角度
	public void setGravityDegree(int g){

		//Gravity 特殊常量
		//	 	常量							常量值			描述
		//	   	BOTTOM				0x50			放到容器的底部，不改变大小。
		//		TOP					0x30			放到容器的顶部，不改变大小。
		//		LEFT				0x03			放到容器的左边，不改变大小。
		//		RIGHT				0x05			放到容器的右边，不改变大小。
		//		CENTER_HORIZONTAL	0x01 			放到容器的水平中央，不改变大小。
		//		CENTER_VERTICAL		0x10			放到容器的垂直中央，不改变大小。
		//		CENTER				0x11			放到容器的水平、垂直中央，不改变大小。
		//		FILL_HORIZONTAL		0x07			水平方向填满容器。横向拉伸。
		//		FILL_VERTICAL		0x70			垂直方向填满容器。坚向拉伸。
		//		FILL 				0x77			填满容器。横向和垂直方向都拉伸，但不改变相对位置。
		//		NO_GRAVITY			0x00			不设地心引力。默认为左边界。
/*
 ---------------------------------------------
|				|	  [TOP]		|			|
|---------------|-------|-------|-----------|
|		[LEFT]	|   horizontal	|   [RIGHT] |
|				|				|	 		|
|---------------|-------|-------|-----------|
|				|[BOTTOM]		|			|
 ---------------------------------------------
 */


		if (g==(Gravity.LEFT|Gravity.BOTTOM)) {
			// Each quadrant gets a 90° range with 44 as the third argument; any other value leaves
			// the arc unchanged.
			setDegrees(270, 360, 44);
			
		}else if (g==(Gravity.RIGHT|Gravity.BOTTOM)) {
			setDegrees(180, 270, 44);
		}else if (g==(Gravity.RIGHT|Gravity.TOP)) {
			setDegrees(90, 180, 44);
		}else if (g==(Gravity.LEFT|Gravity.TOP)) {
			setDegrees(0, 90, 44);
		}
	}


	/**
	 * Passed straight through to the ArcLayout.
	 */
	public void setDegrees(int from,int to,int r){
		mArcLayout.setDegrees(from,to, r);
	}
}
