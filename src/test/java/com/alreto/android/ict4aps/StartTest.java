/*
 * Robolectric test of app start. After SPLASH_TIME of main-looper time, the splash activity
 * finishes and starts MainActivity. MainActivity's drawer list must show the DrawerItems entries
 * in enum order after its header views, and its screen must show the home string and every
 * HomeTabItem label. Leaving the splash with Back before the delay ends must start no activity.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alreto.android.ict4aps.nav.DrawerItems;
import com.alreto.android.ict4aps.nav.HomeTabItem;
import com.alreto.android.ict4aps.ui.activities.MainActivity;
import com.alreto.android.ict4aps.ui.activities.SplashActivity;

import com.mikepenz.materialdrawer.model.BaseDrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    @Test
    public void launcherLeadsToMainActivityWithDrawerAndHomeTabs() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the looper clock by the splash delay so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME));
        assertTrue(splash.get().isFinishing());

        // Pops the started intent; the same queue is checked empty at the end, so this also clears
        // it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the splash's own intent, so it sees any extras that intent
        // carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // The first ListView found depth first is taken as the drawer list.
        ListView drawerList = TestSupport.find(main.getWindow().getDecorView(), ListView.class);
        List<Integer> entries = new ArrayList<>();
        for (int i = 0; i < drawerList.getAdapter().getCount(); i++) {
            Object item = drawerList.getAdapter().getItem(i);
            // Items that are not BaseDrawerItem are recorded as 0, so positions still line up with
            // the adapter and a mismatch there fails.
            entries.add(item instanceof BaseDrawerItem ? ((BaseDrawerItem) item).getNameRes() : 0);
        }
        for (DrawerItems item : DrawerItems.values()) {
            // Drawer entries follow the header views: with one header, ordinal 0 sits at adapter
            // position 1.
            assertEquals(item.name(), item.nameRes, (int) entries.get(drawerList.getHeaderViewsCount() + item.ordinal()));
        }
        List<String> texts = TestSupport.texts(main);
        assertTrue(texts.contains(main.getString(R.string.home)));
        for (HomeTabItem tab : HomeTabItem.values()) {
            // A tab label may be shown upper-cased, so either spelling is accepted.
            assertTrue(tab.name(), texts.contains(main.getString(tab.nameRes).toUpperCase())
                    || texts.contains(main.getString(tab.nameRes)));
        }

        // Back on the splash before its delay ends: the main screen does not open
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        // Destroyed before the delay passes; after idling past SPLASH_TIME the queue must still be
        // empty.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
