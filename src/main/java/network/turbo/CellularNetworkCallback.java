/*
 * Receives ConnectivityManager results for the cellular request that CellularTurboManager
 * registers. When a network becomes available, it wraps it as type 1, publishes it through
 * setCellularNetwork, and wakes the thread waiting on the manager's lock. When the network is
 * lost, it publishes null, which makes the manager queue a fresh request.
 */
package network.turbo;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import app.network3.TurboNetwork;

public final class CellularNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final CellularTurboManager owner;

    public CellularNetworkCallback(final CellularTurboManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(final Network network) {
        CellularTurboManager manager = this.owner;
        if (network != null) {
            Log.e(CellularTurboManager.TAG,
                    "request celluar network callback onAvailable:" + network.toString());
        }

        TurboNetwork cellularNetwork = new TurboNetwork();
        // Type 1 marks a cellular network; WifiNetworkChangeListener compares against this code
        // and against the Wi-Fi code 2.
        cellularNetwork.netType = 1;
        cellularNetwork.network = network;
        CellularTurboManager.setCellularNetwork(manager, cellularNetwork);

        try {
            Log.i(CellularTurboManager.TAG, "mObject notify all...");
            // notifyAll must be called while holding the same monitor, or it throws
            // IllegalMonitorStateException. It releases requestNetwork from its timed wait early,
            // after the network has already been stored above.
            synchronized (manager.lock) {
                manager.lock.notifyAll();
            }
        } catch (IllegalArgumentException e) {
            Log.i(CellularTurboManager.TAG, "mObject exception: " + e);
        }
    }

    @Override
    public void onLost(final Network network) {
        Log.i(CellularTurboManager.TAG,
                "request celluar network callback onLost");
        // Passing null makes setCellularNetwork submit a retry task and tell listeners the network
        // is gone.
        CellularTurboManager.setCellularNetwork(this.owner, (TurboNetwork) null);
    }
}
