/*
 * Contract for items shown in a list, each supplying a name, a description and an image reference.
 */
package com.alreto.android.ict4aps.vos;

public interface RecyclerListItem {

    String getName();
    String getDescription();
    String getImage();
}
