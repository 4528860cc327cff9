package com.alreto.android.ict4aps.utils;

import android.support.v4.app.Fragment;

public class FragmentUtils {

    /**
     * Creates the fragment through its public no-argument constructor. The class must be a
     * support Fragment.
     */
    public static Fragment createFragment(Class fragmentClass) {
        try {
            return (Fragment) fragmentClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create fragment " + fragmentClass, e);
        }
    }
}
