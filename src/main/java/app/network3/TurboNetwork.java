package app.network3;

import android.net.Network;

/**
 * A network picked by a turbo manager for a parallel (multi-link) connection: netType 1 is a
 * cellular network, 2 a wifi network (network.turbo.CellularNetworkCallback / WifiTurboManager).
 */
public final class TurboNetwork {
    public int netType;
    public Network network;

    @Override
    public String toString() {
        return "TurboNetwork{netType=" + netType + ", network=" + network + "}";
    }
}
