/*
 * Maps a push notification's type name to a constant that carries the icon resource shown for it;
 * PRODUCT and CATEGORY share one icon.
 */
package com.alreto.android.ict4aps.utils.gcm;

import com.alreto.android.ict4aps.R;

/**
 * Enum for define notification type that was received after push
 */
public enum NotificationType {

    PRODUCT(R.mipmap.ic_drawer_shops_black),
    BLOG(R.mipmap.ic_drawer_blog_black),
    SPECIAL_OFFER(R.mipmap.ic_drawer_star_black),
    CATEGORY(R.mipmap.ic_drawer_shops_black)
    ;

    public final int resIcon;

    private NotificationType(int notifIcon) {
        resIcon = notifIcon;
    }

    /**
     * Matching ignores case, so "blog" returns BLOG. A null or unknown name throws
     * IllegalArgumentException instead of returning null.
     */
    public static NotificationType getInstance(String name) {
        for (NotificationType type : values()) {

            // ignore case sensitive
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }

        }
        throw new IllegalArgumentException("Strategy not found");
    }
}
