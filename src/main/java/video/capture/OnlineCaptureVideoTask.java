/*
 * Holds the state of polling the server for a cut-video task. queryTaskStatus sends one status
 * request per call with a CaptureQueryCallback. That callback posts message 0 to workHandler after
 * 1000 ms while the task is pending, and the handler calls queryTaskStatus again. Polling ends on
 * a final state, a failure, or once the query limit is passed, which reports an error.
 */
package video.capture;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.iqiyi.video.qyplayersdk.snapshot.SegmentCreateTaskStatus;
import com.velreren.baselib.utils.StringUtils;

import java.lang.ref.WeakReference;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.impl.QueryCutVideoTaskStatusRequest;
import org.json.JSONException;
import org.json.JSONObject;

import player.log.PlayerLog;

@Deprecated
public final class OnlineCaptureVideoTask {
    /**
     * At the one-second retry delay, this allows about a minute of polling plus request time.
     */
    private static final int MAX_QUERY_COUNT = 60;
    public Context context;
    public ConvertListener listener;
    public int queryCount;
    public String taskId;
    public float progress;
    public SegmentCreateTaskStatus taskStatus;
    public WorkHandler workHandler;

    public static final class WorkHandler extends Handler {
        /**
         * The task is held weakly, so pending messages do not keep it alive. A null reference or a
         * cleared task ignores the message.
         */
        public WeakReference<OnlineCaptureVideoTask> ref;

        @Override
        public void handleMessage(Message msg) {
            if (this.ref == null) {
                PlayerLog.logDebug("PLAY_SDK", "OnlineCaptureVideoTask", "; WorkHandler ref = null");
                return;
            }
            OnlineCaptureVideoTask task = (OnlineCaptureVideoTask) this.ref.get();
            if (task != null) {
                switch (msg.what) {
                    case 0:
                        OnlineCaptureVideoTask.queryTaskStatus(task);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public static void queryTaskStatus(OnlineCaptureVideoTask task) {
        PlayerLog.logDebug("PLAY_SDK", "OnlineCaptureVideoTask", "; task id =  ", task.taskId);
        // With an empty task id nothing is sent and no error is reported.
        if (!StringUtils.isEmpty(task.taskId)) {
            QueryCutVideoTaskStatusRequest queryRequest = new QueryCutVideoTaskStatusRequest();
            // The count is raised before the check, so the 60th call still sends a request and the
            // 61st reports the error instead.
            task.queryCount++;
            if (task.queryCount <= MAX_QUERY_COUNT) {
                PlayerRequestManager.sendRequest(task.context, queryRequest, new CaptureQueryCallback(task), task.taskId);
            } else {
                PlayerLog.logDebug("PLAY_SDK", "OnlineCaptureVideoTask", "; quey count is too much! max count = ", Integer.valueOf(MAX_QUERY_COUNT));
                if (task.listener != null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", "A00002");
                        json.put("msg", "query capture video resquest too much > 60");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    task.listener.onConvertError(json.toString());
                }
            }
        }
    }
}
