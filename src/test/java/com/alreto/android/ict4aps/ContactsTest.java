/*
 * Drives the contacts screen under Robolectric against a freshly reset shop server.
 * openDrawerEntry builds MainActivity, clicks the drawer row for a DrawerItems entry, lets the
 * main looper run, and returns the fragment then held in content_frame. mapOf reaches the
 * SupportMapFragment inside that fragment's child manager. The single test checks that the map
 * shows one marker per configured office, that the camera centres on the markers' bounding box at
 * a mid-range zoom, and that the contact button starts ContactUsActivity.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alreto.android.ict4aps.configs.AppConfig;
import com.alreto.android.ict4aps.nav.DrawerItems;
import com.alreto.android.ict4aps.ui.activities.ContactUsActivity;
import com.alreto.android.ict4aps.ui.activities.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** Starts the main screen and picks a drawer entry as a user would; returns the shown fragment. */
    static Fragment openDrawerEntry(DrawerItems item) {
        TestSupport.freshServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = TestSupport.find(main.getWindow().getDecorView(), ListView.class);
        // Header rows come before the adapter's entries, so the clicked position is the header
        // count plus the enum ordinal; with one header, the entry of ordinal 3 sits at position 4.
        // Drawer rows are taken to follow DrawerItems declaration order.
        int position = drawer.getHeaderViewsCount() + item.ordinal();
        // performItemClick wants a row view, so one is built from the adapter for that position
        // instead of being taken from the laid-out list.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position,
                drawer.getAdapter().getItemId(position));
        // Idling runs work posted by the click, such as the fragment commit, before the content
        // frame is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static GoogleMap mapOf(Fragment fragment) {
        // The cast expects the fragment to hold a SupportMapFragment under the id map.
        return ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void contactsMapFramesTheOfficesAndItsButtonOpensTheContactForm() {
        Fragment contacts = openDrawerEntry(DrawerItems.CONTACTS);
        GoogleMap map = mapOf(contacts);
        assertEquals(AppConfig.Liferay.MAPS_MARKERS.length, map.getMarkers().size());
        // Each bound starts at the opposite extreme of valid latitude or longitude, so the first
        // marker replaces all four values.
        double south = 90, north = -90, west = 180, east = -180;
        for (Marker marker : map.getMarkers()) {
            south = Math.min(south, marker.getPosition().latitude);
            north = Math.max(north, marker.getPosition().latitude);
            west = Math.min(west, marker.getPosition().longitude);
            east = Math.max(east, marker.getPosition().longitude);
        }
        CameraPosition camera = map.getCameraPosition();
        // The expected centre is the box midpoint: markers at latitudes 38 and 42 give 40. A
        // difference of up to 0.05 degrees is accepted.
        assertEquals((south + north) / 2, camera.target.latitude, 0.05);
        assertEquals((west + east) / 2, camera.target.longitude, 0.05);
        // The whole camera position is the failure message, so a zoom outside 4 to 8 shows what
        // the camera held.
        assertTrue(camera.toString(), camera.zoom > 4 && camera.zoom < 8);

        contacts.getView().findViewById(R.id.contact_us_btn).performClick();
        // The click is not followed into a new screen; the test reads the intent Robolectric
        // recorded as the next started activity and compares its target class.
        assertEquals(ContactUsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
