/*
 * Builds the remote actions shown in the PiP window and checks whether the device supports PiP.
 * Each action wraps an immutable broadcast PendingIntent with action media_control and a
 * control_type extra, which PipActionReceiver reads back to rewind, pause, play or fast-forward.
 */
package pip;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.DrawableRes;

import com.iqiyi.videoview.R;

import java.util.ArrayList;

import app.zaldaza.ExceptionUtils2;

import org.velreren.context.QyContext;

public final class PipUtils {
    /**
     * Returns rewind, then pause or play, then forward; a null activity gives an empty list.
     */
    public static ArrayList buildPipActions(Activity activity, boolean isPlaying) {
        ArrayList arrayList = new ArrayList();
        if (activity == null) {
            return arrayList;
        }
        String rewindTitle = activity.getString(R.string.player_pip_rewind_button_title);
        arrayList.add(createMediaControlAction(R.drawable.qylt_player_pip_rewind_normal, rewindTitle, 1, 1, activity));
        // When the player is not playing, the middle slot sends type 3 (play); otherwise it sends
        // type 2 (pause).
        if (!isPlaying) {
            String pauseTitle = activity.getString(R.string.player_pip_pause_button_title);
            arrayList.add(createMediaControlAction(R.drawable.qylt_player_pip_play_normal, pauseTitle, 3, 3, activity));
        } else {
            String startTitle = activity.getString(R.string.player_pip_start_button_title);
            arrayList.add(createMediaControlAction(R.drawable.qylt_player_pip_pause_normal, startTitle, 2, 2, activity));
        }
        String forwardTitle = activity.getString(R.string.player_pip_forward_button_title);
        arrayList.add(createMediaControlAction(R.drawable.qylt_player_pip_fastward_normal, forwardTitle, 4, 4, activity));
        return arrayList;
    }

    /**
     * RemoteAction exists only from API 26, so callers must check the API level before calling
     * this.
     */
    @TargetApi(26)
    public static RemoteAction createMediaControlAction(@DrawableRes int icon, String title, int controlType, int requestCode, Activity activity) {
        // The request code equals the control type because PendingIntent matching ignores extras;
        // with one shared code, the intents would collapse into one and carry a single
        // control_type.
        return new RemoteAction(
                Icon.createWithResource(activity, icon),
                title,
                title,
                PendingIntent.getBroadcast(
                        activity,
                        requestCode,
                        new Intent("media_control").putExtra("control_type", controlType),
                        PendingIntent.FLAG_IMMUTABLE
                )
        );
    }

    public static boolean isPipSupported() {
        // True only on API 26 or later when the package manager reports the PiP feature; a
        // RuntimeException from the lookup is reported and counts as unsupported.
        if (Build.VERSION.SDK_INT >= 26) {
            PackageManager packageManager = QyContext.getAppContext().getPackageManager();
            if (packageManager != null) {
                try {
                    if (packageManager.hasSystemFeature("android.software.picture_in_picture")) {
                        return true;
                    }
                } catch (RuntimeException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        return false;
    }
}
