/*
 * Reports whether the device has an active network that is connected, using the context given at
 * construction.
 */
package com.ab.mylovelocketphotoframes.source;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system's connectivity service whether a network is connected.
 */
public class ConnectionDetector {
    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Null network info means there is no active network, which counts as not connected.
        return info != null && info.isConnected();
    }
}
