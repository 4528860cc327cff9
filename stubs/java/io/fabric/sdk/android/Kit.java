// Stand-in for the Fabric SDK (Kit): a component started by Fabric.with, which gives it the
// application context.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    private Context mContext;

    public abstract String getIdentifier();

    void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
