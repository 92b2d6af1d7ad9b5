package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Watches the device's default network and tells the listener when it becomes available or is lost.
 */
public class ConnectivityMonitor {

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isAvailable);
    }

    public ConnectivityMonitor(Context context, ConnectivityListener listener) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null || listener == null) {
            return;
        }
        try {
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    listener.onConnectivityChanged(true);
                }

                @Override
                public void onLost(Network network) {
                    listener.onConnectivityChanged(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
