/*
 * Formats dates as medium-length date and time text for a locale, the device default unless one is
 * given; the long overload treats its value as milliseconds since the epoch.
 */
package com.alreto.android.ict4aps.utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String getLocalizedDate(Date date) {
        Locale locale = Locale.getDefault();
        return getLocalizedDate(date, locale);
    }

    public static String getLocalizedDate(Date date, Locale locale) {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        return format.format(date);
	}

    public static String getLocalizedDate(long time) {
        Date modifDate = new Date(time);
        return getLocalizedDate(modifDate);
    }
}
