/*
 * Shows a predefined alert in one given text view, taking its text and background colour from the
 * chosen Alert constant, and hides the view again on dismiss.
 */
package com.alreto.android.ict4aps.utils;

import android.view.View;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;

/**
 * Helper class for showing various predefined alerts
 */
public class AppAlert {

    private TextView mMessageView;

    public AppAlert(TextView messageView) {
        mMessageView = messageView;
    }

    public void showAlert(Alert type) {
        mMessageView.setText(type.message);
        mMessageView.setBackgroundResource(type.color);
        mMessageView.setVisibility(View.VISIBLE);
    }

    public void dismissAlert() {
        mMessageView.setVisibility(View.GONE);
    }

    public enum Alert {
        /**
         * Each constant pairs a colour resource with a string resource; showAlert uses them as
         * background and text.
         */
        NETWORK_NOT_AVAILABLE(R.color.alert_red, R.string.network_is_not_available);

        public final int color;
        public final int message;

        Alert(int colorId, int stringId) {
            this.color = colorId;
            this.message = stringId;
        }
    }
}
