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

import com.alreto.android.ict4aps.servies.sync.io.helper.BlogsRequestHelper;
import com.alreto.android.ict4aps.ui.activities.BlogCompletelyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Job 8: a stored blog with its comments; a signed-in user adds one. */
@RunWith(RobolectricTestRunner.class)
public class BlogCommentsTest {

    @Test
    public void storedBlogShowsItsCommentsAndTakesANewOne() {
        TestSupport.freshServer();
        Application app = RuntimeEnvironment.getApplication();
        BlogsRequestHelper.requestGetBlogs(app);
        TestSupport.runStartedServices();
        DataServiceTest.signIn("ben@shop.example", "ben123");

        BlogCompletelyActivity activity = Robolectric.buildActivity(BlogCompletelyActivity.class,
                BlogCompletelyActivity.createStartIntent(app, 302)).setup().get();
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
        assertNull("an empty comment sends nothing", shadowOf(app).getNextStartedService());

        input.setText("See you on Friday!");
        send.performClick();
        assertEquals("", input.getText().toString());
        TestSupport.runStartedServices();
        assertTrue(shown(activity).contains("See you on Friday!"));
        ListView comments = (ListView) activity.findViewById(R.id.lv_comments);
        assertEquals(3, comments.getAdapter().getCount() - comments.getHeaderViewsCount());
    }

    /** The texts on screen once the pending layout pass has run. */
    private static List<String> shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return TestSupport.texts(activity);
    }
}
