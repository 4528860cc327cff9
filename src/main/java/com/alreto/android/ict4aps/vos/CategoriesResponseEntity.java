/*
 * Wraps a category list as a ResponseEntity; no code in this class assigns the list.
 */
package com.alreto.android.ict4aps.vos;

import java.util.List;

public class CategoriesResponseEntity implements ResponseEntity {

    private List<CategoryEntity> categories;

    public List<CategoryEntity> getCategories() {
        return categories;
    }
}
