/*
 * Reads a log file into one string and posts it as a feedback report through SilentFeedback,
 * running as a Runnable. Lines are joined with no separator, and reading stops once about a
 * million characters are held. The post passes no LogSource.
 */
package app.feedback;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;

public final class FeedbackLogTask implements Runnable {

    public final Context context;
    public final String feedbackId;
    public final String logPath;
    public final ArrayList items;

    public FeedbackLogTask(Context context, String feedbackId, ArrayList items, String logPath) {
        this.feedbackId = feedbackId;
        this.context = context;
        this.logPath = logPath;
        this.items = items;
    }

    @Override
    public final void run() {
        String logString = "";
        if (!StringUtils.isEmpty(logPath)) {
            File fileLog = new File(logPath);
            BufferedReader fileLogReader = null;
            StringBuilder logContentBuffer = new StringBuilder();
            if (fileLog.exists()) {
                try {
                    fileLogReader = new BufferedReader(new FileReader(fileLog));
                    String line;
                    // Stop appending once the content exceeds 1024000 characters
                    while ((line = fileLogReader.readLine()) != null
                            && logContentBuffer.length() <= 1024 * 1000) {
                        // readLine strips line terminators and none are added back, so lines run
                        // together; the length check comes before each append, so the buffer can
                        // pass the cap by one line.
                        logContentBuffer.append(line);
                    }
                    DebugLog.debug("SilentPostFeedback", "build file size is" + logContentBuffer.length());
                    logString = logContentBuffer.toString();
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                    DebugLog.debug("SilentPostFeedback", "has exception " + e.getMessage());
                } finally {
                    if (fileLogReader != null) {
                        try {
                            fileLogReader.close();
                        } catch (IOException e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }
                }
            } else {
                DebugLog.debug("SilentPostFeedback", "file is not exists");
            }
            // Rebuilt from the buffer after the try, so a read that fails midway still posts the
            // lines read so far, and a missing file posts an empty string.
            logString = logContentBuffer.toString();
        }
        // The log text and the name "play_puma.log" go into the argument slots the other tasks use
        // for contact and tag, and the null third argument means no LogSource is passed.
        SilentFeedback.postFeedback(feedbackId,
                SilentFeedback.buildFeedbackParams(context, feedbackId, "", logString, "play_puma.log", items, false),
                null, items);
    }
}
