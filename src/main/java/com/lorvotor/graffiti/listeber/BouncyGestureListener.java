/*
 * Scrolls a HorizontalScrollView from gesture callbacks. Only scroll gestures move the view, at
 * about half the finger distance; the other callbacks do nothing.
 */
package com.lorvotor.graffiti.listeber;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Holds the scroll view it drives; the constructor takes it, and onScroll uses it without a null
 * check.
 */
public class BouncyGestureListener implements  GestureDetector.OnGestureListener{
    private HorizontalScrollView horizontalScrollView =null;
    public BouncyGestureListener(HorizontalScrollView sliderList) {
        this.horizontalScrollView = sliderList;
    }
    @Override
    public boolean onDown( MotionEvent motionEvent )
    {
        // Returning true reports the down event as handled, which is the start of the gesture that
        // onScroll then moves.
        return true;
    }

    @Override
    public void onShowPress( MotionEvent motionEvent )
    {

    }

    @Override
    public boolean onSingleTapUp( MotionEvent motionEvent )
    {
        return false;
    }

    @Override
    public boolean onScroll( MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY )
    {
        // Scrolls by roughly half the finger distance, e.g. distanceX=20.5 gives (20.5-0.5)/2 = 10 pixels.
        this.horizontalScrollView.smoothScrollBy( (int)((distanceX - 0.5) / 2),0);

        // Returns false, so the scroll is not reported as consumed even though the view was moved.
        return false;
    }

    @Override
    public void onLongPress( MotionEvent motionEvent )
    {

    }

    @Override
    public boolean onFling( MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY )
    {
        return false;
    }
}
