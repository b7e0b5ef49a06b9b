/*
 * Both checks read the active NetworkInfo from ConnectivityManager and report false when there is
 * none or it is not connected; the Wi-Fi check also requires TYPE_WIFI.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syrovia.common.DzApplication;

/**
 * 网络连接状态。context 为 null 时使用应用程序的 Context。
 */
public class NetworkUtils {
    protected static NetworkInfo activeNetwork(Context context) {
        if (context == null) context = DzApplication.getContext();
        // If even the application context is null, or the service is missing, the result is null
        // and both checks return false.
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
