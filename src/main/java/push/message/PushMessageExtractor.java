/*
 * Reads the MiPushMessage stored under key_message in an intent, returning null when the extra is
 * absent.
 */
package push.message;

import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;

public final class PushMessageExtractor {

    public static Serializable getPushMessage(Intent intent) {
        return intent.getSerializableExtra("key_message", MiPushMessage.class);
    }
}
