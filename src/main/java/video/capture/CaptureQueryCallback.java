/*
 * Handles the response to one status query for an OnlineCaptureVideoTask. A network failure
 * becomes an A00002 JSON error for the task's listener. A String response creates or updates the
 * task's status, and the outcome depends on its state. State 2 reports full progress and
 * completion. States 0 and 1 advance a pseudo progress value and schedule another query one second
 * later through the task's handler. State -1 reports an error. Other states, and responses that
 * are not Strings, end polling silently.
 */
package video.capture;

import com.iqiyi.video.qyplayersdk.snapshot.SegmentCreateTaskStatus;

import java.util.Random;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.json.JSONException;
import org.json.JSONObject;

import player.log.PlayerLog;
import debug.DebugLog;

public final class CaptureQueryCallback implements IPlayerRequestCallBack {
    public final OnlineCaptureVideoTask task;

    public CaptureQueryCallback(OnlineCaptureVideoTask task) {
        this.task = task;
    }

    @Override
    public void onFail(int code, Object other) {
        // With no listener the failure is dropped, and because nothing is rescheduled, polling
        // stops here.
        if (this.task.listener != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", "A00002");
                json.put("msg", "query capture video resquest onFail > code:" + code + " other:" + other);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The listener receives a JSON string with code and msg. It is not an exception.
            this.task.listener.onConvertError(json.toString());
        }
    }

    @Override
    public void onSuccess(int code, Object other) {
        OnlineCaptureVideoTask onlineCaptureVideoTask = this.task;
        PlayerLog.logDebug("PLAY_SDK", "OnlineCaptureVideoTask", "; onQueryCaptureVideoTaskState qurey result = ", other);
        if (other instanceof String) {
            // The first response creates the status object, and later responses update that same
            // instance in place.
            if (onlineCaptureVideoTask.taskStatus == null) {
                onlineCaptureVideoTask.taskStatus = SegmentCreateTaskStatus.parse((String) other);
            } else {
                onlineCaptureVideoTask.taskStatus.update((String) other);
            }
            if (DebugLog.enabled) {
                PlayerLog.logDebug("PLAY_SDK", "OnlineCaptureVideoTask", "; onQueryCaptureVideoTaskState qurey result, capture wait state = " + onlineCaptureVideoTask.taskStatus.state);
            }
            int taskState = onlineCaptureVideoTask.taskStatus.state;
            if (taskState == 2) {
                PlayerLog.logDebug("PLAY_SDK", "OnlineCaptureVideoTask", "; onQueryCaptureVideoTaskState qurey result, capture success");
                if (onlineCaptureVideoTask.listener != null) {
                    onlineCaptureVideoTask.listener.onConvertProgress(1.0f);
                    // The completion callback receives the whole raw response string.
                    onlineCaptureVideoTask.listener.onConvertCompleted((String) other);
                }
            } else if (taskState == 0 || taskState == 1) {
                if (onlineCaptureVideoTask.listener != null) {
                    // Advance the shown progress by a random step, capped below completion.
                    onlineCaptureVideoTask.progress += new Random().nextFloat() / 5.0f;
                    // Each step adds a random amount in [0, 0.2). For example, 0.95 plus 0.15
                    // gives 1.10, which is capped to 0.99, so 1.0 is reported only on state 2.
                    if (onlineCaptureVideoTask.progress > 0.99f) {
                        onlineCaptureVideoTask.progress = 0.99f;
                    }
                    onlineCaptureVideoTask.listener.onConvertProgress(onlineCaptureVideoTask.progress);
                }
                // Rescheduling happens even when there is no listener. Message 0 makes WorkHandler
                // call queryTaskStatus again.
                if (onlineCaptureVideoTask.workHandler != null) {
                    onlineCaptureVideoTask.workHandler.sendEmptyMessageDelayed(0, 1000);
                }
            } else if (taskState == -1 && onlineCaptureVideoTask.listener != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("code", "A00002");
                    json.put("msg", "query capture video resquest onFail > state is -1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onlineCaptureVideoTask.listener.onConvertError(json.toString());
            }
        }
    }
}
