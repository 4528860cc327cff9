/*
 * Groups app-wide constant values in nested interfaces by topic, read as qualified names such as
 * Constants.Cache.DIR_NAME; fields of an interface are implicitly public, static and final.
 */
package com.alreto.android.ict4aps.utils;

import java.util.regex.Pattern;

public interface Constants {

    interface Html {
        String HTML_UTF8 = "text/html; charset=UTF-8";
        /**
         * One %s slot for the body content, wrapped in a page whose text is justified.
         */
        String JUSTIFY_STRING = "<html><body style=\"text-align:justify\">%s</body><html>";
    }

    interface Regexp {
        /* Allow all UNICODE letters and some special chars*/
        String FIRST_NAME_REGEXP = "^[\\p{L}][\\p{L} .'`-]*[\\p{L}]$";
        /**
         * Compiled once when the interface is initialized. A match needs at least two characters
         * with a letter at each end: "O'Neil" and "Anne-Marie" match, "A" and "Jo " do not.
         */
        Pattern NAME_PATTERN = Pattern.compile(FIRST_NAME_REGEXP);
    }

    interface Cache {
        String DIR_NAME = "temporary_images";
        String IMAGE_EXTENSION = ".jpeg";
    }

    @Deprecated
    interface OAuth2 {
        interface Preferences {
            String TOKEN_PREFS_KEY = "oauth2_token";
            String REFRESH_TOKEN_PREFS_KEY = "oauth2_refresh_token";
            String IS_AUTHORIZED_USER = "is_authorized";
        }
    }

    interface PreferencesKey {
        String GCM_KEY_PREF_KEY = "com.alreto.android.ict4aps.prefs.GCM";
        String APP_VERSION_PREF_KEY = "com.alreto.android.ict4aps.prefs.APP_VERSION";
    }

    interface Urls {
        String THUMBNAIL_PARAM = "?imageThumbnail=1";
    }

    interface Social {
        interface Actions {
            int SHARE_FACEBOOK = 1;
            int SHARE_TWITTER = 2;
            int SHARE_GOOGLE_PLUS = 3;
            int SHARE_VK = 4;
            int SHARE_LINKED_IN = 5;
            int SHARE_PINTERST = 6;
        }
    }

    interface Content {
        int ALL_ITEMS = -1;
    }
}
