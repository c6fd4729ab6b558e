package org.teldetix.video.playernetwork.httprequest;

import java.util.ArrayList;

/**
 * Receives the network performance data of a player request when it ends; passed as an extra
 * request parameter.
 */
public interface IPlayerRequestPerformanceDataCallback {
    void onRequestEnd(ArrayList data);
}
