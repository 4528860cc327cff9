/*
 * Shows a modal progress dialog whose content view comes from R.layout.progress_layout. One of the
 * two newInstance factories builds it and stores the cancel flag, and optionally a message, in the
 * fragment's arguments bundle. onCreateDialog reads those arguments back, applies the cancel flag
 * to the fragment and keeps the fragment instance across activity recreation. onDismiss then
 * passes the dismissal on to the hosting activity, but only when the dialog was cancelable and the
 * activity implements the dismiss listener.
 */
package com.alreto.android.ict4aps.view.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alreto.android.ict4aps.R;

public class ProgressDialogFragment extends DialogFragment {

    private static final String MESSAGE_ARG = "message";
    private static final String CANCELABLE_ARG = "cancelable";

    /**
     * The values go into the arguments Bundle rather than fields so the framework can hand them
     * back when it recreates the fragment.
     */
    public static ProgressDialogFragment newInstance(String message, boolean isCancelable) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();

        args.putBoolean(CANCELABLE_ARG, isCancelable);
        args.putString(MESSAGE_ARG, message);

        frag.setArguments(args);
        return frag;
    }

    public static ProgressDialogFragment newInstance(boolean isCancelable) {
        Bundle args = new Bundle();
        args.putBoolean(CANCELABLE_ARG, isCancelable);

        ProgressDialogFragment frag = new ProgressDialogFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString(MESSAGE_ARG);
        boolean cancelable = getArguments().getBoolean(CANCELABLE_ARG);

        ProgressDialog progressDialog = new ProgressDialog(getActivity()) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.progress_layout);
            }
        };

        setCancelable(cancelable);
        setRetainInstance(true);

        return progressDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Non-cancelable dialogs never reach the activity here, so a host that must react to every
        // dismissal cannot rely on this callback.
        if (isCancelable() && getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
