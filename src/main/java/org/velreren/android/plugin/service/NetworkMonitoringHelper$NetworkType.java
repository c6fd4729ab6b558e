/*
 * Network connectivity states, each with a fixed integer code: -999 for unknown, -1 for
 * unavailable, and 0 to 2 for the available kinds.
 */
package org.velreren.android.plugin.service;

public enum NetworkMonitoringHelper$NetworkType {
    NETWORK_UNKNOWN(-999),
    NETWORK_STATE_UNAVAILABLE(-1),
    NETWORK_STATE_AVAILABLE(0),
    NETWORK_STATE_AVAILABLE_MOBILE(1),
    NETWORK_STATE_AVAILABLE_WIFI(2);

    int typeValue;

    private NetworkMonitoringHelper$NetworkType(int typeValue) {
        this.typeValue = typeValue;
    }
}
