/*
 * Shows a short toast saying whether the network is available when a connectivity change arrives
 * while the app is in the foreground. ConsultApplication registers one instance of it, and the
 * notified flag lets that instance toast at most once.
 */
package com.enterprise.wxl.consult.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.easemob.util.EasyUtils;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.util.NetworkUtil;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Once set to true it is never reset, so every later broadcast to this instance returns at
     * once.
     */
    private boolean notified = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (notified) {
            return;
        } else if (EasyUtils.isAppRunningForeground(context) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            notified = true;
            // Availability is checked through the application instance rather than the broadcast
            // context, so ConsultApplication.onCreate must already have run.
            if (NetworkUtil.isNetworkAvailable(ConsultApplication.getInstance())) {
                Toast.makeText(context, context.getString(R.string.toast_network_available), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.toast_network_unavailable), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
