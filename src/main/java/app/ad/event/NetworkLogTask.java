/*
 * Formats one network request's outcome as a single log line and appends it to the shared log file
 * when run. The line holds the readTimeout value labelled request_count, the response code, the
 * duration, the URL and, when present, the request body.
 */
package app.ad.event;

import app.log.util.SspUtils;
import app.network.UploadConfig;

import java.nio.charset.StandardCharsets;

public final class NetworkLogTask implements Runnable
{
    public final UploadConfig request;
    public final int responseCode;
    public final long durationMs;

    public NetworkLogTask(UploadConfig requestConfig, int code, long duration)
    {
        this.request = requestConfig;
        this.responseCode = code;
        this.durationMs = duration;
    }

    @Override
    public final void run()
    {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("[iad network] [");
        logBuilder.append(SspUtils.getCurrentTime2());
        logBuilder.append("]; request_count:");
        logBuilder.append(this.request.readTimeout);
        logBuilder.append("; code: ");
        logBuilder.append(this.responseCode);
        logBuilder.append("; duration: ");
        logBuilder.append(this.durationMs);
        logBuilder.append("; url: ");
        logBuilder.append(this.request.url);
        logBuilder.append("; ");

        // The whole body is decoded as UTF-8, so bytes that are not valid UTF-8 show as
        // replacement characters. Its length also counts toward the file rotation limit.
        if (this.request.data != null)
        {
            logBuilder.append("request_data:");
            logBuilder.append(new String(this.request.data, StandardCharsets.UTF_8));
            logBuilder.append("; ");
        }

        logBuilder.append("\n");
        LogFileWriter.InstanceHolder.instance.appendLog(logBuilder.toString());
    }
}
