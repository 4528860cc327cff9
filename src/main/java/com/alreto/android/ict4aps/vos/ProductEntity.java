/*
 * Models one product and plays several roles: a database row source through toContentValues, a map
 * point through getCoordinates, and a named, described item through RecyclerListItem and
 * ShareableEntity. toContentValues writes scalar fields only. likes, categoriesIds, imageEntities,
 * imagesURL and categoryNames are kept in memory and are never stored by this class. Booleans and
 * doubles go into ContentValues as their own types rather than being converted.
 */
package com.alreto.android.ict4aps.vos;

import android.content.ContentValues;

import com.alreto.android.ict4aps.db.columns.ProductColumns;
import com.alreto.android.ict4aps.maps.LocationEntity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ProductEntity extends BaseEntity implements ProductColumns, LocationEntity, ShareableEntity, RecyclerListItem {

    public String activeEndDate;
    public String activeStartDate;

    public long createdDate;

    public String categories;
    public String description;
    public String images;
    public String imagesMetaObjects;

    /**
     * Starts as an empty list so addCategoryName works without setup. setCategoryNames replaces
     * it, and passing null there makes later addCategoryName calls throw.
     */
    private List<String> categoryNames = new ArrayList<>();

    public String longDescription;
    public String manufacturer;
    public String model;
    public String name;
    public boolean onFeatured;
    public String orderValue;

    public boolean published;

    public int id;
    public int companyId;
    public int groupId;

    public String taxCode;

    public double retailPrice;
    public double salePrice;

    public String specialOffer;

    public String url;
    public String urlKey;
    public String displayTemplate;

    public long updateDate;

    public long localModifyTime;

    public int likesCount;

    public double latitude, longitude;

    public List<LikeEntity> likes;
    public Integer[] categoriesIds;

    public List<ImageEntity> imageEntities;

    public String[] imagesURL;

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("product_id", id);
        values.put("name", name);
        values.put("url", url);
        values.put("url_key", urlKey);
        values.put("display_template", displayTemplate);
        values.put("model", model);
        values.put("manufacturer", manufacturer);
        values.put("tax_code", taxCode);
        values.put("group_id", groupId);
        values.put("company_id", companyId);
        values.put("description", description);
        values.put("active_start_date", activeStartDate);
        values.put("active_end_date", activeEndDate);
        values.put("created_date", createdDate);
        values.put("on_featured", onFeatured);
        values.put("published", published);
        values.put("sale_price", salePrice);
        values.put("retail_price", retailPrice);
        values.put("long_description", longDescription);
        values.put("categories", categories);
        values.put("images_meta_objects", imagesMetaObjects);
        values.put("images", images);
        values.put("update_date", updateDate);
        values.put("order_value", orderValue);
        values.put("special_offer", specialOffer);
        values.put("local_modify_time", localModifyTime);
        values.put("likes_count", likesCount);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        return values;
    }

    @Override
    public LatLng getCoordinates() {
        // Treats exactly 0,0 as no location, so a product with latitude 0 and longitude 0 returns
        // null and callers must handle that. A point such as latitude 0, longitude 12.5 still
        // yields a LatLng.
        if (longitude == 0 && latitude == 0) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    public int getId() {
        return id;
    }

    public Integer[] getCategoriesIds() {
        return categoriesIds;
    }

    public List<LikeEntity> getLikes() {
        return likes;
    }

    public String[] getImagesUrls() {
        return imagesURL;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImage() {
        // Always null, as in CategoryEntity, so list items show no image from a product even when
        // imagesURL is set.
        return null;
    }

    public List<String> getCategoryNames() {
        return categoryNames;
    }

    /**
     * Stores the caller's list itself, so later addCategoryName calls add to that same list.
     */
    public void setCategoryNames(List<String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    public void addCategoryName(String name){
        categoryNames.add(name);
    }

}
