package app.launch;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.im.ui.activity.IMChatSettingActivity;

/**
 * Opens the message settings page of one session, as the chat title bar's settings icon does for
 * the notice accounts.
 */
public final class CircleWallLauncher {
    private CircleWallLauncher() {
    }

    public static void open(Activity activity, long sessionId) {
        Intent intent = new Intent(activity, IMChatSettingActivity.class);
        intent.putExtra("EXTRA_SESSION_ID", sessionId);
        activity.startActivity(intent);
    }
}
