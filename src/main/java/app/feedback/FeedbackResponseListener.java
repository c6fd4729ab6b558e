/*
 * Handles the server's reply to a feedback post. It times the reply from startTime and reports
 * each outcome through FeedbackPingback, when its context is ready, and through ErrorReporter.
 * Both callbacks first clear the saved start id via SilentFeedback.saveFeedbackIdStart. On an HTTP
 * error that has a LogSource, it rebuilds the failed post from the PostFeedbackRetryTask behind
 * that source and schedules it. Without a source, or on a non-success response code, it hands the
 * id and tag to SilentFeedback.retryFeedbackId instead.
 */
package app.feedback;

import android.text.TextUtils;

import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.exception.HttpException;

import com.velreren.baselib.utils.JsonUtils;

import app.feedback.module.XlogCollector;
import debug.DebugLog;
import network.ResponseListener;
import app.diagnostics.FeedbackPingback;
import logging.ErrorReporter;

public final class FeedbackResponseListener implements ResponseListener {
    /**
     * When non-null, this must be a PostFeedbackRetryTask.RetryLogSource, because onErrorResponse
     * casts it to reach the originating task.
     */
    public final XlogCollector.LogSource callback;
    public final String feedbackId;
    public final long startTime;
    public final String tag;

    public FeedbackResponseListener(long startTime, String tag, String feedbackId, XlogCollector.LogSource callback) {
        this.startTime = startTime;
        this.tag = tag;
        this.feedbackId = feedbackId;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(HttpException exception) {
        String exceptionClass = "";
        SilentFeedback.saveFeedbackIdStart("");
        long durationMs = System.currentTimeMillis() - startTime;
        // Without both an exception and a source, no job can be rebuilt. Two pingbacks go out:
        // first result "0" with empty code, then result "2" with code "HttpException" and the
        // message, if any.
        if (exception == null || callback == null) {
            String resultCode = "0";
            String durationStr = "" + durationMs;
            String errorCode = exceptionClass;
            String errorMsg = exceptionClass;
            if (FeedbackPingback.isContextReady()) {
                FeedbackPingback.sendFeedbackPingback(durationStr, resultCode, errorCode, errorMsg);
            }
            String durationStrNew = "" + durationMs;
            String errorMsgNew = exceptionClass;
            if (exception != null) {
                errorMsgNew = exception.getMessage();
            }
            resultCode = "2";
            String errorCodeNew = "HttpException";
            if (FeedbackPingback.isContextReady()) {
                FeedbackPingback.sendFeedbackPingback(durationStrNew, resultCode, errorCodeNew, errorMsgNew);
            }
            String msg = "postFeedback error will not retry id is " + feedbackId + " , startTime is " + startTime + " , exception is " + (exception == null ? exceptionClass : exception.getMessage());
            ErrorReporter.log("MYMAIN", "SilentPostFeedback", msg);
            // Retry is delegated to SilentFeedback by id and tag instead of being scheduled here.
            SilentFeedback.retryFeedbackId(feedbackId, tag);
            return;
        }
        String resultCode = "2";
        String durationStr = "" + durationMs;
        try {
            // Reading the simple class name is guarded, so a failure keeps the empty-string code.
            exceptionClass = exception.getClass().getSimpleName();
        } catch (Exception e) {
        }
        String exceptionMsg = exception.getMessage();
        if (FeedbackPingback.isContextReady()) {
            FeedbackPingback.sendFeedbackPingback(durationStr, resultCode, exceptionClass, exceptionMsg);
        }
        // Schedules a plain PostFeedbackTask, not another retry task; that task passes a null
        // LogSource to postFeedback.
        PostFeedbackRetryTask task = ((PostFeedbackRetryTask.RetryLogSource) callback).outer;
        PostFeedbackTask pft = new PostFeedbackTask(task.context, task.feedbackId, task.content, task.contact, task.tag, task.images, task.silent);
        // Runs after a 1500 ms delay, tagged with the task's retryTag.
        JobManagerUtils.postRunnable(pft, 1, 1500L, "", task.retryTag);
        String msg = "postFeedback error will retry id is " + feedbackId + " , startTime is " + startTime + " , exception is " + exception.getMessage();
        ErrorReporter.log("MYMAIN", "SilentPostFeedback", msg);
    }

    @Override
    public final void onResponse(Object object) {
        String errorCode = "";
        JSONObject response = (JSONObject)object;
        SilentFeedback.saveFeedbackIdStart("");
        // A missing "code" reads as "", which counts as a failure below.
        String responseCode = JsonUtils.readString(response, "code", "");
        long durationMs = System.currentTimeMillis() - startTime;
        String durationStr = "" + durationMs;
        if (FeedbackPingback.isContextReady()) {
            // A result "0" pingback is sent for every response before the code is checked, so
            // successes and failures both send two pingbacks.
            FeedbackPingback.sendFeedbackPingback(durationStr, "0", "", "");
        }
        String msg = "postFeedback onResponse id is " + feedbackId + " , startTime is " + startTime + " response code is " + responseCode;
        ErrorReporter.log("MYMAIN", "SilentPostFeedback", msg);
        // Only the code "20001" is success. Any other code is reported with result "2" and the
        // server's msg, and the id goes to retryFeedbackId.
        if (!TextUtils.equals("20001", responseCode)) {
            String failMsg = JsonUtils.readString(response, "msg", "");
            DebugLog.errorFormat("SilentPostFeedback", "postFeedback error!", responseCode);
            String failDurationStr = "" + durationMs;
            String failResult = "2";
            String tryMsg = failMsg;
            String tryCode = responseCode;
            if (FeedbackPingback.isContextReady()) {
                FeedbackPingback.sendFeedbackPingback(failDurationStr, failResult, tryCode, tryMsg);
            }
            SilentFeedback.retryFeedbackId(feedbackId, tag);
            return;
        }
        String successDurationStr = "" + durationMs;
        String errorMsg = errorCode;
        if (!FeedbackPingback.isContextReady()) {
            return;
        }
        // Success is reported with result "1" and an empty code and message.
        FeedbackPingback.sendFeedbackPingback(successDurationStr, "1", errorCode, errorMsg);
    }
}
