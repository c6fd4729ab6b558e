/*
 * Records ad events in two ways. logAdEvent formats a tracked ad's event on the single scheduler
 * and appends it to the rotating log file. appendRecord adds timestamped rows to an in-memory
 * buffer on the holder's singleton. The file line carries the pingback tag as requestId, the
 * creative id, the event, every extra entry and optional caller text.
 */
package app.ad.event;

import android.text.TextUtils;

import app.executor.SingleSchedulerHolder;
import app.log.util.SspUtils;

import ad.tracking.AdTrackingInfo;
import ad.tracking.PingbackConfig;

import com.norvabex.sspsdk.constant.AdEventType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventLog
{
    /**
     * appendRecord writes to this buffer under the instance lock, and nothing in this class trims
     * it.
     */
    public StringBuilder buffer;

    /**
     * Holder idiom: the JVM builds the instance and its buffer once, on first access to this
     * nested class, and class initialization is thread-safe.
     */
    public static final class InstanceHolder
    {
        public static final EventLog instance;

        static {
            EventLog logInstance = new EventLog();
            logInstance.buffer = new StringBuilder();
            instance = logInstance;
        }
    }

    public static void logAdEvent(final AdTrackingInfo trackingInfo, final AdEventType event, final String extendParams)
    {
        AdTrackingInfo tracker = trackingInfo;
        if (tracker == null)
        {
            return;
        }

        // Formatting and file I/O run on the scheduler, not on the caller's thread, so logAdEvent
        // returns before the line is written.
        SingleSchedulerHolder.singleScheduler.execute(new Runnable()
        {
            @Override
            public final void run()
            {
                // Without a pingback config there is no request id to log, so the event is dropped
                // silently.
                PingbackConfig pingbackConfig = trackingInfo.getPingbackConfig();
                if (pingbackConfig == null)
                {
                    return;
                }

                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("[iad event] [");
                logBuilder.append(SspUtils.getCurrentTime2());
                logBuilder.append("]; requestId:");
                logBuilder.append(pingbackConfig.pingbackTag);
                logBuilder.append("; creativeId:");
                logBuilder.append(trackingInfo.creativeId);
                logBuilder.append("; event:");
                logBuilder.append(event);
                logBuilder.append("; ");

                ConcurrentHashMap<?, ?> extras = trackingInfo.extras;
                if (extras != null && !extras.isEmpty())
                {
                    for (Map.Entry<?, ?> entry : extras.entrySet())
                    {
                        logBuilder.append(entry.getKey());
                        logBuilder.append(":");
                        logBuilder.append(entry.getValue());
                        logBuilder.append("; ");
                    }
                }

                // extendParams is appended as given, with no separator added after it.
                if (!TextUtils.isEmpty(extendParams))
                {
                    logBuilder.append(extendParams);
                }

                logBuilder.append("\n");
                LogFileWriter.InstanceHolder.instance.appendLog(logBuilder.toString());
            }
        });
    }

    /**
     * Each call writes one line: current millis, " ; ", then each argument followed by "; ". For
     * example appendRecord("a", 3) at 1000 gives "1000 ; a; 3; ". A throwable is printed and
     * swallowed, so a partial line may remain.
     */
    public final synchronized void appendRecord(Object... data)
    {
        try
        {
            buffer.append(System.currentTimeMillis());
            buffer.append(" ; ");

            for (Object item : data)
            {
                buffer.append(item);
                buffer.append("; ");
            }
            buffer.append("\n");
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

}
