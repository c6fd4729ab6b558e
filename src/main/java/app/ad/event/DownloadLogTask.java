/*
 * Builds one text line for a download event (timestamp, download key, event, then every entry of
 * the extra parameter map) and appends it to the shared rotating log file when run as a Runnable.
 */
package app.ad.event;

import app.log.util.SspUtils;

import com.norvabex.sspsdk.constant.AdEventType;

import java.util.HashMap;
import java.util.Map;

public final class DownloadLogTask implements Runnable
{
    public final String downloadKey;
    public final AdEventType event;
    public final HashMap params;

    public DownloadLogTask(String key, AdEventType eventType, HashMap extendParams)
    {
        this.downloadKey = key;
        this.event = eventType;
        this.params = extendParams;
    }

    @Override
    public final void run()
    {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("[iad download event] [");
        logBuilder.append(SspUtils.getCurrentTime2());
        logBuilder.append("]; download key:");
        logBuilder.append(this.downloadKey);
        logBuilder.append("; event:");
        logBuilder.append(this.event);
        logBuilder.append("; ");

        // The cast needs a non-null params map, or run throws before anything is written; entries
        // come out in HashMap iteration order, not insertion order.
        for (Map.Entry<?, ?> entry : ((HashMap<?, ?>)this.params).entrySet())
        {
            logBuilder.append(entry.getKey());
            logBuilder.append(":");
            logBuilder.append(entry.getValue());
            logBuilder.append("; ");
        }
        // The trailing newline keeps each event on its own line in the log file.
        logBuilder.append("\n");

        LogFileWriter.InstanceHolder.instance.appendLog(logBuilder.toString());
    }
}
