/*
 * Hosts the product detail layout without a title bar; callers build its intent with the product
 * id as an int extra.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.alreto.android.ict4aps.R;

public class ShowProductActivity extends BaseActivityWithoutNavigation{

    public static final String EXTRA_PRODUCT_ID = "com.alreto.android.ict4aps.extras.PRODUCT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, since window
        // features must be set before content is added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_product);
    }

    public static Intent createStartIntent(Context context, int id) {
        Intent intent = new Intent(context, ShowProductActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, id);
        return intent;
    }
}
