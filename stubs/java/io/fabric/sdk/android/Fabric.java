// Stand-in for the Fabric SDK (Fabric): with() keeps the given kits in memory; nothing is reported
// anywhere.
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
        return sInstance;
    }
}
