/*
 * Signs a user in. The button click validates both fields, shows a progress dialog and sends a
 * register request with the credentials; the outcome returns as a local Login broadcast. On
 * success the email and the authorized flag are saved and an authorization-changed broadcast is
 * sent before the screen closes; on failure the error text is shown on the login field.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.actions.AuthorizationReceiver;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.io.helper.RegisterRequestHelper;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.view.fragment.ProgressDialogFragment;

public class LoginActivity extends BaseActivityWithoutNavigation implements View.OnClickListener {

    /**
     * Code MainActivity uses when starting this screen for result; finish is called without
     * setResult.
     */
    public static final int REQUEST_CODE_AUTHORIZATION = 101;

    private EditText et_login;
    private EditText et_password;
    /**
     * Filled by valid(); login is what the receiver saves as the authorized email.
     */
    private String login;
    private String password;

    private ProgressDialogFragment progressDialogFragment;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // One dialog instance, shown on each valid click and dismissed by any result broadcast.
        progressDialogFragment = ProgressDialogFragment.newInstance(false);
        et_login = (EditText) findViewById(R.id.et_login);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_sign_in).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginResultReceiver, new IntentFilter(BroadcastNotificationsHelper.Login.ACTION));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginResultReceiver);
        super.onStop();
    }

    private BroadcastReceiver loginResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra(BroadcastNotificationsHelper.Login.SUCCESS_EXTRA, false);
            // Dismissed before checking success, so both outcomes close the dialog.
            progressDialogFragment.dismiss();
            if (success) {
                Prefs.AUTHORIZED_USER_EMAIL.save(login);
                Prefs.IS_USER_AUTHORIZED.save(true);

                // Sent to AuthorizationReceiver instances, such as the one MainActivity uses to
                // rebuild its drawer header.
                LocalBroadcastManager.getInstance(getBaseContext())
                        .sendBroadcast(new Intent(AuthorizationReceiver.ACTION_AUTHORIZATION_CHANGED));

                finish();
            } else if (et_login != null) {
                et_login.setError(intent.getStringExtra(BroadcastNotificationsHelper.Login.ERROR_EXTRA));
            }
        }
    };

    /**
     * Both values are trimmed and must be non-empty; when the check fails the click does nothing
     * and shows no error.
     */
    private boolean valid() {
        login = et_login.getText().toString().trim();
        password = et_password.getText().toString().trim();

        return !login.isEmpty() && !password.isEmpty();
    }

    @Override
    public void onClick(View view) {
        if (valid()) {
            // Clears the error from an earlier failed attempt before the new request.
            et_login.setError(null);
            progressDialogFragment.show(getFragmentManager(), null);
            RegisterRequestHelper.requestRegister(this, login, password);
        }
    }

}
