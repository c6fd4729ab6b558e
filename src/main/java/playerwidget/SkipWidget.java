/*
 * Holds the views of the skip overlay: a top bar with icon, subtitle and countdown text, and a
 * bottom bar with play/pause and skip icons. updatePadding sets padding on both bars from the
 * current viewport mode. A once-per-second countdown lives in skipCountdown and is driven by
 * SkipHandler through message 99. The play/pause listener and the activity pause/resume hooks
 * remove and reschedule that same message, so all of them must use the same code.
 */
package playerwidget;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.videoview.util.PlayTools;

import debug.DebugLog;

import java.lang.ref.WeakReference;

import org.teldetix.video.tools.PlayerTools;

import player.lifecycle.ActivityPauseResumeListener;

public final class SkipWidget implements ActivityPauseResumeListener {
    public ViewGroup container;
    public PlayerContext playerContext;

    public RelativeLayout topLayout;
    public ImageView topIcon;

    public TextView subtitleText;
    public TextView countdownText;

    public RelativeLayout bottomLayout;
    public ImageView playPauseIcon;
    public ImageView skipIcon;

    public int skipCountdown;
    public SkipHandler skipHandler;
    public boolean verticalFullMode;
    /**
     * Both paddings are 9 dp, converted once when the class loads.
     */
    public static final int defaultPaddingPx = PlayerTools.dpTopx(9);
    public static final int commonFullPaddingPx = PlayerTools.dpTopx(9);
    public boolean extraPaddingEnabled;
    /**
     * Added to the top padding in vertical-full layouts, and to left and right padding when extra
     * padding is enabled in common full.
     */
    public int horizontalInset;

    public final void updatePadding() {
        final PlayerContext context = playerContext;
        if (context == null) {
            return;
        }

        // Without a player, mode 1 is assumed.
        int playViewportMode = 1;
        if (context.player != null) {
            playViewportMode = context.player.videoViewStatus.getPlayViewportMode();
        }

        boolean isCommonFull = PlayTools.isCommonFull(playViewportMode);
        // && binds tighter than ||, so this is (verticalFullMode and not common full) or
        // vertical-full. Either case takes the vertical layout and returns early.
        if (verticalFullMode && !isCommonFull || PlayTools.isVerticalFull(playViewportMode)) {
            topLayout.setPadding(defaultPaddingPx, defaultPaddingPx + horizontalInset, defaultPaddingPx, 0);
            bottomLayout.setPadding(defaultPaddingPx, 0, defaultPaddingPx, defaultPaddingPx);
            return;
        }

        boolean setExtRti = extraPaddingEnabled;
        // Extra side insets apply only in common full; otherwise the flag is ignored.
        if (setExtRti && isCommonFull) {
            topLayout.setPadding(
                    horizontalInset + commonFullPaddingPx,
                    commonFullPaddingPx,
                    horizontalInset + commonFullPaddingPx,
                    0
            );
            bottomLayout.setPadding(
                    horizontalInset + commonFullPaddingPx,
                    0,
                    horizontalInset + commonFullPaddingPx,
                    commonFullPaddingPx
            );
            return;
        }

        if (isCommonFull) {
            topLayout.setPadding(commonFullPaddingPx, commonFullPaddingPx, commonFullPaddingPx, 0);
            bottomLayout.setPadding(commonFullPaddingPx, 0, commonFullPaddingPx, commonFullPaddingPx);
        } else {
            topLayout.setPadding(defaultPaddingPx, defaultPaddingPx, defaultPaddingPx, 0);
            bottomLayout.setPadding(defaultPaddingPx, 0, defaultPaddingPx, defaultPaddingPx);
        }
    }

    // The countdown stops while the activity is paused and goes on from the same second on resume.
    @Override
    public void onActivityPause() {
        // Assumes skipHandler has been created before the activity pauses.
        skipHandler.removeMessages(99);
    }

    @Override
    public void onActivityResume() {
        if (skipCountdown > 0) {
            // Removing first keeps a single pending tick, so the countdown cannot drop by two per
            // second after repeated resumes.
            skipHandler.removeMessages(99);
            skipHandler.sendEmptyMessageDelayed(99, 1000L);
        }
    }

    public static final class SkipHandler extends Handler {
        /**
         * Weak, so a queued tick does not keep the widget alive; it must be set before the first
         * message arrives.
         */
        public WeakReference<SkipWidget> widgetRef;

        @Override
        public final void handleMessage(Message msg) {
            if (widgetRef.get() == null || msg.what != 99) {
                return;
            }

            SkipWidget skipWidget = widgetRef.get();
            Handler handler = skipWidget.skipHandler;
            // Each tick shows the current value, schedules the next tick and decrements. Starting
            // at 3, the text shows 3, 2, then 1; the tick that finds 0 does nothing, so "1" stays
            // on screen.
            if (skipWidget.skipCountdown > 0) {
                DebugLog.debug("updateSkipTimeText", skipWidget.skipCountdown + "");
                skipWidget.countdownText.setText(skipWidget.skipCountdown + "");
                handler.removeMessages(99);
                if (skipWidget.skipCountdown > 0) {
                    handler.sendEmptyMessageDelayed(99, 1000L);
                    skipWidget.skipCountdown--;
                }
            }
        }
    }
}
