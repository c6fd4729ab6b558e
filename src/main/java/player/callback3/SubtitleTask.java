/*
 * Delivers one subtitle from the core according to the player's configured subtitle strategy.
 * Strategy 0 draws it in the proxy's own overlay, using subtitle info read from the core. Strategy
 * 1 hands text and type to the player's message handler, and strategy 2 ignores the text and
 * clears the overlay. Any other strategy, a missing or released sink, or a missing player drops
 * the subtitle.
 */
package player.callback3;

import android.os.Handler;
import android.util.Pair;

import config.PlayerConfigManager;
import app.player.HandlerTaskQueue;
import app.player.MediaPlayerProxy;
import app.player.PlayerCoreCallbackImpl;
import app.subtitle.SubtitleContainerClearTask;
import app.subtitle.SubtitleController;
import app.subtitle.SubtitleOverlay;
import app.subtitle.SubtitleRenderer;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;

import player.log.PlayerLog;

import java.util.concurrent.atomic.AtomicInteger;

public final class SubtitleTask implements Runnable {
    public final CoreCallback callback;
    public final String text;
    public final int subtitleType;

    public SubtitleTask(int i, String str, CoreCallback coreCallback) {
        this.callback = coreCallback;
        this.text = str;
        this.subtitleType = i;
    }

    @Override
    public final void run() {
        if (this.callback.target == null) {
            return;
        }
        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) this.callback.target;
        if (playerCoreCallbackImpl.released) {
            return;
        }
        PlayerLog.logDebug("PLAY_SDK", playerCoreCallbackImpl.logPrefix + ", onShowSubtitle; text = ", this.text, " subtitleType = ", Integer.valueOf(this.subtitleType));
        if (playerCoreCallbackImpl.core == null) {
            return;
        }
        Handler handler = playerCoreCallbackImpl.core.messageHandler;
        int subtitleStrategy = ((PlayerConfigManager) playerCoreCallbackImpl.core.configManager).config.getControlConfig().getSubtitleStrategy();
        if (subtitleStrategy == 0) {
            if (playerCoreCallbackImpl.core.mediaPlayerProxy != null) {
                MediaPlayerProxy mediaPlayerProxy = playerCoreCallbackImpl.core.mediaPlayerProxy;
                SubtitleController subtitleController = mediaPlayerProxy.subtitleController;
                PlayerCoreWrapper playerCoreWrapper = mediaPlayerProxy.coreWrapper;
                SubtitleInfo subtitleInfo = null;
                if (playerCoreWrapper != null) {
                    // Keeps the core in use while its subtitle info is read.
                    AtomicInteger useCount = playerCoreWrapper.activeCallCount;
                    // getAndIncrement returns the count from before the increment, so the read
                    // happens only when that count was not negative. The decrement below runs
                    // whenever the read does not throw, and the catch undoes the increment when it
                    // does, so each path leaves the count as it found it.
                    if (useCount.getAndIncrement() >= 0) {
                        try {
                            subtitleInfo = playerCoreWrapper.core.getSubtitleInfo();
                        } catch (Throwable t) {
                            useCount.getAndDecrement();
                            throw t;
                        }
                    }
                    useCount.getAndDecrement();
                }
                subtitleController.ensureOverlay();
                SubtitleOverlay subtitleOverlay = subtitleController.overlay;
                PlayerLog.logDebug("SubTitleView", " showSubTitle subtitle = ", text, " subtitleType = ", Integer.valueOf(subtitleType));
                // A surface of zero width or height, such as 0×720, drops the subtitle without
                // drawing.
                if (subtitleOverlay.surfaceHeight == 0 || subtitleOverlay.surfaceWidth == 0) {
                    PlayerLog.logDebugText("SubTitleView", " showSubTitle surface height or width invalid");
                    return;
                } else {
                    HandlerTaskQueue handlerTaskQueue = subtitleOverlay.taskQueue;
                    if (handlerTaskQueue != null) {
                        // Drawing happens on the main queue. subtitleInfo is null there when there
                        // is no core wrapper or the count was negative.
                        handlerTaskQueue.postMain(new SubtitleRenderer(subtitleOverlay, subtitleType, text, subtitleInfo));
                        return;
                    }
                    return;
                }
            }
            return;
        }
        if (subtitleStrategy == 1) {
            // Type-0 text also goes out as message 17, and every type is sent as message 52
            // together with its type.
            if (subtitleType == 0) {
                handler.obtainMessage(17, text).sendToTarget();
            }
            handler.obtainMessage(52, new Pair<>(text, Integer.valueOf(subtitleType))).sendToTarget();
            return;
        }
        if (subtitleStrategy != 2 || playerCoreCallbackImpl.core.mediaPlayerProxy == null) {
            return;
        }
        SubtitleOverlay subtitleOverlay = playerCoreCallbackImpl.core.mediaPlayerProxy.subtitleController.overlay;
        if (subtitleOverlay == null || subtitleOverlay.taskQueue == null) {
            return;
        }
        // Strategy 2 never shows text; it only posts a clear of the overlay when one exists.
        subtitleOverlay.taskQueue.postMain(new SubtitleContainerClearTask(subtitleOverlay));
    }
}
