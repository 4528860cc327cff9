/*
 * Carries one country's data and flattens it into country_-prefixed columns for a database write;
 * the country_name column takes its value from nameCurrentValue.
 */
package com.alreto.android.ict4aps.vos;

import android.content.ContentValues;

import com.alreto.android.ict4aps.db.columns.CountryColumns;

public class CountryEntity extends BaseEntity implements CountryColumns {

    private int countryId;
    private String a2;
    private String a3;
    private boolean active;
    private String idd;
    private String nameCurrentValue;
    private String number;
    private boolean zipRequired;
    private String name;

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("country_id", countryId);
        contentValues.put("country_a2", a2);
        contentValues.put("country_a3", a3);
        // active and zipRequired are put directly as Boolean values. BlogEntity, by contrast,
        // converts its booleans to integers first, so the two tables may store flags differently.
        contentValues.put("country_active", active);
        contentValues.put("country_idd", idd);
        contentValues.put("country_name", nameCurrentValue);
        contentValues.put("country_number", number);
        contentValues.put("country_zip_required", zipRequired);
        return contentValues;
    }
}
