/*
 * Builds Activity transitions: an explode effect for entering and a bounds change for shared
 * elements.
 */
package com.alreto.android.ict4aps.utils.animation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.Transition;

/**
 * Provides transitions for Activities. It is compatible with Android 5 and later.
 *
 */
public class TransitionUtils{

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Transition makeEnterTransition() {
        return new Explode();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Transition makeSharedElementEnterTransition(Context context, int resTarget) {
        Transition transition = new ChangeBounds();
        transition.addTarget(resTarget);

        return transition;
    }

}
