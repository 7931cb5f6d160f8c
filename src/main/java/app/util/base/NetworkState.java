/*
 * The single shared instance answers isConnected from the active network that the app's
 * ConnectivityManager reports.
 */
package app.util.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennolix.security.App;

/**
 * Tells whether the device has a connected network.
 */
public final class NetworkState {

    private static final NetworkState instance = new NetworkState();

    public static NetworkState getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.Companion.getIns().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both count as not
        // connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
