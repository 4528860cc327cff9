/*
 * Base for screens without the navigation drawer. onCreate reports a screen view named after the
 * concrete class to the analytics tracker. configureAnimation starts an entry effect for a view:
 * on Lollipop and later a shared-element transition whose name comes from the EXTRA_POSITION int
 * extra, delayed until the view's first pre-draw; on older versions a scale animation from the
 * coordinates in the EXTRA_VIEW_POSITIONS int array. Both paths throw IllegalArgumentException
 * when the launching intent lacks the extra they need.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Toast;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.utils.animation.TransitionUtils;
import com.alreto.android.ict4aps.utils.animation.UIUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public abstract class BaseActivityWithoutNavigation extends BaseActivity {

    /**
     * getClass() is the runtime class, so each subclass reports under its own full class name.
     */
    protected final String TAG = getClass().getName();

    /**
     * The key includes its leading space, so the launching code must use this constant rather than
     * retype the text.
     */
    protected static final String EXTRA_POSITION = " com.alreto.android.ict4aps.POSITION";

    public static final String EXTRA_VIEW_POSITIONS = " com.alreto.android.ict4aps.VIEW_POSITIONS";

    protected Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Casts the application to Ict4AppsApplication to reach its shared tracker.
        tracker = ((Ict4AppsApplication) getApplication()).getTracker();
        tracker.setScreenName(TAG);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected void showMessage(@StringRes int resource) {
        final Toast toast = Toast.makeText(this, getString(resource), Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Configure miniature_animation for item
     *
     * @param view item view
     */
    protected void configureAnimation(final View view, final int resource) {
        if (Utils.System.hasLollipop()) {
            configureEnterTransition(view, resource);
        } else {
            configureEnterAnimation(view);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void configureEnterTransition(final View view, final int resource) {

        final Window window = getWindow();

        window.setSharedElementEnterTransition(TransitionUtils.makeSharedElementEnterTransition(this, resource));

        // Holds the enter transition until startPostponedEnterTransition runs in the pre-draw
        // listener below, once the view is laid out.
        postponeEnterTransition();

        // -1 is the default returned when the extra is missing, and it is treated as invalid.
        int itemPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);
        if (itemPosition == -1)
            throw new IllegalArgumentException("Please, provide valid item position");

        // Position 3, for example, gives the name "anim3"; the launching screen must give its view
        // the same name for the shared element to match.
        view.setTransitionName(String.format("anim%d", itemPosition));

        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once, so the transition is started on the first pre-draw only.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                // Returning true lets that frame draw.
                return true;
            }
        });
    }

    protected void configureEnterAnimation(View view) {
        Bundle sceneBundle = getIntent().getExtras();
        int[] mViewLastLocation = sceneBundle.getIntArray(EXTRA_VIEW_POSITIONS);

        // Needs at least two values: element 0 and element 1 are passed to the scale animation.
        if (mViewLastLocation == null || mViewLastLocation.length < 2)
            throw new IllegalArgumentException("Please provide view location");

        if (mViewLastLocation.length >= 2)
            UIUtils.startScaleAnimationFromPivotY(mViewLastLocation[0], mViewLastLocation[1], view, null);
    }
}
