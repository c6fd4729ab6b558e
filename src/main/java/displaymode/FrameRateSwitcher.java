/*
 * Picks a display mode for the activity window from the player rate and applies it on a later
 * message-loop turn. Rates 524 and 526 move a model that supports high frame rates but is not
 * running one to the fastest of 120 Hz or 90 Hz that the display supports. Any other rate moves a
 * model running fast back to 60 Hz. The chosen mode ID goes into the window's current attributes
 * through DisplayModeUtils, and UpdateLayoutTask pushes those attributes to the window manager.
 */
package displaymode;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.util.HighFrameRateUtils;

public final class FrameRateSwitcher {

    /**
     * 切换当前 Activity 的显示帧率
     * */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void switchFrameRate(Activity activity, PlayerRate rate) {
        int rateValue = rate.getRate();
        if (rateValue == 524 || rateValue == 526) {
            // 当前机型支持高帧率且未运行在高帧率模式时，切换到高帧率模式，
            // 显示帧率尽量保持在 120Hz。（当前不支持 120Hz 则切换到 90Hz）。
            if (HighFrameRateUtils.isCurrentModelSupportHighFrameRate()
                    && !HighFrameRateUtils.isCurrentRunHighFrameRate()) {
                // A mode ID of 0 means no mode was found. If neither 120 Hz nor 90 Hz is supported
                // it stays 0 and the window is left unchanged.
                int frameRate = 0;

                if (HighFrameRateUtils.isCurrentDisplaySupportHighFrameRate(120)) {
                    frameRate = HighFrameRateUtils.getFrameRateModeId(120);
                }
                else if (HighFrameRateUtils.isCurrentDisplaySupportHighFrameRate(90)) {
                    frameRate = HighFrameRateUtils.getFrameRateModeId(90);
                }

                if (frameRate != 0) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    DisplayModeUtils.setPreferredDisplayModeId(lp, frameRate);
                    // new Handler() binds to the calling thread's looper, so this must run on a
                    // looper thread. The post defers the layout update instead of applying it
                    // here.
                    new Handler().post(new UpdateLayoutTask(activity, lp));
                }
            }
        }
        else {
            // 其他清晰度在高帧率模式下切换到 60Hz
            if (HighFrameRateUtils.isCurrentModelSupportHighFrameRate()
                    && HighFrameRateUtils.isCurrentRunHighFrameRate()) {
                int frameRate = HighFrameRateUtils.getFrameRateModeId(60);
                if (frameRate != 0) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    DisplayModeUtils.setPreferredDisplayModeId(lp, frameRate);
                    new Handler().post(new UpdateLayoutTask(activity, lp));
                }
            }
        }
    }
}
