/*
 * Reports whether the device is online by asking the system connectivity service, through the
 * stored context, on every call; nothing is cached between calls.
 */
package com.fentator.ciggame.android.SubClasses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * True when the device has an active network that is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the service returns null, which reads as offline here.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
