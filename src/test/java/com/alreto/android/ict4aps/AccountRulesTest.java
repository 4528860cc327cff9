package com.alreto.android.ict4aps;

import static com.alreto.android.ict4aps.AccountTest.heart;
import static com.alreto.android.ict4aps.AccountTest.heartOf;
import static com.alreto.android.ict4aps.AccountTest.likedLocally;
import static com.alreto.android.ict4aps.AccountTest.openProduct;
import static com.alreto.android.ict4aps.AccountTest.signIn;
import static com.alreto.android.ict4aps.AccountTest.storedLikes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageView;

import com.alreto.android.ict4aps.actions.ApplicationActions;
import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.loaders.LikedProductsLoader;
import com.alreto.android.ict4aps.loaders.ProductByIdLoader;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.ui.activities.LoginActivity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.ShopServer;

/** The rules sign-in, likes and logout rest on: refusals, token renewal, like counts, what logout clears. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private Context app;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    private static CharSequence errorOf(LoginActivity login) {
        return ((EditText) login.findViewById(R.id.et_login)).getError();
    }

    @Test
    public void signInRefusesEmptyFieldsWrongPasswordAndAnUnreachableServer() {
        LoginActivity login = signIn("anna@shop.example", "");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        retry(login, "wrong");
        assertEquals(app.getString(R.string.wrong_credentials), errorOf(login).toString());
        assertFalse(login.isFinishing());
        assertFalse(Prefs.IS_USER_AUTHORIZED.restore(false));

        ShopServer.stop();
        try {
            retry(login, "anna123");
            assertEquals(app.getString(R.string.inet_is_offline), errorOf(login).toString());
            assertFalse(Prefs.IS_USER_AUTHORIZED.restore(false));
        } finally {
            ShopServer.start(80);
        }
    }

    private static void retry(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        TestSupport.runStartedServices();
    }

    @Test
    public void likedListRenewsAnExpiredAccessToken() {
        signIn("anna@shop.example", "anna123");
        Prefs.ACCESS_TOKEN.save("expired");
        ProductResponseEntity liked = (ProductResponseEntity) new LikedProductsLoader.Builder().build(app).loadInBackground();
        assertEquals(2, liked.getProducts().size());
        assertNotEquals("expired", Prefs.ACCESS_TOKEN.restore(""));
    }

    @Test
    public void likeThenUnlikeKeepsTheCounts() {
        signIn("ben@shop.example", "ben123");
        ImageView heart = heartOf(openProduct(101));
        assertEquals(R.drawable.ic_heart_border, heart(heart));
        heart.performClick();
        TestSupport.runStartedServices();
        assertEquals(R.drawable.ic_heart_like, heart(heart));
        assertTrue(likedLocally(101));
        assertEquals(13, storedLikes(101));
        assertEquals(13, new ProductByIdLoader(app, 101).loadInBackground().likesCount);

        // the page opened again reads the count and the like back
        ImageView again = heartOf(openProduct(101));
        TestSupport.waitFor(() -> heart(again) == R.drawable.ic_heart_like);
        again.performClick();
        TestSupport.runStartedServices();
        assertEquals(R.drawable.ic_heart_border, heart(again));
        assertFalse(likedLocally(101));
        assertEquals(12, storedLikes(101));
        assertEquals(12, new ProductByIdLoader(app, 101).loadInBackground().likesCount);
    }

    @Test
    public void logoutClearsTheUser() {
        signIn("anna@shop.example", "anna123");
        ApplicationActions.logout(app);
        assertEquals(0, profileRows());
        assertNull(Prefs.ACCESS_TOKEN.restore(null));
        assertNull(Ict4AppsApplication.getApplication().getUserId_2());
        ImageView heart = heartOf(openProduct(102));
        TestSupport.waitFor(() -> heart(heart) == R.drawable.ic_heart_border);
    }

    private int profileRows() {
        try (Cursor profile = app.getContentResolver().query(DatabaseTables.USER_PROFILE.contentUri(), null, null, null, null)) {
            return profile.getCount();
        }
    }
}
