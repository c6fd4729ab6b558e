/*
 * Reacts to the will clip: its start marks the transition as animating, and its end picks the next
 * stage from the transition direction and isPlaying.
 */
package app.bullettime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import debug.DebugLog;

public final class WillAnimatorListener extends AnimatorListenerAdapter {

    public final WillAnimationListener listener;

    public WillAnimatorListener(WillAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DebugLog.infoFormat("{BulletTimeView}", "playWillAnimation onAnimationStart. ", listener.isEnter ? "willEnter" : "willExit");
        // This flag is cleared again by DidCompositionListener, or by playDidAnimation when the
        // did stage ends or fails.
        listener.bulletTimeView.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DebugLog.infoFormat("{BulletTimeView}", "playWillAnimation onAnimationEnd. ", listener.isEnter ? "willEnter" : "willExit");
        listener.bulletTimeView.willAnimationView.clearAnimation();

        // Enter with playback already running, and exit with playback stopped, go straight to the
        // did clip. The other two cases show the loading loop and post a 5-second fallback, so the
        // did clip follows even if playback never changes.
        if (listener.isEnter) {
            if (listener.bulletTimeView.isPlaying) {
                // 直接播放动画
                BulletTimeView.playDidAnimation(listener.bulletTimeView, true);
            } else {
                // 展示 Lottie，等待大播放缓冲完毕
                BulletTimeView.playLoadingAnimation(listener.bulletTimeView, true);
                // 5 秒后仍没有播放 则直接播放 did 动画
                listener.bulletTimeView.handler.postDelayed(listener.bulletTimeView.didEnterRunnable, 5_000);
            }
        } else {
            if (listener.bulletTimeView.isPlaying) {
                // 展示 Lottie，等待大播放暂停完毕
                BulletTimeView.playLoadingAnimation(listener.bulletTimeView, false);
                listener.bulletTimeView.handler.postDelayed(listener.bulletTimeView.didExitRunnable, 5_000);
            } else {
                // 直接播放动画
                BulletTimeView.playDidAnimation(listener.bulletTimeView, false);
            }
        }
    }
}
