/*
 * When the send button is clicked, reads both fields, trims them and checks them in order, then
 * hands them to ContactUsRequestHelper, shows a confirmation and closes the screen.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.servies.sync.io.helper.ContactUsRequestHelper;

/**
 * Contact form: the sender's e-mail and a comment, sent to the shop through the data service.
 */
public class ContactUsActivity extends BaseActivityWithoutNavigation implements View.OnClickListener {

    private EditText mEmailView;
    private EditText mCommentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setTitle(R.string.contact_us);
        mEmailView = (EditText) findViewById(R.id.et_email);
        mCommentView = (EditText) findViewById(R.id.et_comment);
        // Only the send button is registered, so onClick does not check which view was clicked.
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a field of only spaces count as empty, and the trimmed text is what gets
        // sent.
        String email = mEmailView.getText().toString().trim();
        String comment = mCommentView.getText().toString().trim();
        // Both fields are needed; an empty one is marked and nothing is sent.
        if (TextUtils.isEmpty(email)) {
            // The e-mail is checked first, so when both fields are empty only the e-mail field is
            // marked.
            mEmailView.setError(getString(R.string.field_required));
        } else if (TextUtils.isEmpty(comment)) {
            mCommentView.setError(getString(R.string.field_required));
        } else {
            ContactUsRequestHelper.requestContactUs(this, email, comment);
            // Shown right after the call returns; no result of the request is checked here before
            // the screen closes.
            showMessage(R.string.contact_us_sent);
            finish();
        }
    }
}
