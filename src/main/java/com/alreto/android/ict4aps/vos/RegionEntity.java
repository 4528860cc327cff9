/*
 * Carries one region with its country id and flattens them into columns for a database write.
 */
package com.alreto.android.ict4aps.vos;

import android.content.ContentValues;

import com.alreto.android.ict4aps.db.columns.RegionColumns;

public class RegionEntity extends BaseEntity implements RegionColumns {

    private int regionId;
    private boolean active;
    private int countryId;
    private String name;
    private String regionCode;

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("region_id", regionId);
        // active is put as a Boolean value, not converted to an integer the way BlogEntity handles
        // its flags.
        contentValues.put("active", active);
        contentValues.put("country_id", countryId);
        contentValues.put("name", name);
        contentValues.put("code", regionCode);
        return contentValues;
    }
}
