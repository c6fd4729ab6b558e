package org.velreren.android.pingback;

/**
 * Marker interface.
 */
public interface PingbackMarker {
}
