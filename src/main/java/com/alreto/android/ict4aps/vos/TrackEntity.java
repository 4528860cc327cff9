package com.alreto.android.ict4aps.vos;

import android.database.Cursor;

import com.alreto.android.ict4aps.maps.LocationEntity;
import com.alreto.android.ict4aps.utils.CursorUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of a track: a product with its location and its place in the track's order.
 */
public class TrackEntity implements LocationEntity {

    private long id;
    private String name;
    private List<String> categoryNames;
    private String[] imageUrls;
    private double latitude;
    private double longitude;
    private int orderNumber;

    private TrackEntity(long id, String name, List<String> categoryNames, String[] imageUrls,
                        double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.categoryNames = categoryNames;
        this.imageUrls = imageUrls;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * One entity per product, in the products' order. The list may be reordered and shortened.
     */
    public static List<TrackEntity> valuesOf(List<ProductEntity> products) {
        List<TrackEntity> trackList = new ArrayList<>();
        for (ProductEntity product : products) {
            trackList.add(new TrackEntity(product.getId(), product.getName(), product.getCategoryNames(),
                    product.getImagesUrls(), product.latitude, product.longitude));
        }
        return trackList;
    }

    /**
     * Reads every tracking entity row (_id, name, latitude, longitude). A null or empty cursor
     * gives an empty list. The cursor is not closed here.
     */
    public static List<TrackEntity> valuesOf(Cursor cursor) {
        List<TrackEntity> trackList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                trackList.add(new TrackEntity(
                        CursorUtils.getLong(cursor, "_id", 0),
                        CursorUtils.getString(cursor, "name", ""),
                        new ArrayList<String>(),
                        null,
                        CursorUtils.getDouble(cursor, "latitude", 0),
                        CursorUtils.getDouble(cursor, "longitude", 0)));
            } while (cursor.moveToNext());
        }
        return trackList;
    }

    @Override
    public LatLng getCoordinates() {
        return new LatLng(latitude, longitude);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getCategoryNames() {
        return categoryNames;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
