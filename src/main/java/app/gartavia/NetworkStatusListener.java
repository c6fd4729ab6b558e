/*
 * Single-method callback that is handed a NetworkUtils.NetworkStatus by whoever notifies it.
 */
package app.gartavia;

import org.velreren.net.toolbox.NetworkUtils;

public interface NetworkStatusListener {
    void onNetworkStatusChanged(NetworkUtils.NetworkStatus status);
}
