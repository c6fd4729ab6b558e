/*
 * Reports push-message events to a pingback endpoint over HTTP. sendPingback drops entities that
 * have no message id. Otherwise it builds a GET URL from the entity, the device's build info and
 * the push preferences, then enqueues it without waiting, and PushPingbackCallback logs the
 * outcome. parseMessageId extracts a message id from a push payload's JSON. Both static methods
 * work without the lazily created singleton.
 */
package app.push.pingback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.diagnostics.FoldDeviceChecker;

import com.iqiyi.pushsdk.pingback.PingBackEntity;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import push.PushPrefs;

public final class PushPingbackSender {

    public static PushPingbackSender sInstance;

    /**
     * Synchronized, so threads that call this for the first time at once still get a single shared
     * instance.
     */
    public static synchronized PushPingbackSender getInstance() {
        if (sInstance == null) {
            sInstance = new PushPingbackSender();
        }
        return sInstance;
    }

    /**
     * Returns the "id" of the nested "message" object; for example, {"message":{"id":"42"}} gives
     * "42". It returns null for empty input, JSON that can't be parsed, or no "message" object. It
     * returns "" when "message" has no id.
     */
    public static String parseMessageId(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(message).optJSONObject("message");
            if (object != null) {
                return object.optString("id", "");
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void sendPingback(Context context, PingBackEntity entity) {
        // A null or empty id logs a line and returns without sending anything.
        if (TextUtils.isEmpty(entity.getMessageId())) {
            FoldDeviceChecker.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is null");
            return;
        }
        FoldDeviceChecker.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is ", entity.getMessageId(), "; sdk is ", entity.getSdk(), "; type is ", entity.getPingbackType());

        // Request.Builder defaults to GET, and addQueryParameter percent-encodes each value. a_id
        // falls back to 0 and u falls back to "" when the preference is missing. p_time is the
        // epoch time in milliseconds at the moment of sending.
        HttpUrl url = new HttpUrl.Builder()
            .scheme("http")
            .host("msg.example")
            .addPathSegments("v5/mbd/push")
            .addQueryParameter("p_type", entity.getPingbackType())
            .addQueryParameter("m_id", entity.getMessageId())
            .addQueryParameter("os", Build.VERSION.RELEASE)
            .addQueryParameter("ua_model", Build.MODEL)
            .addQueryParameter("p_channel", entity.getSdk())
            .addQueryParameter("a_id", String.valueOf(PushPrefs.getPrefs(context).getInt("key_app_id", 0)))
            .addQueryParameter("p_time", String.valueOf(System.currentTimeMillis()))
            .addQueryParameter("u", String.valueOf(PushPrefs.getPrefs(context).getString("key_device_id", "")))
            .addQueryParameter("p1", "gphone")
            .build();

        // A new client is created for each call. enqueue runs the request on OkHttp's dispatcher
        // threads, so this method returns before the request completes.
        new OkHttpClient()
            .newCall(new Request.Builder().url(url).build())
            .enqueue(new PushPingbackCallback());
    }
}
