/*
 * Row model whose view holder runs an intro animation on a card: cover image, video player, hollow
 * AE animation view and enter and exit animator sets. startDelayedAnim posts a start task after a
 * configured delay; stopPlayAnim ends a run either with an exit fade when playback finished or by
 * hiding the root view and cancelling whichever animator runs. The listener classes in this
 * package call back into the holder: completion and error reach stopPlayAnim, animator cancel
 * reaches resetAnimation.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.common.utils.ViewLayoutUtils;
import org.velreren.basecard.common.widget.StaticDraweeView;
import org.velreren.basecore.aeanimation.QYAnimationView;
import org.velreren.basecore.aeanimation.QYAnimatorListener;
import events.SupportIpAnimMessageEvent;
import app.holder.ButtonViewHolder;
import app.lorlelio.LorleLio;
import altalio.MarkSlots;
import altalio.MarkTags;
import com.velreren.qyui.utils.Logger2;
import debug.DebugLog;
import videoplayer.VideoPlayerHolder;

public final class CombinedRowModelForAnim extends CombinedRowModel<CombinedRowModelForAnim.AnimViewHolder> {
    /**
     * Holds the views and animation state of one row; fields are public so the package's listener
     * classes read and change them directly.
     */
    public static final class AnimViewHolder extends CombinedRowModel.CombinedRowHolder {
        public QYAnimationView hollowAnimView;
        public ImageView coverImage;
        public TextView titleView;
        public View contentView;
        public VideoPlayerHolder playerController;
        public StaticDraweeView staticImageView;
        public View animRootView;
        public AnimatorSet enterAnimator;
        public org.velreren.basecard.v3.viewmodel.row.AnimPlayCompleteRunnable playCompleteRunnable;
        /**
         * True while a run is active; stopPlayAnim does nothing while it is false, so a second
         * stop call after the first is ignored.
         */
        public boolean isPlaying;
        public Animation fadeAnimation;
        public AnimatorSet exitAnimator;
        public int delay;

        /**
         * Reads the MarkSlots stored under MarkTags.markHolderTag on the view; a null view, a
         * missing tag or a tag of another type gives an empty list. The slots array must hold at
         * least 7 entries or the loop throws ArrayIndexOutOfBoundsException.
         */
        public static ArrayList collectTagItems(View view) {
            ArrayList list = new ArrayList();
            if (view != null) {
                MarkSlots markSlots = null;
                Object value = view.getTag(MarkTags.markHolderTag);
                if ((value instanceof MarkSlots)) {
                    markSlots = (MarkSlots) value;
                }
                if (markSlots != null) {
                    // The slots are only read; nothing is added to the list.
                    for (int i = 0; i < 7; i++) {
                        ButtonViewHolder buttonViewHolder = markSlots.slots[i];
                    }
                }
            }
            return list;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleSupportIpAnimMessageEvent(SupportIpAnimMessageEvent event) {
            throw null;
        }

        /**
         * With a view, a positive delay uses postDelayed and zero or less posts at once. With a
         * null view it falls back to a main-looper Handler: delay 500 runs about half a second
         * later on the main thread.
         */
        public static void postRunnable(View view, Runnable runnable, int i) {
            if (view != null) {
                if (i > 0) {
                    view.postDelayed(runnable, (long) i);
                    return;
                } else {
                    view.post(runnable);
                    return;
                }
            }
            new Handler(Looper.getMainLooper()).postDelayed(runnable, (long) i);
        }

        public static final int DEFAULT_VALUE = 0;

        public final int computeWidth() {
            throw null;
        }

        public final int computeHeight() {
            throw null;
        }

        /**
         * The delay is read from ip_anim_start_delay on each call; since no view is passed, the
         * task always runs through the main-looper Handler.
         */
        public final void startDelayedAnim(AnimViewHolder animViewHolder, boolean z, String tag) {
            int startDelay = LorleLio.getReader().getInt("ip_anim_start_delay");
            StartPlayAnimTask startPlayAnimTaskCopy = new StartPlayAnimTask(this, animViewHolder, z, tag);
            animViewHolder.postRunnable(null, startPlayAnimTaskCopy, startDelay);
        }

        /**
         * str names the caller in the log; z is true from the completion runnable and false from
         * the error listener.
         */
        public final void stopPlayAnim(String str, boolean z) {
            String str2 = "CombinedRowModelForAnimNew";
            if (isPlaying) {
                Logger2.logError(str2, str, " stopPlayAnim fromPlayFinished=" + z);
                try {
                    // Cleared before any view work, so the holder counts as stopped even when the
                    // steps below throw.
                    isPlaying = false;
                    // No view is given, so the stop task goes through the main-looper Handler 500
                    // ms later.
                    postRunnable(null, new StopIpAnimTaskCopy(), 500);
                    if (z) {
                        exitAnimator = new AnimatorSet();
                        // Exit fade: contentView alpha goes to 0 over 160 ms.
                        ObjectAnimator.ofFloat(contentView, "alpha", new float[]{0.0f}).setDuration(160);
                        throw null;
                    } else {
                        // Hides the root view at once, then cancels a running enter animator, else
                        // a running exit animator, and calls resetAnimation directly only when
                        // neither runs.
                        org.velreren.basecard.common.utils.ViewLayoutUtils.hideView(animRootView);
                        if (enterAnimator == null || !enterAnimator.isRunning()) {
                            if (exitAnimator == null || !exitAnimator.isRunning()) {
                                resetAnimation();
                            } else {
                                exitAnimator.cancel();
                            }
                        } else {
                            enterAnimator.cancel();
                        }
                    }
                    org.velreren.basecard.common.utils.ViewLayoutUtils.hideView(hollowAnimView);
                    hollowAnimView.stop();
                    throw null;
                } catch (Throwable th) {
                    // Outside debug builds the error is only logged and isPlaying stays false.
                    if (DebugLog.enabled) {
                        throw th;
                    }
                    Logger2.error(str2, "stopPlayAnim  error " + th.getMessage());
                }
            }
        }

        public final boolean shouldAutoPlay() {
            return false;
        }

        public final void resetAnimation() {
            throw null;
        }

        public final void onRecycle() {
        }

    }

    /**
     * Hides the holder's hollowAnimView when the QYAnimatorListener end callback fires; the
     * same-named top-level class handles Animator callbacks and hides animRootView instead.
     */
    public static final class AnimEndListener extends QYAnimatorListener {

        public final AnimViewHolder holder;

        public AnimEndListener(AnimViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationEnd() {
            super.onAnimationEnd();
            ViewLayoutUtils.hideView(holder.hollowAnimView);
        }
    }

    public static final int STATE_DEFAULT = 0;

    protected CombinedRowModelForAnim() {
        super(null, null, 0, null);
    }

    public final boolean canAnimate(AnimViewHolder animViewHolder) {
        throw null;
    }

}
