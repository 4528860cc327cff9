/*
 * Starts registration through LoginRequestHandler's register intent, passing the email and
 * password.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;

import com.alreto.android.ict4aps.servies.sync.io.handlers.LoginRequestHandler;

public class RegisterRequestHelper {

    public static void requestRegister(Context context, String email, String password) {
        context.startService(LoginRequestHandler.createRegisterIntent(context, email, password));
    }

}
