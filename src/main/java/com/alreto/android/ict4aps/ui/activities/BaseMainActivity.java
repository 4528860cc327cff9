/*
 * Base for screens with a toolbar and a navigation drawer. onCreate inflates the shared frame
 * layout, creates the alert on its message view and registers a connectivity receiver. It then
 * sets the toolbar as the action bar and has the subclass build the drawer header, then the
 * drawer. The receiver shows a network-unavailable alert when a broadcast reports no connection
 * and dismisses it otherwise. It is registered in onCreate and unregistered in onDestroy.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.utils.AppAlert;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;

public abstract class BaseMainActivity extends BaseActivity {

    protected Toolbar toolbarView;
    protected Drawer.Result navDrawer;
    protected AccountHeader.Result navDrawerHeader;
    protected AppAlert appAlert;

    protected abstract AccountHeader.Result setupNavigationDrawerHeader();

    protected abstract Drawer.Result setupNavigationDrawer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame_with_toolbar);
        // The receiver uses appAlert, so the alert is created before the receiver is registered.
        appAlert = new AppAlert((TextView) findViewById(R.id.app_alert_message));
        registerReceiver(mInternetConnectReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        toolbarView = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarView);

        // navDrawerHeader is assigned before setupNavigationDrawer is called, so a subclass can
        // read it while building the drawer.
        navDrawerHeader = setupNavigationDrawerHeader();
        navDrawer = setupNavigationDrawer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mInternetConnectReceiver);
    }

    private BroadcastReceiver mInternetConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the network state that comes with the connectivity broadcast.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            boolean isConnected = networkInfo.isConnected();
            if (isConnected) {
                appAlert.dismissAlert();
            } else {
                appAlert.showAlert(AppAlert.Alert.NETWORK_NOT_AVAILABLE);
            }
        }
    };

}
