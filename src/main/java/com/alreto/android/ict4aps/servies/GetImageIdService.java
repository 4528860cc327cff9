/*
 * Resolves an image URL for a category id from the local database on the task's background thread.
 * inBackground first tries an image stored under the id itself. If there is none, or its URL is
 * empty, getCategoryImage tries each child category's image and then the images of the category's
 * products. The thumbnail parameter is appended only to a product image. The result can be null or
 * empty when nothing matches.
 */
package com.alreto.android.ict4aps.servies;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alreto.android.ict4aps.db.helpers.CategoryDBHelper;
import com.alreto.android.ict4aps.db.helpers.ImageDBHelper;
import com.alreto.android.ict4aps.db.helpers.ProductCategoryDBHelper;
import com.alreto.android.ict4aps.utils.Constants;
import com.alreto.android.ict4aps.utils.ParseHelper;
import com.alreto.android.ict4aps.utils.task.AbstractTask;
import com.alreto.android.ict4aps.utils.task.listener.OnTaskCompletedListener;
import com.alreto.android.ict4aps.vos.CategoryEntity;
import com.alreto.android.ict4aps.vos.ImageEntity;
import com.alreto.android.ict4aps.vos.ProductCategoryEntity;

import java.util.List;

public class GetImageIdService extends AbstractTask<String, String> {

    public GetImageIdService(OnTaskCompletedListener onTaskCompletedListener, ProgressDialog progressDialog) {
        super(onTaskCompletedListener, progressDialog);
    }

    @Override
    public String inBackground() throws Exception {
        String result;

        // The single String parameter is treated as the category id and is also looked up directly
        // as an image id.
        String categoryId = getParam();

        Cursor imageCursor = ImageDBHelper.getImageById(context, categoryId);

        ImageEntity imageEntity = ParseHelper.parseImage(imageCursor);
        if(imageEntity != null) {
            result = imageEntity.imageUrl;
            if(TextUtils.isEmpty(result)) {
                result = getCategoryImage(categoryId);
            }
        } else {
            result = getCategoryImage(categoryId);
        }

        return result;
    }

    /**
     * The result is "" when both lists are empty, but null when the last lookup found no image
     * row, so both values mean no image.
     */
    private String getCategoryImage(String categoryId) {
        String result = "";

        Cursor categoryCursor = CategoryDBHelper.getCategories(context, categoryId);
        List<CategoryEntity> listCategoryEntities = ParseHelper.parseCategoriesList(categoryCursor);
        for (CategoryEntity entity : listCategoryEntities) {
            String id = String.valueOf(entity.id);
            // The first child with a non-empty URL wins: with children 7 and 9 where only 9 has a
            // URL, 9's URL is returned unchanged, without the thumbnail parameter.
            result = getImage(context, id);
            if(!TextUtils.isEmpty(result)) {
                break;
            }

        }

        // No child category has an image: fall back to the first product image of the category
        if(TextUtils.isEmpty(result)) {
            Cursor cursorProductCategory = ProductCategoryDBHelper.getProductByCategoryId(context, categoryId);
            List<ProductCategoryEntity> listProductCategoryEntities = ParseHelper.parseProductCategoriesList(cursorProductCategory);
            for (ProductCategoryEntity productCategoryEntity : listProductCategoryEntities) {
                String productId = String.valueOf(productCategoryEntity.productId);
                if(!TextUtils.isEmpty(productId)) {
                    result = getImage(context, productId);
                    if(!TextUtils.isEmpty(result)) {
                        result = result + Constants.Urls.THUMBNAIL_PARAM;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns null when no image row exists for the id and may return an empty URL from an
     * existing row; callers test both cases with TextUtils.isEmpty.
     */
    private String getImage(Context context, String id) {
        Cursor cursor = ImageDBHelper.getImageById(context, id);
        ImageEntity image = ParseHelper.parseImage(cursor);
        if(image == null) {
            return null;
        }

        return image.imageUrl;
    }
}
