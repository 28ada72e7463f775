/*
 * Reports the app's version name and the network state. Both network methods ask the
 * ConnectivityManager for the active network and count it only when it is connected;
 * getCurrentNetType uses the application context and isNetworkAvailable uses the caller's.
 */
package com.dorbeno.stjia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorbeno.stjia.BaseApp;

/**
 * App version and network state.
 */
public class DeviceUtils {

    public static String getAppVersionName() {
        try {
            return BaseApp.app.getPackageManager().getPackageInfo(BaseApp.app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty string when the package cannot be found.
            return "";
        }
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getCurrentNetType() {
        NetworkInfo info = getActiveNetwork(BaseApp.app);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
        // "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
