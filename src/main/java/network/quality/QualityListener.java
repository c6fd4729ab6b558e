/*
 * Callback receiving a NetworkStats snapshot; the monitor's m_NetWorkQuality list holds these.
 */
package network.quality;

import network.stats.NetworkStats;

public interface QualityListener {
    void onQualityChanged(NetworkStats stats);
}
