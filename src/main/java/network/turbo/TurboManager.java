/*
 * Common lifecycle for network providers: init once, then requestNetwork as needed, then
 * disconnect.
 */
package network.turbo;

import app.network3.TurboNetwork;

public interface TurboManager {
    void init();

    TurboNetwork requestNetwork();

    void disconnect();
}
