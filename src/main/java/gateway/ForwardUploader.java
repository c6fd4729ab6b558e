/*
 * Collects JSON request records in a shared pending list and uploads them as one JSON array per
 * batch. GatewayForwarder.onFinished appends under the list's lock and either calls flush(false)
 * once batch size is reached or schedules message 1, which UploadHandler turns into flush(true)
 * after 15 seconds. The handler runs on the looper of ThreadPoolManager's handler thread, so timed
 * flushes happen there, while size-triggered flushes run on the caller's thread. The static
 * identity strings start empty and are stamped onto every record.
 */
package gateway;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.rentarex.RequestHandler;
import passport.request.JsonRequestBody;
import app.upload3.RecordUploadApi;
import app.upload3.VideoCardModel;

import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.net.NetLog;
import org.velreren.net.thread.ThreadPoolManager;

public final class ForwardUploader {
    public static final ForwardUploader instance = new ForwardUploader();
    public final LinkedList pending;
    public final UploadHandler handler;
    /**
     * Calls go through a dynamic proxy whose invocations are dispatched to RequestHandler.
     */
    public static final RecordUploadApi uploadApi = (RecordUploadApi) Proxy.newProxyInstance(RecordUploadApi.class.getClassLoader(), new Class[]{RecordUploadApi.class}, new RequestHandler());
    /**
     * Delay in milliseconds before the timed flush message fires.
     */
    public static final int flushDelayMs = 15000;
    public static String qyid = "";
    public static String platform = "";
    public static String version = "";
    public static String deviceModel = "";
    public static String appPlatform = "";
    public static String build = "";

    public static final class UploadHandler extends Handler {

        @Override
        public final void handleMessage(Message message) {
            if (message.what == 1) {
                ForwardUploader.instance.flush(true);
            }
        }

        public UploadHandler(Looper looper) {
            super(looper);
        }
    }

    public ForwardUploader() {
        LinkedList list = new LinkedList();
        pending = list;

        LinkedBlockingQueue queue = ThreadPoolManager.requestQueue;
        Looper looper = ThreadPoolManager.Holder.INSTANCE.handlerThread.getLooper();
        handler = new UploadHandler(looper);
    }

    /**
     * z forces a send below batch size; e.g. with batchSize 30, flush(false) on 12 records returns
     * without sending, while flush(true) sends all 12.
     */
    public final void flush(boolean z) {
        JSONArray jsonArray = new JSONArray();
        synchronized (pending) {
            if (pending.isEmpty()) {
                // Nothing is left to send, so any queued timed flush is cancelled.
                handler.removeMessages(1);
                return;
            }
            if (pending.size() < GatewayForwarder.getInstance().batchSize && !z) {
                return;
            }
            for (Object obj : pending) {
                JSONObject jsonObject = (JSONObject) obj;
                jsonArray.put(jsonObject);
            }
            // The list is drained and the timer cancelled under the lock, so records added
            // afterwards start a fresh batch.
            pending.clear();
            handler.removeMessages(1);
        }
        NetLog.log("FWD: upload data size = %d", jsonArray.length());
        VideoCardModel videoCardModel = new VideoCardModel();
        videoCardModel.videoInfo = new JsonRequestBody(jsonArray.toString());
        uploadApi.uploadRecord();
    }
}
