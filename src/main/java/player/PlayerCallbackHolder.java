/*
 * Mutable slot for one network2 NetworkChangeReceiver, null until assigned.
 */
package player;

import network2.NetworkChangeReceiver;

public final class PlayerCallbackHolder {
    public NetworkChangeReceiver callback;
}
