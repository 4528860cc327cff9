/*
 * Posts the e-mail and password to the sign-in endpoint, reads the reply as tokens or else as an
 * error, and reports the outcome through a local broadcast. On success it saves the tokens in
 * preferences and the user id and name in the application object, then queues the follow-up data
 * requests. reLogin is a separate static path that reuses TokenResponse and storeToken to renew
 * the tokens from the stored refresh token. The saved access token is what the other handlers read
 * when they build their requests.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.BlogsRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.CategoriesRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.CountriesRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.GetUserRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.ProductsRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.RegionsRequestHelper;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.BaseError;

/**
 * Signs the user in (the server registers an unknown e-mail), keeps the tokens and the user, and
 * starts the synchronization of the user's data.
 */
public class LoginRequestHandler extends RequestHandler {

    /**
     * Extra keys that carry the credentials from createRegisterIntent to processIntent; the same
     * constants are used on both sides.
     */
    private static final String EXTRA_EMAIL = "com.alreto.android.ict4aps.extras.EMAIL";
    private static final String EXTRA_PASSWORD = "com.alreto.android.ict4aps.extras.PASSWORD";

    public static Intent createRegisterIntent(Context context, String email, String password) {
        // 3: login action type
        Intent intent = AsyncService.createIntent(context, 3);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PASSWORD, password);
        return intent;
    }

    /**
     * The result goes out as a local Login broadcast, which the login screens register for.
     */
    @Override
    public int processIntent(Context context, Intent intent) {
        // Kept in a local because after success it is also saved as AUTHORIZED_USER_EMAIL.
        String email = intent.getStringExtra(EXTRA_EMAIL);
        Bundle params = new Bundle();
        params.putString("email", email);
        params.putString("password", intent.getStringExtra(EXTRA_PASSWORD));
        String jsonResponse = NetworkHelper.request(NetworkHelper.Method.POST,
                NetworkContract.User.SignIn.URI,
                params);
        // A null body means NetworkHelper could not connect or the connection failed; 2 is the
        // same status parseResponse gives for a missing body.
        if (jsonResponse == null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(BroadcastNotificationsHelper.Login.createInternetIsOfflineNotification(context));
            return 2;
        }

        TokenResponse token = JsonParser.parseJson(jsonResponse, TokenResponse.class);
        if (token == null) {
            // Any body that does not read as a TokenResponse is reported as wrong credentials,
            // whatever the cause; the returned id comes from reading the same body as a BaseError.
            LocalBroadcastManager.getInstance(context).sendBroadcast(BroadcastNotificationsHelper.Login.createWrongCredentialsNotification(context));
            return ErrorHelper.getErrorId(JsonParser.parseJson(jsonResponse, BaseError.class));
        }

        // Tokens and user go in before the success broadcast and before startSynchronization, so
        // the queued requests read the new access token when they run.
        storeToken(token);
        Prefs.IS_USER_AUTHORIZED.save(true);
        Prefs.AUTHORIZED_USER_EMAIL.save(email);
        LocalBroadcastManager.getInstance(context).sendBroadcast(BroadcastNotificationsHelper.Login.createSuccessNotification());

        startSynchronization(context);
        return 0;
    }

    /**
     * Renews the access token with the stored refresh token, synchronously on the caller's thread.
     * On failure the stored tokens stay as they were.
     */
    public static void reLogin() {
        Bundle params = new Bundle();
        // An empty string is sent when no refresh token is saved.
        params.putString("refresh_token", Prefs.REFRESH_TOKEN.restore(""));
        String jsonResponse = NetworkHelper.request(NetworkHelper.Method.POST,
                NetworkContract.User.RefreshToken.URI,
                params);
        TokenResponse token = JsonParser.parseJson(jsonResponse, TokenResponse.class);
        if (token != null) {
            storeToken(token);
        }
    }

    private static void storeToken(TokenResponse token) {
        Prefs.ACCESS_TOKEN.save(token.access_token);
        Prefs.REFRESH_TOKEN.save(token.refresh_token);
        Ict4AppsApplication application = Ict4AppsApplication.getApplication();
        application.setUserId(token.userId);
        application.setUserName(token.userName);
    }

    /**
     * Queues the requests of the signed-in user's data behind this one. Categories chain the
     * products themselves.
     */
    private void startSynchronization(Context context) {
        CategoriesRequestHelper.requestGetCategories(context);
        BlogsRequestHelper.requestGetBlogs(context);
        CountriesRequestHelper.requestGetCountries(context);
        RegionsRequestHelper.requestGetRegions(context);
        GetUserRequestHelper.requestGetUser(context);
        ProductsRequestHelper.requestGetLikedProducts(context);
    }

    /**
     * Reply of sign-in and of refresh-token.
     */
    private static class TokenResponse {
        /**
         * No code assigns these fields; JsonParser.parseJson fills them from the reply, which ties
         * their names to the reply's keys.
         */
        private String access_token;
        private String refresh_token;
        private long userId;
        private String userName;
    }
}
