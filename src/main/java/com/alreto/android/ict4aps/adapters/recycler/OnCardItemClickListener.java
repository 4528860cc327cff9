/*
 * Row-tap callback for card adapters; each adapter either fills or nulls the values and bundle
 * arguments.
 */
package com.alreto.android.ict4aps.adapters.recycler;

import android.os.Bundle;
import android.view.View;

public interface OnCardItemClickListener {
    void onCardItemClick(View view, int position, int[] values, Bundle bundle);
}
