/*
 * Sends a user-profile update to the server as a POST and reports the outcome as an int status.
 * createIntent copies the fields of a UserProfileEntity into intent extras under the EXTRA_ keys,
 * and processIntent reads those same keys back from the intent it is given. It then adds the
 * current user id, the stored access token and a fixed prefixId, and posts them all. The result is
 * 0 when the response parses as a UserProfileEntity array; otherwise it is an error id taken from
 * the same response parsed as BaseError.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.vos.UserProfileEntity;

import java.util.Arrays;

public class UpdateProfileRequestHandler extends RequestHandler {

    /**
     * Intent extra keys shared by createIntent and processIntent; the request bundle uses its own
     * parameter names, such as firstName, not these keys.
     */
    public static final String EXTRA_FIRST_NAME = "com.ict4aps.extras.FIRST_NAME";
    public static final String EXTRA_MIDDLE_NAME = "com.ict4aps.extras.MIDDLE_NAME";
    public static final String EXTRA_LAST_NAME = "com.ict4aps.extras.LAST_NAME";
    public static final String EXTRA_EMAIL = "com.ict4aps.extras.EMAIL";
    public static final String EXTRA_SCREEN_NAME = "com.ict4aps.extras.SCREEN_NAME";
    public static final String EXTRA_BIRTHDAY = "com.ict4aps.extras.BIRTHDAY";
    public static final String EXTRA_GENDER = "com.ict4aps.extras.GENDER";
    public static final String EXTRA_ADDRESS_ID = "com.ict4aps.extras.ADDRESS_ID";
    public static final String EXTRA_COUNTRY_ID = "com.ict4aps.extras.COUNTRY_ID";
    public static final String EXTRA_CITY = "com.ict4aps.extras.CITY";

    /**
     * Builds the request bundle from the intent extras plus app state, posts it, and turns the
     * parsed response into 0 or an error id.
     */
    @Override
    public int processIntent(Context context, Intent intent) {
        // String.valueOf turns the numeric user id into decimal text, as every request parameter
        // is sent as a string.
        String userID = String.valueOf(Ict4AppsApplication.getApplication().getCurrentUserId());
        // The token comes from preferences, with the argument as the default passed to restore.
        String accessToken = Prefs.ACCESS_TOKEN.restore("");
        Bundle requestParams = new Bundle();
        requestParams.putString("firstName", intent.getStringExtra(EXTRA_FIRST_NAME));
        requestParams.putString("middleName", intent.getStringExtra(EXTRA_MIDDLE_NAME));
        requestParams.putString("lastName", intent.getStringExtra(EXTRA_LAST_NAME));
        requestParams.putString("email", intent.getStringExtra(EXTRA_EMAIL));
        requestParams.putString("screenName", intent.getStringExtra(EXTRA_SCREEN_NAME));
        // A fixed literal, not read from the intent, so every update sends the same prefixId.
        requestParams.putString("prefixId", "11015");
        requestParams.putString("birthday", intent.getStringExtra(EXTRA_BIRTHDAY));
        requestParams.putString("gender", intent.getStringExtra(EXTRA_GENDER));
        requestParams.putString("addressId", intent.getStringExtra(EXTRA_ADDRESS_ID));
        requestParams.putString("countryId", intent.getStringExtra(EXTRA_COUNTRY_ID));
        requestParams.putString("city", intent.getStringExtra(EXTRA_CITY));
        // userId and access_token come from app state after the extras, so nothing in the intent
        // can set them.
        requestParams.putString("userId", userID);
        requestParams.putString("access_token", accessToken);
        // The call is synchronous; its response string goes straight to the parser below. No
        // profile back is a failure, with the status of the error the server sent.
        String response = NetworkHelper.request(NetworkHelper.Method.POST, NetworkContract.User.UpdateProfile.URI, requestParams);
        // A null result means the response did not parse as an array of profiles.
        UserProfileEntity[] entity  = JsonParser.parseJson(response, UserProfileEntity[].class);
        // Prints the parsed array to standard output; Arrays.toString prints "null" when parsing
        // failed.
        System.out.println(Arrays.toString(entity));
        // On failure the same response string is parsed a second time as BaseError, and
        // ErrorHelper maps it to the id returned.
        return entity != null ? 0 : ErrorHelper.getErrorId(JsonParser.parseJson(response, BaseError.class));
    }

    /**
     * Builds the AsyncService intent with action type 14. Each extra key must match what
     * processIntent reads back, and null entity fields are read back as null.
     */
    public static Intent createIntent(Context context, UserProfileEntity entity) {
        Intent intent = AsyncService.createIntent(context, 14);
        // entity is dereferenced field by field, so a null entity throws here.
        intent.putExtra(EXTRA_FIRST_NAME, entity.firstName);
        intent.putExtra(EXTRA_MIDDLE_NAME, entity.middleName);
        intent.putExtra(EXTRA_LAST_NAME, entity.lastName);
        intent.putExtra(EXTRA_EMAIL, entity.email);
        intent.putExtra(EXTRA_SCREEN_NAME, entity.screenName);
        intent.putExtra(EXTRA_BIRTHDAY, entity.birthday);
        intent.putExtra(EXTRA_GENDER, entity.gender);
        intent.putExtra(EXTRA_ADDRESS_ID, entity.addressId);
        intent.putExtra(EXTRA_COUNTRY_ID, entity.countryId);
        intent.putExtra(EXTRA_CITY, entity.city);
        return intent;
    }

}
