/*
 * Handles broadcasts that carry a JSON message in the "im_content" extra and forwards feed status
 * changes. requestRegistration sends an explicit broadcast to a named receiver component with a
 * register action and the business tag "feedstatus". onReceive parses only on the main thread and
 * posts to MainHandler otherwise. For topic "FeedStatusChange" with a content object, it builds a
 * FakeWriteStatus from status and desc and passes it, with the id, to the listener, which must be
 * set beforehand.
 */
package feed.status;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Looper;

import app.handler.MainHandler;
import com.iqiyi.sns.publisher.fakewrite.data.FakeWriteStatus;
import debug.DebugLog;
import lanbelia.LanbeLiaManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public final class FeedStatusReceiver extends BroadcastReceiver {

    /**
     * When null, matching messages are parsed and then dropped.
     */
    public FeedStatusListener listener;

    public static void requestRegistration() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(QyContext.getAppContext().getPackageName(), "com.iqiyi.im.core.broadcast.SignalBroadcastReceiver"));
        intent.setAction("com.velreren.video.register_receiver_msg");
        intent.putExtra("business", "feedstatus");
        QyContext.getAppContext().sendBroadcast(intent);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Parsing happens only when already on the main looper; calls from other threads take the
        // else branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DebugLog.debug("VerifyStatusMessageReceiver", "get message");
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                String content = extras.getString("im_content");
                if (content != null) {
                    DebugLog.debugFormat("VerifyStatusMessageReceiver", "get message:", content);
                    try {
                        // Malformed content throws JSONException, which is printed, and the
                        // message is dropped.
                        JSONObject json = new JSONObject(content);
                        String topic = json.optString("topic");
                        JSONObject contentJson = json.optJSONObject("content");
                        if (contentJson != null) {
                            if ("FeedStatusChange".equals(topic)) {
                                // Missing fields read as 0 for status and as "" for id and desc.
                                int status = contentJson.optInt("status");
                                String id = contentJson.optString("id");
                                String desc = contentJson.optString("desc");
                                if (listener != null) {
                                    FakeWriteStatus lanbeLiaStatus = new FakeWriteStatus(status, desc);
                                    // The listener must be a LanbeLiaManager; any other
                                    // implementation fails this cast.
                                    LanbeLiaManager lanbeLiaManager = (LanbeLiaManager) listener;
                                    lanbeLiaManager.updateStatus(lanbeLiaStatus, id);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Handle the message on the main thread.
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }

    public interface FeedStatusListener {
    }
}
