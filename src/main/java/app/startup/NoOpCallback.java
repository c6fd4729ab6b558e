/*
 * A network listener that ignores every network change notification.
 */
package app.startup;

import network2.NetworkListener;

public final class NoOpCallback implements NetworkListener {

    @Override
    public void onNetworkChanged() {
    }
}
