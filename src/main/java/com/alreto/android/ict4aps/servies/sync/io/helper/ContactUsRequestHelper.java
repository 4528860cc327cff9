/*
 * Starts the service with the intent ContactUsRequestHandler builds from the sender's email and
 * comment.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;

import com.alreto.android.ict4aps.servies.sync.io.handlers.ContactUsRequestHandler;

public class ContactUsRequestHelper {

    public static void requestContactUs(Context context, String email, String comment) {
        context.startService(ContactUsRequestHandler.createStartIntent(context, email, comment));
    }

}
