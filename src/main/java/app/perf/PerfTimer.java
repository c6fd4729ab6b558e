/*
 * Measures the time between markTime calls that share a tag, logs the start and the elapsed
 * milliseconds, and keeps the result in durations. Whether timing runs at all is read lazily and
 * cached in perfEnabled. The work for each call runs on one serial job queue, so the checks and
 * writes on startTimes happen in call order.
 */
package app.perf;

import player2.GradingState;
import app.fingerprint.PlayerSwitches;
import player.log.PlayerLog;
import evmedor.PlayerEvent2;
import app.zaldaza.SharedPrefsHelper;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

public final class PerfTimer {

    public final static String timeTasksTag = PerfTimer.class.getSimpleName() + "_Time_Tasks";

    public static int perfEnabled = -1;// -1: not read yet; 0: disabled; any other value: enabled

    public final static ConcurrentHashMap<String, PlayerEvent2> startTimes = new ConcurrentHashMap<>();
    public final static ConcurrentHashMap<String, String> durations = new ConcurrentHashMap<>();

    public static void markTime(final String tag) {
        if (perfEnabled >= 0) {
            if (perfEnabled == 0) {
                return;
            }
        } else {
            GradingState state = PlayerSwitches.switchConfig;
            // Without a switch config, timing is disabled. Otherwise a stored int preference
            // decides, defaulting to 0. A stored negative value would stay unread-looking, so the
            // next call reads it again.
            perfEnabled = state == null
                    ? 0
                    : SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), "player_stp_log", 0, "qy_media_player_sp");
            if (perfEnabled == 0) {
                return;
            }
        }
        // The event is built on the calling thread before posting; the queued task only reads its
        // nanoTime.
        final PlayerEvent2 event = new PlayerEvent2(tag);
        JobManagerUtils.postSerial(new Runnable() {
            @Override
            public void run() {
                // The first call for a tag records the start. The start is never removed, so every
                // later call measures from it and overwrites durations. For example, a start of
                // 2,000,000,000 ns and an end of 2,350,000,000 ns give 350 ms.
                if (!startTimes.containsKey(tag)) {
                    PlayerLog.logDebug("PLAY_SDK", "PERF_VIDEO_PLAYER: ", tag, " - ", event.nanoTime, " - ", "begin");
                    startTimes.put(tag, event);
                } else {
                    if (startTimes.get(tag) != null) {
                        long now = event.nanoTime;
                        long start = startTimes.get(tag).nanoTime;
                        long du = (now - start) / 1000000L;
                        PlayerLog.logDebug("PLAY_SDK", "PERF_VIDEO_PLAYER: ", tag, " - ", event.nanoTime, " - ", "end, ", " - ", du + "ms");
                        durations.put(tag, String.valueOf(du));
                    }
                }

            }
        }, timeTasksTag);

    }
}
