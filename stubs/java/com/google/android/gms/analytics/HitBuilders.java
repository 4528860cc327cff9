// Stand-in for Google Play services Analytics (HitBuilders): builds the parameter map of a hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** Builds a screen view hit. */
    public static class AppViewBuilder {
        private final Map<String, String> mParams = new HashMap<>();

        public AppViewBuilder() {
            mParams.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(mParams);
        }
    }
}
