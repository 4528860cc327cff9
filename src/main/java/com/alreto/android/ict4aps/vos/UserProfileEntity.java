package com.alreto.android.ict4aps.vos;

import android.content.ContentValues;
import android.database.Cursor;

import com.alreto.android.ict4aps.db.columns.UserProfileColumns;
import com.alreto.android.ict4aps.utils.CursorUtils;
import com.alreto.android.ict4aps.utils.Utils;

/**
 * Represents user details data model implementation and basic operations with it.
 */
public class UserProfileEntity extends BaseEntity implements UserProfileColumns {

    public String userId, addressId, countryId, portraitId;
    public String firstName, middleName, lastName, email, screenName, city, gender, birthday;

    /**
     * The keys are literal column names, matching those read back in parseFromCursor.
     */
    @Override
    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        cv.put("address_id", addressId);
        cv.put("country_id", countryId);
        cv.put("portrait_id", portraitId);
        cv.put("first_name", firstName);
        cv.put("middle_name", middleName);
        cv.put("last_name", lastName);
        cv.put("email", email);
        cv.put("screen_name", screenName);
        cv.put("city", city);
        // Boolean.parseBoolean yields true only for "true" in any letter case. Null or any other text
        // becomes false before the integer conversion.
        cv.put("gender", Utils.Converter.booleanToInteger(Boolean.parseBoolean(gender)));
        // birthday is stored as a timestamp converted from its string form, not as the raw string.
        cv.put("birthday", Utils.Converter.stringToTimeStamp(birthday));

        return cv;
    }

    /**
     * Reads the current row only, so the caller must position the cursor first. Each field falls
     * back to the default passed to CursorUtils. That default is an empty string, except gender,
     * which is stored as 1 or 0, read back as the text "true" or "false", and falls back to
     * "true".
     */
    public static UserProfileEntity parseFromCursor(Cursor userProfileCursor) {

        final UserProfileEntity entity = new UserProfileEntity();

        entity.userId = CursorUtils.getString(userProfileCursor, "user_id", "");
        entity.addressId = CursorUtils.getString(userProfileCursor, "address_id", "");
        entity.countryId = CursorUtils.getString(userProfileCursor, "country_id", "");
        entity.portraitId = CursorUtils.getString(userProfileCursor, "portrait_id", "");
        entity.firstName = CursorUtils.getString(userProfileCursor, "first_name", "");
        entity.middleName = CursorUtils.getString(userProfileCursor, "middle_name", "");
        entity.lastName = CursorUtils.getString(userProfileCursor, "last_name", "");
        entity.email = CursorUtils.getString(userProfileCursor, "email", "");
        entity.screenName = CursorUtils.getString(userProfileCursor, "screen_name", "");
        entity.city = CursorUtils.getString(userProfileCursor, "city", "");
        entity.gender = String.valueOf(Utils.Converter.integerToBoolean(CursorUtils.getInt(userProfileCursor, "gender", 1)));
        entity.birthday = CursorUtils.getString(userProfileCursor, "birthday", "");

        return entity;
    }
}
