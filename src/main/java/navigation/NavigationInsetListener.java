/*
 * Runs on each layout pass of a NavigationView to decide whether its top and bottom inset
 * foregrounds are drawn. The top inset is drawn when the view sits at screen y 0, and the drawer
 * menu presenter is refreshed only when that flag changes. The bottom inset depends on the hosting
 * Activity, found by unwrapping the view's context.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

import menu.DrawerMenuPresenter;

public class NavigationInsetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navigationView;

    public NavigationInsetListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onGlobalLayout() {
        // j is filled in place with the on-screen x and y, and index 1 holds the y.
        navigationView.getLocationOnScreen(navigationView.j);
        final boolean isTopInset = navigationView.j[1] == 0;
        DrawerMenuPresenter presenter = navigationView.g;
        // Comparing first avoids refreshing the presenter on every layout pass.
        if (presenter.drawTopInset != isTopInset) {
            presenter.drawTopInset = isTopInset;
            presenter.refresh();
        }
        navigationView.setDrawTopInsetForeground(isTopInset);

        Context context = navigationView.getContext();
        Activity activity = null;
        // Contexts may be nested wrappers. The loop walks base contexts until an Activity turns up
        // or the chain ends, leaving activity null in that case.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (activity != null && Build.VERSION.SDK_INT >= 21) {
            // The bottom inset is drawn only when the view is as tall as the content area and the
            // navigation bar color is not fully transparent; getNavigationBarColor needs API 21.
            boolean isBottomInset = activity.findViewById(android.R.id.content).getHeight() ==
                    navigationView.getHeight();
            boolean inGestureInsetBottomThresholdMode = Color.alpha(
                    activity.getWindow().getNavigationBarColor()) != 0;
            navigationView.setDrawBottomInsetForeground(
                    isBottomInset && inGestureInsetBottomThresholdMode);
        }
    }
}
