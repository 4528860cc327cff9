package com.alreto.android.ict4aps.utils.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class UIUtils {

    private static final long SCALE_DURATION = 300;

    /**
     * Grows the view from nothing to full size around a pivot given in screen coordinates, e.g.
     * the point touched in the previous screen. The listener may be null.
     */
    public static void startScaleAnimationFromPivotY(int pivotX, int pivotY, View view,
                                                     Animation.AnimationListener listener) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.ABSOLUTE, pivotX - location[0], Animation.ABSOLUTE, pivotY - location[1]);
        animation.setDuration(SCALE_DURATION);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
