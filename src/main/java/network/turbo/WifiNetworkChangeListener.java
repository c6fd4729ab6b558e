/*
 * Keeps the dual Wi-Fi manager's cached choice in step with cellular changes reported by
 * CellularTurboManager. A Wi-Fi choice is left alone. A cellular or empty choice is replaced by
 * the reported network, which may be null.
 */
package network.turbo;

import android.util.Log;

import app.network3.TurboNetwork;

public final class WifiNetworkChangeListener implements CellularTurboManager.CellularNetworkListener {
    public final DualWifiTurboManager turbo;

    public WifiNetworkChangeListener(DualWifiTurboManager dualWifiTurboManager) {
        this.turbo = dualWifiTurboManager;
    }

    @Override
    public void onNetworkChanged(TurboNetwork turboNetwork) {
        if (this.turbo.cachedNetwork != null) {
            // netType 2 is the Wi-Fi code set by WifiTurboManager, and Wi-Fi is preferred, so a
            // cellular change never displaces it.
            if (this.turbo.cachedNetwork.netType == 2) {
                Log.i(
                        BaseTurboManager.TAG,
                        "daul wifi mix turbo,ignore celluar network change on turbo wifi"
                );
                return;
            }

            if (this.turbo.cachedNetwork.netType == 1) {
                // A lost cellular network arrives as null and clears the cache, so the next
                // resolveNetwork retries both transports. Any netType other than 1 or 2 is left
                // unchanged.
                this.turbo.cachedNetwork = turboNetwork;

                Log.i(
                        BaseTurboManager.TAG,
                        "daul wifi mix turbo,replace cur network to " +
                                (this.turbo.cachedNetwork != null ?
                                        this.turbo.cachedNetwork.toString() : "null")
                );
            }
        } else {
            this.turbo.cachedNetwork = turboNetwork;

            Log.i(
                    BaseTurboManager.TAG,
                    "daul wifi mix turbo,change cur network to " +
                            (this.turbo.cachedNetwork != null ?
                                    this.turbo.cachedNetwork.toString() : "null")
            );
        }
    }
}
