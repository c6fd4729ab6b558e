/*
 * Collects playback timing marks and turns pairs of them into millisecond costs for debug logs and
 * a summary report. Each event goes through logCost, which stores only the first event seen per
 * tag in eventMap; when DebugLog is enabled, certain tags then trigger a log line measuring the
 * span that ends at them. Costs come from elapsedMillis, which formatElapsed and describeSpan wrap
 * into strings and describeReport assembles into four lines. reset clears the shared maps and
 * list, but its first call only clears the firstTime flag.
 */
package evmedor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import debug.DebugLog;
import player.log.PlayerLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerEventRecorder2 implements PlayerEventRecorder {
    public final String prefix;
    /**
     * Holds the first event per tag; later events with the same tag are ignored, so spans measure
     * from the earliest marks.
     */
    public final ConcurrentHashMap<String, PlayerEvent2> eventMap = new ConcurrentHashMap<>(10);
    /**
     * Lets the first reset call pass without clearing anything.
     */
    public boolean firstTime = true;

    /**
     * Cost per non-empty type label, keeping the first value computed for each label.
     */
    public final ConcurrentHashMap<String, Long> durations = new ConcurrentHashMap<>();
    /**
     * Every recorded event in arrival order, repeats included, filled only while DebugLog is
     * enabled.
     */
    public final CopyOnWriteArrayList<PlayerEvent2> eventList = new CopyOnWriteArrayList<>();

    public final long elapsedMillis(@NonNull String startTag, @NonNull String endTag, @Nullable String type) {
        PlayerEvent2 startEvent = this.eventMap.get(startTag);
        // Two different negative sentinels tell a missing start tag from a missing end tag;
        // formatElapsed checks these exact values.
        if (startEvent == null) return -99999998;
        PlayerEvent2 endEvent = this.eventMap.get(endTag);
        if (endEvent == null) return -99999999;

        // Nanosecond difference truncated to whole milliseconds: start 1,000,000,000 and end
        // 1,251,999,999 give 251.
        long cost = (endEvent.nanoTime - startEvent.nanoTime) / 1000000;

        if (type != null && !type.isEmpty()) {
            if (!this.durations.containsKey(type)) {
                this.durations.put(type, cost);
            }
        }

        return cost;
    }

    public final void recordEvent(PlayerEvent2 event) {
        this.logCost(event);

        if (DebugLog.enabled) {
            this.eventList.add(event);
        }
    }

    /**
     * Unlike recordEvent, this skips logCost, so the event never enters eventMap and cannot start
     * or end a span.
     */
    public final void addEvent(PlayerEvent2 event) {
        if (DebugLog.enabled) {
            this.eventList.add(event);
        }
    }

    public final void recordMark(String tag) {
        PlayerEvent2 event = new PlayerEvent2(tag);
        this.logCost(event);

        if (DebugLog.enabled) {
            this.eventList.add(event);
        }
    }

    /**
     * Span marks are the tag with _begin or _end appended, the pair that describeSpan measures.
     */
    public final void markBegin(String tag) {
        this.recordMark(tag.concat("_begin"));
    }

    public final void markEnd(String tag) {
        this.recordMark(tag.concat("_end"));
    }

    public final String describeSpan(@NonNull String tag, @Nullable String type, boolean debug) {
        return this.formatElapsed(tag.concat("_begin"), tag.concat("_end"), type, debug);
    }

    public final void logCost(@NonNull PlayerEvent2 event) {
        String tag = event.tag;

        if (!this.eventMap.containsKey(tag)) {
            this.eventMap.put(tag, event);
            // The event is stored even when logging is off, so later reports can still compute
            // costs.
            if (!DebugLog.enabled) {
                return;
            }
            String str = this.prefix;

            // Each case logs the span ending at the tag just stored; if its start tag is not yet
            // recorded, the sentinel or -1ms is logged instead.
            switch (tag) {
                case "renderSuccess":
                    PlayerLog.logDebug("PLAY_SDK", str, "coreBeginPlay -> RenderSuccess cost: ", this.elapsedMillis("coreBeginPlay", "renderSuccess", null), "ms");
                    break;
                case "surfaceCreate_end":
                    PlayerLog.logDebug("PLAY_SDK", str, "DoPlay -> SurfaceCreated cost: ", this.elapsedMillis("doPlay", "surfaceCreate_end", "sfcreate"), "ms");
                    break;
                case "coreBeginPlay":
                    PlayerLog.logDebug("PLAY_SDK", str, "DoPlay -> CoreBeginPlay cost: ", this.elapsedMillis("doPlay", "coreBeginPlay", "startv"), "ms");
                    break;
                case "setWindow_begin":
                    PlayerLog.logDebug("PLAY_SDK", str, "Core SetWindow cost: ", this.formatElapsed("doPlay", "setWindow_begin", "setwin", false));
                    break;
                case "dispatchRenderSuccess":
                    PlayerLog.logDebug("PLAY_SDK", str, "RenderSuccess -> DispatchRenderSuccess cost: ", this.elapsedMillis("renderSuccess", "dispatchRenderSuccess", null), "ms");
                    break;
                case "stopBeforePlayback_end":
                    PlayerLog.logDebug("PLAY_SDK", str, "stopPlayBack before doPlay cost: ", this.describeSpan("stopBeforePlayback", null, false));
                    break;
                case "coreInit_end":
                    PlayerLog.logDebug("PLAY_SDK", str, "Core init cost: ", this.describeSpan("coreInit", null, false));
                    break;
                case "prepareMovie":
                    PlayerLog.logDebug("PLAY_SDK", str, "doPlay -> PrepareMovie cost: ", this.formatElapsed("doPlay", "prepareMovie", null, false));
                    break;
                case "movieStart":
                    PlayerLog.logDebug("PLAY_SDK", str, "PrepareMovie -> onMovieStart cost: ", this.describeMoviePrepare(false));
                    PlayerLog.logDebug("PLAY_SDK", str, "Total cost (doPlay - onMovieStart): ", this.formatElapsed("doPlay", "movieStart", "onstart", false));
                    if (DebugLog.enabled) {
                        // Logs every stored event, in the copy's hash order rather than arrival
                        // order.
                        HashMap<String, PlayerEvent2> elog = new HashMap<>(this.eventMap);
                        for (Map.Entry<String, PlayerEvent2> entry : elog.entrySet()) {
                            PlayerEvent2 value = entry.getValue();
                            PlayerLog.logDebug("PLAY_SDK", str, value);
                        }
                    }
                    break;
                case "doPlay":
                    PlayerLog.logDebug("PLAY_SDK", str, "prepareStartPlay -> DoPlay cost: ", this.elapsedMillis("beforeDoPlay", "doPlay", null), "ms");
                    break;
                case "coreRelease_end":
                    PlayerLog.logDebug("PLAY_SDK", str, "Core release cost: ", this.describeSpan("coreRelease", "", false));
                    break;
            }
        }
    }

    public final String formatElapsed(@NonNull String startTag, @NonNull String endTag, @Nullable String type, boolean debug) {
        long cost = this.elapsedMillis(startTag, endTag, type);
        // With debug on, the text names the missing tag, for example -1ms[reason: missing doPlay].
        if (cost == -99999998) {
            if (debug) {
                return "-1ms[reason: missing " + startTag + "]";
            }
            return "-1ms";
        } else if (cost == -99999999) {
            if (debug) {
                return "-1ms[reason: missing " + endTag + "]";
            }
            return "-1ms";
        } else {
            return cost + "ms";
        }
    }

    public final String describeMoviePrepare(boolean debug) {
        String cost = this.formatElapsed("prepareMovie", "movieStart", null, debug);
        // The bracketed second cost shares the prepareMovie start but ends at coreBeginPlay, and
        // never shows a missing-tag reason.
        String backendEx = this.formatElapsed("prepareMovie", "coreBeginPlay", null, false);

        return cost + "[" + backendEx + "]";
    }

    /**
     * Only the total passes a type, so building the report also stores that cost in durations
     * under onstart if not already there.
     */
    public final String describeReport() {
        StringBuilder builder = new StringBuilder(200);
        String coreInit = this.describeSpan("coreInit", null, true);
        String sdk = this.formatElapsed("doPlay", "prepareMovie", null, true);
        String stopBeforePlayback = this.describeSpan("stopBeforePlayback", null, false);
        String prepareMovie = this.describeMoviePrepare(true);
        String total = this.formatElapsed("doPlay", "movieStart", "onstart", true);
        builder.append("init_puma\t").append(coreInit);
        // sdk_cost carries the stop-before-playback span in brackets, for example 120ms[15ms].
        builder.append("\n").append("sdk_cost\t").append(sdk + "[" + stopBeforePlayback + "]");
        builder.append("\n").append("core_cost\t").append(prepareMovie);
        builder.append("\n").append("total_cost\t").append(total);
        return builder.toString();
    }

    public final void reset() {
        // The first call only clears the flag and logs remotely; every later call wipes all stored
        // events, durations and the event list.
        if (this.firstTime) {
            PlayerLog.logRemote("PLAY_SDK", prefix, "reset skipped by firstTime flag");
            this.firstTime = false;
        } else {
            PlayerLog.logRemote("PLAY_SDK", prefix, "reset!");

            this.eventMap.clear();
            this.durations.clear();
            this.eventList.clear();
        }
    }

    public PlayerEventRecorder2(String prefix) {
        super();

        // Builds the log prefix once; every PlayerLog call passes it as the second argument.
        this.prefix = "PlayerEventRecorder -- " + prefix + " - ";
    }
}
