/*
 * Base for composite turbo managers. requestNetwork is final and hands off to the subclass's
 * resolveNetwork. Subclasses keep their chosen network in the volatile cachedNetwork, next to the
 * cellular and Wi-Fi sub-managers.
 */
package network.turbo;

import android.content.Context;

import app.network3.TurboNetwork;

public abstract class BaseTurboManager implements TurboManager {
    public static final String TAG = "a";
    public volatile TurboNetwork cachedNetwork;

    public Context context;
    public boolean inited;

    public CellularTurboManager cellularTurbo;
    public WifiTurboManager wifiTurbo;

    @Override
    public final TurboNetwork requestNetwork() {
        return this.resolveNetwork();
    }

    public abstract TurboNetwork resolveNetwork();
}
