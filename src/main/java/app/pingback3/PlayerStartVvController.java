/*
 * Collects key-to-number pairs for a player-start report and schedules sending them on a
 * background job queue. The pending map is shared with SendVvTask, which reads it, sends it and
 * then clears it. The player event callback does nothing.
 */
package app.pingback3;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.jobquequ.JobManagerUtils;

import player.log.PlayerLog;
import player.stats2.PlayerEventListener;
import player.statistics.StatisticsEvent;

public final class PlayerStartVvController implements PlayerEventListener {

    /**
     * Must be set before addAndSend is called. A concurrent map lets new pairs be added while a
     * posted task iterates it.
     */
    public ConcurrentHashMap<String, Long> pending;

    @Override
    public void onPlayerEvent(StatisticsEvent statisticsEvent) {
    }

    /**
     * Merges the pairs into pending, where a repeated key overwrites the older value, and then
     * posts one send task for every call.
     */
    public void addAndSend(ConcurrentHashMap<String, Long> pairs) {
        pending.putAll(pairs);
        PlayerLog.logDebug("PLAY_SDK_VV", "DebugInfoStatisticsImpl", 
                "PlayerStartVVController --  sendPlayerStartVV");
        JobManagerUtils.postRunnable(new SendVvTask(this), "PlayerStartVVLogPingback");
    }
}
