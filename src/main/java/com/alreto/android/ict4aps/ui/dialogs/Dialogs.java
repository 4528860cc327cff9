package com.alreto.android.ict4aps.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.alreto.android.ict4aps.R;

public class Dialogs {

    /**
     * The caller shows the toast, and cancels it when the second back press leaves the app.
     */
    public static Toast createExitToast(Context context) {
        return Toast.makeText(context, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the dialog at once. The listener runs only on the positive button; cancel just closes.
     */
    public static AlertDialog createLogoutDialog(Activity activity, DialogInterface.OnClickListener logoutListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_question)
                .setPositiveButton(R.string.logout, logoutListener)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
