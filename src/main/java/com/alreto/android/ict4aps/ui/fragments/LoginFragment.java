/*
 * Collects a login and password and sends them through RegisterRequestHelper, then waits for the
 * outcome as a local broadcast. A sign-in click validates the trimmed fields, shows a progress
 * dialog and fires the request. The receiver dismisses the dialog. On success it stores the user
 * as authorized and finishes the activity with RESULT_OK; on failure it shows the returned error
 * on the login field. The login value moves from the click to the receiver through a field.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.io.helper.RegisterRequestHelper;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.view.fragment.ProgressDialogFragment;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by valid() on each click and read by the receiver to save the authorized email, so it
     * holds the most recently submitted value.
     */
    private String login;
    private String password;

    private EditText et_login;
    private EditText et_password;

    private ProgressDialogFragment progressDialogFragment;

    private BroadcastReceiver loginResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as failure.
            boolean success = intent.getBooleanExtra(BroadcastNotificationsHelper.Login.SUCCESS_EXTRA, false);
            progressDialogFragment.dismiss();
            if (success) {
                // Written only on success; PreferencesFragment reads these values to decide
                // whether to offer logout or sign-in.
                Prefs.AUTHORIZED_USER_EMAIL.save(login);
                Prefs.IS_USER_AUTHORIZED.save(true);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                // et_login is assigned only in onViewCreated, so the error is skipped if no view
                // has been bound.
                if (et_login != null) {
                    et_login.setError(intent.getStringExtra(BroadcastNotificationsHelper.Login.ERROR_EXTRA));
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialogFragment = ProgressDialogFragment.newInstance(false);
        et_login = (EditText) view.findViewById(R.id.et_login);
        et_password = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_sign_in).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDetach, so a result that arrives while the fragment is
        // attached is handled even if the fragment is stopped.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginResultReceiver, new IntentFilter(BroadcastNotificationsHelper.Login.ACTION));
    }

    @Override
    public void onDetach() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginResultReceiver);
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // If either field is blank after trimming, nothing happens: no request and no error
        // message.
        if (valid()) {
            // Clears the error left by a previous failed attempt before the new request.
            et_login.setError(null);
            progressDialogFragment.show(getActivity().getFragmentManager(), null);
            RegisterRequestHelper.requestRegister(getActivity(), login, password);
        }
    }

    private boolean valid() {
        login = et_login.getText().toString().trim();
        password = et_password.getText().toString().trim();
        // For example, a password of three spaces trims to empty and fails.
        return !login.isEmpty() && !password.isEmpty();
    }
}
