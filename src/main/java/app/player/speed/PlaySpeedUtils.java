/*
 * Finds the highest playback speed the player allows for the bit rate now in use. It reads the
 * live bit-rate info, takes its current rate and asks the video view for the maximum supported
 * speed. SpeedPlayView compares a chosen speed against this value before applying it.
 */
package app.player.speed;

import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import debug.DebugLog;

import kotlin.jvm.JvmStatic;

import org.teldetix.video.mode.PlayerRate;
import org.jetbrains.annotations.Nullable;

/**
 * PlaySpeedUtils。
 */
public final class PlaySpeedUtils {

    @JvmStatic
    public static final int getCurrentRateHighestSpeed(@Nullable QYVideoView videoView) {
        if (videoView != null) {
            BitRateInfo bitRateInfo = videoView.getCurrentBitRateInfoAtRealTime();
            if (bitRateInfo != null) {
                PlayerRate current = bitRateInfo.getCurrentBitRate();
                if (current != null) {
                    // The result uses the same scale as the panel's rates, for example 200 for
                    // double speed.
                    int result = videoView.querySupportMaxSpeed(current);
                    if (DebugLog.enabled) {
                        DebugLog.debugFormat(
                                "PlaySpeedUtils",
                                "getCurrentRateHighestSpeed currentBitRate = ",
                                current,
                                " result = ",
                                result);
                    }
                    return result;
                }
            }
        }
        // A null view, bit-rate info or current rate falls back to 100, the value the panel uses
        // for normal speed, so only normal or slower speeds pass the check.
        return 100;
    }
}
