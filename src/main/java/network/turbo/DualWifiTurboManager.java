/*
 * Picks one network for traffic and caches it in cachedNetwork until disconnect. It prefers a
 * Wi-Fi network found by WifiTurboManager and falls back to cellular from CellularTurboManager.
 * init must run first: it creates both sub-managers with the shared context and registers a
 * WifiNetworkChangeListener, so cellular changes can update the cache afterwards.
 */
package network.turbo;

import android.util.Log;

import app.network3.TurboNetwork;

public final class DualWifiTurboManager extends BaseTurboManager {
    @Override
    public TurboNetwork resolveNetwork() {
        // A cached network is returned as is. Only disconnect or the listener replaces it.
        if (this.cachedNetwork != null) {
            Log.e(
                    BaseTurboManager.TAG,
                    "dualwifi mix turbo,reuse network:" + this.cachedNetwork.toString()
            );
            return this.cachedNetwork;
        } else {
            // Wi-Fi is tried first. It yields null unless a connected Wi-Fi network exists among
            // two or more networks.
            TurboNetwork turboNetwork = this.wifiTurbo.requestNetwork();
            if (turboNetwork == null) {
                Log.i(
                        BaseTurboManager.TAG,
                        "dualwifi mix turbo,dual wifi network is empty"
                );

                // The cellular fallback may block the caller for up to a second while a new
                // request is made.
                TurboNetwork turboNetwork1 = this.cellularTurbo.requestNetwork();
                if (turboNetwork1 == null) {
                    Log.i(
                            BaseTurboManager.TAG,
                            "dualwifi mix turbo,celluar network is empty"
                    );
                } else {
                    this.cachedNetwork = turboNetwork1;

                    Log.i(
                            BaseTurboManager.TAG,
                            "dualwifi mix turbo,find celluar network:" + turboNetwork1.toString()
                    );
                }
            } else {
                this.cachedNetwork = turboNetwork;

                Log.i(
                        BaseTurboManager.TAG,
                        "dualwifi mix turbo,find dual wifi network:" + turboNetwork.toString()
                );
            }

            // Null when both attempts fail. Nothing is cached then, so the next call tries both
            // again.
            return this.cachedNetwork;
        }
    }

    @Override
    public void init() {
        if (this.inited) {
            Log.i(BaseTurboManager.TAG, "daul wifi mix turbo already inited");
        } else {
            this.inited = true;
            Log.i(BaseTurboManager.TAG, "daul wifi mix turbo init async");
            this.cellularTurbo = new CellularTurboManager(this.context);
            this.wifiTurbo = new WifiTurboManager();
            this.wifiTurbo.context = this.context;
            // The cellular manager was just created, so its list is empty and the listener is
            // always added. Through it, later cellular changes can redirect cachedNetwork.
            final WifiNetworkChangeListener listener = new WifiNetworkChangeListener(this);
            if (!this.cellularTurbo.listeners.contains(listener)) {
                this.cellularTurbo.listeners.add(listener);
            }
        }
    }

    @Override
    public void disconnect() {
        // Only the cellular manager holds a registration to release. cellularTurbo is null until
        // init, so calling this first throws NullPointerException.
        this.cachedNetwork = null;
        this.cellularTurbo.disconnect();
        Log.i(BaseTurboManager.TAG, "dual wifi priority turbo disconnect");
    }
}
