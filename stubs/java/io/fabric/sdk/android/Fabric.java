// Stand-in for the Fabric SDK (Fabric): with() keeps the given kits in memory and hands them the
// application context; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric sInstance;

    private final List<Kit> mKits;

    private Fabric(List<Kit> kits) {
        mKits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        sInstance = new Fabric(new ArrayList<>(Arrays.asList(kits)));
        for (Kit kit : kits) {
            kit.setContext(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The kit of the given type that with() was given, or null. */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        if (sInstance != null) {
            for (Kit kit : sInstance.mKits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }
}
