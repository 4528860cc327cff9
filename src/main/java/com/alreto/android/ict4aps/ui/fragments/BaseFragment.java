/*
 * Base for the app's fragments. It turns on options menu handling, keeps the host activity cast to
 * BaseActivity from onAttach, and starts detail activities with a transition chosen by platform
 * version. On Lollipop and later, a shared-element transition pairs the touched view with a name
 * built from the item position. On older versions, the absolute touch point is put into the intent
 * so the target activity can animate from it.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import com.alreto.android.ict4aps.ui.activities.BaseActivity;
import com.alreto.android.ict4aps.ui.activities.BaseActivityWithoutNavigation;
import com.alreto.android.ict4aps.utils.Utils;

public class BaseFragment extends Fragment {

    /**
     * Shared-element name pattern: position 3 gives "anim3". The target activity's view must carry
     * the same name for the transition to match.
     */
    public static final String ANIMATION_NAME = "anim%d";

    protected BaseActivity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets subclasses add items to the options menu.
        setHasOptionsMenu(true);
    }

    /**
     * Only one of position and viewPosition is used, depending on the branch: position on Lollipop
     * and later, viewPosition before it.
     */
    protected void startAnimatedActivity(final View view, final int position, final int[] viewPosition,
                                         Intent intent) {
        if (Utils.System.hasLollipop()) {
            startSharedElementPosition(view, position, intent);
        } else {
            startDetailActivityByAnimation(view, viewPosition, intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startSharedElementPosition(View touchedView, int itemPosition, Intent
            detailActivityIntent) {
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                new Pair<View, String>(touchedView, String.format(ANIMATION_NAME, itemPosition)));
        getActivity().startActivity(detailActivityIntent, options.toBundle());
    }

    private void startDetailActivityByAnimation(View touchedView, int[] touchedLocation, Intent detailActivityIntent) {
        int[] locationAtScreen = new int[2];
        touchedView.getLocationOnScreen(locationAtScreen);
        // touchedLocation is an offset inside the touched view, and adding the view's screen
        // origin gives absolute coordinates. For example, a view at (100, 400) touched at (20, 30)
        // yields (120, 430).
        int finalLocationX = locationAtScreen[0] + touchedLocation[0];
        int finalLocationY = locationAtScreen[1] + touchedLocation[1];

        int[] finalLocation = {finalLocationX, finalLocationY};

        detailActivityIntent.putExtra(BaseActivityWithoutNavigation.EXTRA_VIEW_POSITIONS, finalLocation);
        startActivity(detailActivityIntent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a BaseActivity makes this cast throw ClassCastException.
        hostActivity = (BaseActivity) activity;
    }

    /**
     * Returns null before onAttach has run.
     */
    protected BaseActivity getBaseActivity() {
        return hostActivity;
    }
}
