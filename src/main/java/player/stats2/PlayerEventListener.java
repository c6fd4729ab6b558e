package player.stats2;

import player.statistics.StatisticsEvent;

/**
 * Receives player statistics events.
 */
public interface PlayerEventListener {
    void onPlayerEvent(StatisticsEvent statisticsEvent);
}
