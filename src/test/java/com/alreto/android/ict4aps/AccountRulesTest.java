/*
 * Robolectric tests of sign-in and likes against the local ShopServer, driving the real activities
 * and loaders. Helpers from AccountTest open screens, sign in and read the like state.
 * TestSupport.runStartedServices runs the services that a click started, so their effects are in
 * place before the asserts that follow.
 */
package com.alreto.android.ict4aps;

import static com.alreto.android.ict4aps.AccountTest.heart;
import static com.alreto.android.ict4aps.AccountTest.heartOf;
import static com.alreto.android.ict4aps.AccountTest.likeLoaded;
import static com.alreto.android.ict4aps.AccountTest.likedLocally;
import static com.alreto.android.ict4aps.AccountTest.openProduct;
import static com.alreto.android.ict4aps.AccountTest.signIn;
import static com.alreto.android.ict4aps.AccountTest.storedLikes;
import static com.alreto.android.ict4aps.AccountTest.tapSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.alreto.android.ict4aps.loaders.LikedProductsLoader;
import com.alreto.android.ict4aps.loaders.ProductByIdLoader;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.ui.activities.LoginActivity;
import com.alreto.android.ict4aps.ui.activities.ShowProductActivity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.ShopServer;

/** The rules sign-in and likes rest on: refusals, token renewal, like counts. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private Context app;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the server state that freshServer sets
        // up.
        TestSupport.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    private static CharSequence errorOf(LoginActivity login) {
        return ((EditText) login.findViewById(R.id.et_login)).getError();
    }

    @Test
    public void signInRefusesEmptyFieldsWrongPasswordAndAnUnreachableServer() {
        LoginActivity login = tapSignIn("", "anna123");
        // An empty login starts no service, so the refusal happens before any request is made.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        ((EditText) login.findViewById(R.id.et_login)).setText("anna@shop.example");
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        login.findViewById(R.id.btn_sign_in).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // An empty password is refused the same way, and the screen stays open.
        assertFalse(login.isFinishing());

        retry(login, "wrong");
        // A wrong password does reach the server. The refusal shows as an error on the login field
        // rather than the password field, and the user stays unauthorized.
        assertEquals(app.getString(R.string.wrong_credentials), errorOf(login).toString());
        assertFalse(login.isFinishing());
        assertFalse(Prefs.IS_USER_AUTHORIZED.restore(false));

        // With the server stopped, the same correct password cannot get through, and the screen
        // reports that the device is offline.
        ShopServer.stop();
        try {
            retry(login, "anna123");
            assertEquals(app.getString(R.string.inet_is_offline), errorOf(login).toString());
            assertFalse(Prefs.IS_USER_AUTHORIZED.restore(false));
        } finally {
            // The server is restarted in finally, so a failed assert here does not leave later
            // tests without a server.
            ShopServer.start(80);
        }
    }

    private static void retry(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        // Nothing the click started has run until this call, so the asserts after retry see the
        // finished request.
        TestSupport.runStartedServices();
    }

    @Test
    public void likedListRenewsAnExpiredAccessToken() {
        signIn("anna@shop.example", "anna123");
        Prefs.ACCESS_TOKEN.save("expired");
        // The loader runs on the test thread holding the bogus token. Two liked products come
        // back, and the stored token is no longer the bogus one, so the loader obtained a new
        // token on its own.
        ProductResponseEntity liked = (ProductResponseEntity) new LikedProductsLoader.Builder().build(app).loadInBackground();
        assertEquals(2, liked.getProducts().size());
        assertNotEquals("expired", Prefs.ACCESS_TOKEN.restore(""));
    }

    @Test
    public void aLikeIsStoredWithItsCount() {
        signIn("ben@shop.example", "ben123");
        ShowProductActivity page = openProduct(101);
        likeLoaded(page);
        ImageView heart = heartOf(page);
        assertEquals(R.drawable.ic_heart_border, heart(heart));
        heart.performClick();
        TestSupport.runStartedServices();
        assertEquals(R.drawable.ic_heart_like, heart(heart));
        assertTrue(likedLocally(101));
        // The locally stored count and the server's count, read back through ProductByIdLoader,
        // must both be 13.
        assertEquals(13, storedLikes(101));
        assertEquals(13, new ProductByIdLoader(app, 101).loadInBackground().likesCount);
    }
}
