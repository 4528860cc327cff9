/*
 * Wraps an Android Dialog built from the save-track layout and lets callers set its title and
 * message, attach button listeners, read the typed track name, and show or dismiss it. The
 * constructor sets the layout and looks up every view before any setter can run. The title,
 * message and button setters do nothing when their view is absent from the layout.
 */
package com.alreto.android.ict4aps.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;

public class SaveTrackDialog {

    private TextView mTitleView;
    private TextView mMessageView;
    private Button mPositiveButton;
    private Button mNegativeButton;

    protected Context mContext;
    protected Dialog mDialog;

    private EditText mNameView;

    public SaveTrackDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        // Window features must be requested before setContentView. Removing the system title bar
        // leaves the layout's own title view as the only title.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.dialog_save_track);

        initViews();
    }

    private void initViews() {
        mTitleView = (TextView) mDialog.findViewById(R.id.title);
        mMessageView = (TextView) mDialog.findViewById(R.id.message);
        mPositiveButton = (Button) mDialog.findViewById(R.id.positive);
        mNegativeButton = (Button) mDialog.findViewById(R.id.negative);
        mNameView = (EditText) mDialog.findViewById(R.id.editText);

        // Default title. Callers can replace it later through setTitle.
        setTitle(R.string.title_save_track);
    }

    /**
     * id is a string resource id; the same holds for setMessage.
     */
    public void setTitle(int id) {
        if (mTitleView != null) {
            mTitleView.setText(id);
        }
    }

    public void setMessage(int id) {
        if (mMessageView != null) {
            mMessageView.setText(id);
        }
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        if (mPositiveButton != null) {
            mPositiveButton.setOnClickListener(listener);
        }
    }

    public void setNegativeButtonListener(View.OnClickListener listener) {
        if (mNegativeButton != null) {
            mNegativeButton.setOnClickListener(listener);
        }
    }

    /**
     * Returns whatever is in the text field, which may be an empty string. Any validation is left
     * to the caller, typically inside the positive button listener.
     */
    public String getTrackName() {
        return mNameView.getText().toString();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
