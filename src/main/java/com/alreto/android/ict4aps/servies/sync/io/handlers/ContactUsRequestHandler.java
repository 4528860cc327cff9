/*
 * Sends a contact message, made of a reply address and free text, to the server. createStartIntent
 * stores both strings as extras. processIntent builds the form parameters, copies them into a
 * Bundle for NetworkHelper.request, and returns 0 for any non-empty response body and 1 for an
 * empty or missing one.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContactUsRequestHandler extends RequestHandler {

    public static final String EMAIL_EXTRA = "com.alreto.android.ict4aps.extras.EMAIL_EXTRA";
    public static final String COMMENT_EXTRA = "com.alreto.android.ict4aps.extras.COMMENT_EXTRA";

    public static Intent createStartIntent(Context context, String email, String comment) {
        // 12: contact us action type
        Intent intent = AsyncService.createIntent(context, 12);
        intent.putExtra(EMAIL_EXTRA, email);
        intent.putExtra(COMMENT_EXTRA, comment);
        return intent;
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        String email = intent.getStringExtra(EMAIL_EXTRA);
        String comment = intent.getStringExtra(COMMENT_EXTRA);

        // Parameters are first collected as NameValuePair entries and then copied one by one into
        // the Bundle that NetworkHelper.request takes. The keys are sent exactly as written, with
        // the email under "replayTo".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("companyId", String.valueOf(10157L)));
        params.add(new BasicNameValuePair("groupId", String.valueOf(17728L)));
        params.add(new BasicNameValuePair("replayTo", email));
        params.add(new BasicNameValuePair("text", comment));

        Bundle bundle = new Bundle();
        for (NameValuePair param : params) {
            bundle.putString(param.getName(), param.getValue());
        }
        String response = NetworkHelper.request(NetworkHelper.Method.POST, NetworkContract.ContactUs.URI, bundle);
        // The body is never parsed, so any non-empty reply, including an error message, counts as
        // success.
        return TextUtils.isEmpty(response) ? 1 : 0;
    }
}
