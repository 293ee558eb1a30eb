/*
 * Answers whether the device has a connected active network, from ConnectivityManager's active
 * NetworkInfo.
 */
package com.solvitia.creation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    /**
     * True when the active network is connected; false with no active network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The null check covers having no active network at all, which is how Host.goOffline takes
        // the device offline.
        return info != null && info.isConnected();
    }
}
