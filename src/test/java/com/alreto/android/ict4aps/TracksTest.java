/*
 * Robolectric tests of saved tracks. A track is built by picking products in TrackingFragment,
 * ordered and trimmed in TrackingCreateFragment, saved under a name and listed in
 * SavedTracksFragment. TrackingMapFragment then draws it as one directions polyline with markers.
 * draw() skips the UI: it writes a track through TrackingDBHelper and opens the map fragment for
 * it, optionally with a last known GPS location set. shown() idles the main looper and checks
 * which fragment fills content_frame, and assertRoute() reads the stop positions back out of the
 * polyline.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.helpers.TrackingDBHelper;
import com.alreto.android.ict4aps.listeners.ItemTouchHelperAdapter;
import com.alreto.android.ict4aps.listeners.SimpleItemTouchHelperCallback;
import com.alreto.android.ict4aps.nav.DrawerItems;
import com.alreto.android.ict4aps.ui.activities.MainActivity;
import com.alreto.android.ict4aps.ui.fragments.SavedTracksFragment;
import com.alreto.android.ict4aps.ui.fragments.TrackingCreateFragment;
import com.alreto.android.ict4aps.ui.fragments.TrackingFragment;
import com.alreto.android.ict4aps.ui.fragments.TrackingMapFragment;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.TrackEntity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TracksTest {

    private static final LatLng WINE = new LatLng(41.1621, -7.7883);    // product 104
    private static final LatLng TARTS = new LatLng(38.6979, -9.2063);   // product 102
    private static final LatLng BEANS = new LatLng(38.7107, -9.1428);   // product 106
    /**
     * Not a product; used as the user's last known location.
     */
    private static final LatLng HERE = new LatLng(38.7000, -9.1000);

    /** Job 16: pick, reorder, drop and save a track from the drawer's list, then open it as a route. */
    @Test
    public void aTrackIsPickedOrderedSavedListedAndDrawn() {
        Fragment list = ContactsTest.openDrawerEntry(DrawerItems.TRACKS);
        FragmentActivity main = list.getActivity();
        assertTrue(list instanceof SavedTracksFragment);
        // No track has been saved yet, so the list shows its empty message.
        assertTrue(TestSupport.texts(list.getView()).contains(main.getString(R.string.no_items_tracking_message)));

        list.getView().findViewById(R.id.fab).performClick();
        RecyclerView products = recyclerOf(shown(main, TrackingFragment.class));
        // More than three bound rows are needed so that positions 0 to 3 have view holders to
        // click.
        TestSupport.waitFor(() -> products.getAdapter() != null && products.getChildCount() > 3);
        assertEquals(14, products.getAdapter().getItemCount());
        for (int position = 0; position < 4; position++) {   // newest first: 104, 102, 112, 106
            products.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // The categories of the first and last picked rows confirm the order: 104 is Drinks and
        // 106 is Coffee.
        assertEquals("Drinks", text(products, 0, R.id.category));
        assertEquals("Coffee", text(products, 3, R.id.category));
        shown(main, TrackingFragment.class).getView().findViewById(R.id.fab).performClick();

        Fragment create = shown(main, TrackingCreateFragment.class);
        assertEquals("no spinner over the picked products", View.GONE,
                create.getView().findViewById(R.id.progress_bar).getVisibility());
        RecyclerView track = recyclerOf(create);
        shadowOf(Looper.getMainLooper()).idle();
        // Built directly on the adapter so that move and swipe can be driven without touch
        // gestures.
        SimpleItemTouchHelperCallback touch = new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) track.getAdapter());
        // Swaps the first two rows: 104, 102, 112, 106 becomes 102, 104, 112, 106.
        touch.onMove(track, track.findViewHolderForAdapterPosition(0), track.findViewHolderForAdapterPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is now 112, which leaves 102, 104, 106, that is TARTS, WINE, BEANS, the route
        // checked below.
        touch.onSwiped(track.findViewHolderForAdapterPosition(2), 0);   // drops 112
        shadowOf(Looper.getMainLooper()).idle();
        create.getView().findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Old town");
        // Confirming the name saves the track and returns to the saved list.
        dialog.findViewById(R.id.positive).performClick();

        Fragment saved = shown(main, SavedTracksFragment.class);
        RecyclerView rows = recyclerOf(saved);
        TestSupport.waitFor(() -> TestSupport.texts(rows).contains("Old town"));
        // Opens the first row, the only track saved in this test.
        rows.getChildAt(0).performClick();
        GoogleMap map = ContactsTest.mapOf(shown(main, TrackingMapFragment.class));
        TestSupport.waitFor(() -> !map.getPolylines().isEmpty());
        assertRoute(map, TARTS, WINE, BEANS);
        // One marker per stop; no location was set here.
        assertEquals(3, map.getMarkers().size());
    }

    /** A rotation while the picked products are being ordered (the main screen then starts on Home). */
    @Test
    public void aRotationWhileOrderingKeepsTheAppRunning() {
        TestSupport.freshServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().replaceFragment(new TrackingFragment(), true);
        Fragment pick = shown(controller.get(), TrackingFragment.class);
        RecyclerView products = recyclerOf(pick);
        TestSupport.waitFor(() -> products.getAdapter() != null && products.getChildCount() > 0);
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick.getView().findViewById(R.id.fab).performClick();
        shown(controller.get(), TrackingCreateFragment.class);
        // Destroys and rebuilds the activity; the check is only that the fragment in content_frame
        // comes back resumed.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame).isResumed());
    }

    /** Start, waypoints and finish follow the saved order; a known location becomes the start. */
    @Test
    public void theRouteStartsAtTheUserWhenALocationIsKnown() {
        assertRoute(draw(null, BEANS, TARTS, WINE), BEANS, TARTS, WINE);
        // With a location set, HERE becomes the first stop and gets its own marker ahead of the
        // track's stops.
        GoogleMap map = draw(HERE, BEANS, TARTS, WINE);
        assertRoute(map, HERE, BEANS, TARTS, WINE);
        assertEquals("You are here", map.getMarkers().get(0).getTitle());
        // the user leaves the map and comes back before the route is drawn: the location still counts
        assertRoute(draw(true, HERE, BEANS, TARTS, WINE), HERE, BEANS, TARTS, WINE);
    }

    /** One stop and no location: the service answers INVALID_REQUEST and the map stays empty. */
    @Test
    public void aFailedDirectionsStatusDrawsNothing() {
        // A single stop with no location cannot form a route.
        GoogleMap map = draw(null, BEANS);
        assertTrue(map.getPolylines().isEmpty());
        // Markers are not added either, not only the line.
        assertTrue(map.getMarkers().isEmpty());
    }

    private static void assertRoute(GoogleMap map, LatLng... stops) {
        assertEquals(1, map.getPolylines().size());
        List<LatLng> points = map.getPolylines().get(0).getPoints();
        // Each leg adds three points, so n stops give 3(n-1)+1 points and stop i sits at index 3i;
        // for example, 3 stops give 7 points with stops at 0, 3 and 6.
        assertEquals(3 * (stops.length - 1) + 1, points.size());
        for (int i = 0; i < stops.length; i++) {
            assertEquals(stops[i].latitude, points.get(3 * i).latitude, 1e-6);
            assertEquals(stops[i].longitude, points.get(3 * i).longitude, 1e-6);
        }
    }

    /** Saves a track of the given stops (in that order), opens it on the map and waits for the directions. */
    private static GoogleMap draw(LatLng here, LatLng... stops) {
        return draw(false, here, stops);
    }

    private static GoogleMap draw(boolean leaveAndReturn, LatLng here, LatLng... stops) {
        // Every drawn track starts from the server's seed state.
        TestSupport.freshServer();
        Context app = RuntimeEnvironment.getApplication();
        if (here != null) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(here.latitude);
            location.setLongitude(here.longitude);
            // Stamped with the current time so it is the newest location any provider reports.
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        List<ProductEntity> products = new ArrayList<>();
        for (LatLng stop : stops) {
            ProductEntity product = new ProductEntity();
            // Ids fall while the saved order rises (200, 199, 198), so a route built in id order
            // would come out reversed and assertRoute would catch it.
            product.id = 200 - products.size();   // ids fall as the order rises
            product.name = "Stop " + products.size();
            product.latitude = stop.latitude;
            product.longitude = stop.longitude;
            products.add(product);
        }
        // A unique name lets the query below find just this track when one test calls draw()
        // several times.
        String name = "Track " + System.nanoTime();
        TrackingDBHelper.addTrack(app, name, TrackEntity.valuesOf(products));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Cursor cursor = app.getContentResolver().query(DatabaseTables.TRACKS.contentUri(), null, "name = ?",
                new String[]{name}, null);
        cursor.moveToFirst();
        // Column 0 of the matching row is read as the track id.
        int trackId = cursor.getInt(0);
        cursor.close();
        main.replaceFragment(TrackingMapFragment.createFragment(trackId), true);
        Fragment fragment = shown(main, TrackingMapFragment.class);
        if (leaveAndReturn) {
            // Leaves and returns before the directions arrive; the route must still include the
            // location.
            controller.pause().stop().start().resume();
        }
        // Ready once loader 3 exists and has no load in flight, so the map holds whatever that
        // load delivered.
        TestSupport.waitFor(() -> fragment.getLoaderManager().getLoader(3) != null
                && !TestSupport.loading(fragment.getLoaderManager().getLoader(3)));
        return ContactsTest.mapOf(fragment);
    }

    private static Fragment shown(FragmentActivity activity, Class<? extends Fragment> type) {
        // Idling first lets pending fragment transactions commit before content_frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(type, fragment.getClass());
        return fragment;
    }

    private static RecyclerView recyclerOf(Fragment fragment) {
        return TestSupport.find(fragment.getView(), RecyclerView.class);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Needs the row at that position to be bound, or findViewHolderForAdapterPosition gives
        // null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }
}
