/*
 * A signed-in user opens a blog from the Blogs list. The blog screen shows the stored blog, then
 * starts a service to fetch its comments, which the test runs by hand with
 * TestSupport.runStartedServices. It then checks four things: a blank comment starts nothing; a
 * sent comment clears the field and appears; a reopened screen shows the server's three comments;
 * and after a failed comment fetch (server stopped), a comment added later still appears.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alreto.android.ict4aps.nav.DrawerItems;
import com.alreto.android.ict4aps.ui.activities.BlogCompletelyActivity;
import com.alreto.android.ict4aps.ui.activities.MainActivity;
import com.alreto.android.ict4aps.vos.CommentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import shop.ShopServer;

/** Job 8: a signed-in user taps a blog in the list: the stored blog with its comments; the user adds one. */
@RunWith(RobolectricTestRunner.class)
public class BlogCommentsTest {

    @Test
    public void signedInBlogTapShowsTheStoredBlogWithCommentsAndTakesANewOne() {
        TestSupport.freshServer();
        Application app = RuntimeEnvironment.getApplication();
        // the sync started on sign-in stores the blogs
        AccountTest.signIn("ben@shop.example", "ben123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowsingTest.select(main, DrawerItems.BLOGS);
        // Row 1 is the second blog in the list, "Coffee tasting evening".
        BrowsingTest.row(BrowsingTest.loaded(BrowsingTest.content(main).getView()), 1).performClick();

        BlogCompletelyActivity activity = Robolectric.buildActivity(BlogCompletelyActivity.class,
                BrowsingTest.nextActivity()).setup().get();
        // the stored blog is loaded, then its comments are asked for
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        TestSupport.runStartedServices();
        List<String> texts = shown(activity);
        assertTrue(texts.containsAll(Arrays.asList("Coffee tasting evening", "created by: Ben Ortiz",
                "Can I bring a friend?", "Of course, everyone is welcome.")));

        EditText input = (EditText) activity.findViewById(R.id.et_add_comment);
        Button send = TestSupport.find(activity.getWindow().getDecorView(), Button.class);
        input.setText("   ");
        send.performClick();
        // A comment of spaces counts as empty, so no service is started.
        assertNull("an empty comment sends nothing", shadowOf(app).getNextStartedService());

        input.setText("See you on Friday!");
        send.performClick();
        // The field is cleared as soon as the send is tapped, before the service runs.
        assertEquals("", input.getText().toString());
        TestSupport.runStartedServices();
        assertTrue(shown(activity).contains("See you on Friday!"));
        // the server keeps it: the blog opened again lists it as its third comment
        BlogCompletelyActivity again = Robolectric.buildActivity(BlogCompletelyActivity.class, activity.getIntent()).setup().get();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        TestSupport.runStartedServices();
        ListView comments = (ListView) again.findViewById(R.id.lv_comments);
        // Header rows are subtracted; three means the two stored comments plus the new one.
        assertEquals(3, comments.getAdapter().getCount() - comments.getHeaderViewsCount());
        // With one header row, the adapter's position 3 is the third comment.
        assertEquals("See you on Friday!", ((CommentEntity) comments.getAdapter().getItem(3)).getBody());

        // the comments could not be fetched (server unreachable); a comment added later still shows
        BlogCompletelyActivity offline = Robolectric.buildActivity(BlogCompletelyActivity.class, activity.getIntent()).setup().get();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The server is stopped after the fetch is queued but before it runs, so the fetch fails.
        // freshServer then brings the server back for the comment that follows.
        ShopServer.stop();
        TestSupport.runStartedServices();
        TestSupport.freshServer();
        ((EditText) offline.findViewById(R.id.et_add_comment)).setText("Anyone else going?");
        TestSupport.find(offline.getWindow().getDecorView(), Button.class).performClick();
        TestSupport.runStartedServices();
        assertTrue(shown(offline).contains("Anyone else going?"));
    }

    /** The texts on screen once the pending layout pass has run. */
    private static List<String> shown(Activity activity) {
        // Advances the looper by 100 ms so a pending layout pass runs before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return TestSupport.texts(activity);
    }
}
