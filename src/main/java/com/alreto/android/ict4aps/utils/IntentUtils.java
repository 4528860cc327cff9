/*
 * Builds intents for other apps: a geo URI view of one location, and a plain-text share of an
 * entity with an optional image file attached.
 */
package com.alreto.android.ict4aps.utils;

import android.content.Intent;
import android.net.Uri;

import com.alreto.android.ict4aps.maps.LocationEntity;
import com.alreto.android.ict4aps.vos.ShareableEntity;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.Locale;

public class IntentUtils {

    private static final String LOCATION_INTENT_PATTERN = "geo:%f,%f?z=%d&q=%f,%f";
    private static final int DEFAULT_ZOOM = 15;

    public static Intent createGoogleMapIntent(LocationEntity locationEntity){
        final Intent intent;
        if (locationEntity!=null){
            LatLng coordinates = locationEntity.getCoordinates();
            double longitude = coordinates.longitude;
            double latitude = coordinates.latitude;
            // Locale.ENGLISH keeps a decimal point in %f; latitude 45.5 and longitude 9.2 give
            // "geo:45.500000,9.200000?z=15&q=45.500000,9.200000".
            String geoUri = String.format(Locale.ENGLISH, LOCATION_INTENT_PATTERN, latitude, longitude,
                    DEFAULT_ZOOM, latitude, longitude);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        } else {
            // A null entity yields a null intent, which the caller must check.
            intent = null;
        }
        return intent;
    }

    public static Intent createShareEntity(File image, ShareableEntity entity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, entity.getName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, entity.getDescription());
        // The image is attached as a file URI only when given; the type stays text/plain either
        // way.
        if (image != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        }
        return shareIntent;
    }
}
