package com.alreto.android.ict4aps.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small helpers grouped by topic. The nested System hides java.lang.System inside this class.
 */
public class Utils {

    private static final String TAG = Utils.class.getName();

    public static class Text {

        /**
         * Removes every HTML tag, e.g. "&lt;p&gt;Hi&lt;/p&gt;" gives "Hi".
         */
        public static String cleanHtmlTags(String text) {
            return text.replaceAll("<[^>]*>", "").trim();
        }

        /**
         * Prepares HTML for WebView.loadData with no encoding: wraps it in a justified page and
         * escapes '%' and '#', which loadData would read as URL syntax.
         */
        public static String fixHtml(String html) {
            return String.format(Constants.Html.JUSTIFY_STRING, html)
                    .replace("%", "%25").replace("#", "%23");
        }

        /**
         * Makes the server-relative image links of a blog entry ("/documents/...") absolute, so they
         * load in a WebView that has no base URL.
         */
        public static String fixBlogContent(String content) {
            if (content == null) {
                return null;
            }
            return content.replace("src=\"/", "src=\"http://demo.shop.example:80/");
        }
    }

    public static class Converter {

        /**
         * timeStamp is milliseconds since the epoch.
         */
        public static String timeStampToDataString(long timeStamp) {
            return DateFormatter.getLocalizedDate(timeStamp);
        }

        public static int booleanToInteger(boolean value) {
            return value ? 1 : 0;
        }

        public static boolean integerToBoolean(int value) {
            return value != 0;
        }

        /**
         * Reads a timestamp written as a number, e.g. "631152000000". Null or "" gives 0.
         */
        public static long stringToTimeStamp(String value) {
            if (TextUtils.isEmpty(value)) {
                return 0L;
            }
            return Long.parseLong(value.trim());
        }
    }

    public static class System {

        public static boolean hasLollipop() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        }

        /**
         * From Lollipop on, lets the layout run under a transparent status bar and pads the
         * toolbar down by the status bar height so it stays clear of it.
         */
        public static void makeTransparentStatusBar(Activity activity, Toolbar toolbar) {
            if (hasLollipop()) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

                int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                        toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }
        }
    }

    public static class Application {

        public static String getAppVersionName(Context context) {
            return getPackageInfo(context).versionName;
        }

        public static int getAppVersionCode(Context context) {
            return getPackageInfo(context).versionCode;
        }

        private static PackageInfo getPackageInfo(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // The app's own package is always installed.
                throw new RuntimeException("Could not get package info", e);
            }
        }
    }

    public static class Device {

        /**
         * The ANDROID_ID, which needs no phone permission.
         */
        public static String getDeviceId(Context context) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static class Cache {

        /**
         * Writes the bitmap as a JPEG into a new file under the external cache dir, where other
         * apps (share targets) can read it. Returns null if it cannot be written.
         */
        public static File putIntoCache(Context context, Bitmap bitmap) {
            File dir = new File(context.getExternalCacheDir(), Constants.Cache.DIR_NAME);
            dir.mkdirs();
            try {
                File image = File.createTempFile("image", Constants.Cache.IMAGE_EXTENSION, dir);
                try (FileOutputStream out = new FileOutputStream(image)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return image;
            } catch (IOException e) {
                Log.e(TAG, "Cannot cache image", e);
                return null;
            }
        }
    }
}
