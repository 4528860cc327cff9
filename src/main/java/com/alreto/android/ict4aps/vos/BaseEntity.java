/*
 * Common base for entities that must turn themselves into ContentValues for a database write.
 */
package com.alreto.android.ict4aps.vos;

import android.content.ContentValues;

public abstract class BaseEntity {

    public abstract ContentValues toContentValues();
}
