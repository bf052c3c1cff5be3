/*
 * Reports whether the system's active network is currently connected.
 */
package cn.jalnerex.qqtels.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo() returns null, which counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
