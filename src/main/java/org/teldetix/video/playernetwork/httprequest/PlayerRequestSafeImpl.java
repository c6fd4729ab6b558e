package org.teldetix.video.playernetwork.httprequest;

/**
 * A player request that carries the network security parameters (a subclass may turn them off).
 *
 * @param <T> type of the result
 */
public class PlayerRequestSafeImpl<T> extends PlayerRequestImpl<T> {
    @Override
    public boolean autoAddNetSecurityParams() {
        return true;
    }
}
