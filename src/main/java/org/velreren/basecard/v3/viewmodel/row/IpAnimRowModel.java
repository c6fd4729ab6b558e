/*
 * Row model for an animated row whose holder owns the animation view, the content and text views,
 * a video player and the AnimatorSet that moves and fades them. stopPlayAnim and startPlayAnim
 * share the isPlayingAnim flag as their guard, and the listener and task classes in this package
 * call back into them. scheduleAnim reads a delay from config and posts a StopPlayAnimTask on the
 * main thread, which calls startPlayAnim. Stopping posts IpAnimFinishTask 500 ms later, then
 * either reverses the animation or hides the content and cancels or resets the set, depending on
 * fromPlatForm.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.common.utils.ViewLayoutUtils;
import org.velreren.basecard.v3.widget.HollowAnimView;
import org.velreren.basecore.aeanimation.QYAnimationView;
import org.velreren.basecore.widget.QiyiDraweeView;

import app.events.EventTypeP;
import app.lorlelio.LorleLio;
import altalio.MarkSlots;
import altalio.MarkTags;
import reporter.ErrorReporter;
import com.velreren.baselib.utils.StringUtils;
import app.common.Logger2;
import debug.DebugLog;
import videoplayer.VideoPlayerHolder;
import viewholder.MarkViewHolder;

public final class IpAnimRowModel extends CombinedRowModel<IpAnimRowModel.IpAnimRowHolder> {

    /**
     * Read once when the class loads; true unless close_preload_pag is exactly "1", including when
     * the value is null.
     */
    public static final boolean closePreload = !"1".equals(LorleLio.getReader().getString("close_preload_pag"));

    /**
     * Passes a null card holder and context to CombinedRowModel, so calculateRowWidth on a tablet
     * finds no card and uses the context fallback width.
     */
    protected IpAnimRowModel() {
        super(null, null, 0, null);
    }

    /**
     * Holder with the views and flags for one animated row; AnimStopListener,
     * PlayerPreparedListener, RowClickListener and StopPlayAnimTask each keep a reference to one.
     */
    public static final class IpAnimRowHolder extends CombinedRowHolder {
        /**
         * Shared guard: startPlayAnim refuses to run while it is true, and stopPlayAnim returns at
         * once while it is false.
         */
        public boolean isPlayingAnim;
        public static final int defaultValue = 0;
        public PlayCompleteTask completeTask;
        public QYAnimationView animView;
        public View contentView;
        public QiyiDraweeView coverImage;
        public TextView titleView;
        public View hollowContainer;
        public TextView subtitleView;
        public TextView countView;
        public ImageView iconView;
        public VideoPlayerHolder player;
        public AnimatorSet playAnim;

        public final void stopPlayAnim(String message, final boolean fromPlatForm) {
            if (!isPlayingAnim) return;
            Logger2.info("CombinedRowModelForAnim", message, " stopPlayAnim fromPlayFinished=" + fromPlatForm);
            try {
                // Cleared before any other step, so a repeated or nested stop returns at the guard
                // even if a later step throws.
                isPlayingAnim = false;
                // A null view routes through a new main-looper Handler, so IpAnimFinishTask runs
                // on the main thread 500 ms later, whichever thread called stop.
                postDelayedOnView(null, new IpAnimFinishTask(), 500);
                if (fromPlatForm) {
                    reverseAnim();
                    new HollowAnimView.HollowAnimCallbackAdapter() {
                        @Override
                        public void onEnd() {
                            StringUtils.reset(null);
                            StringUtils.reset(null);
                        }

                        @Override
                        public void onStart() {
                            ViewLayoutUtils.hideView(contentView);
                        }

                        @Override
                        public void onAnimationProgress(float progress, @NonNull View playView) {
                            resetHollowTag(playView);
                        }
                    };
                    throw null;
                }
                ViewLayoutUtils.hideView(contentView);
                // A running set is cancelled; otherwise resetAnim runs, so at most one of the two
                // happens per stop.
                if (playAnim != null && playAnim.isRunning()) {
                    playAnim.cancel();
                } else {
                    resetAnim();
                }
                ViewLayoutUtils.hideView(animView);
                animView.stop();
                throw null;
            } catch (Throwable e) {
                if (DebugLog.enabled) {
                    throw e;
                } else {
                    Logger2.error("CombinedRowModelForAnim", "stopPlayAnim  error " + e.getMessage());
                }
            }
        }

        public final void cancelAnim() {
        }

        public final void resetAnim() {
        }

        public final void reverseAnim() {
            AnimatorSet playAnim = this.playAnim;
            if (playAnim == null) return;
            // API 26 and up reverse the set directly. Older versions build two 200 ms stages and
            // chain them on the same playAnim, which takes 400 ms in all.
            if (Build.VERSION.SDK_INT >= 26) {
                playAnim.reverse();
            } else {
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.playTogether(ObjectAnimator.ofFloat(null, "translationX", defaultValue),
                        ObjectAnimator.ofFloat(null, "translationX", defaultValue),
                        ObjectAnimator.ofFloat(null, "translationX", defaultValue),
                        ObjectAnimator.ofFloat(null, "alpha", 1f),
                        ObjectAnimator.ofFloat(null, "alpha", 1f),
                        ObjectAnimator.ofFloat(null, "alpha", 1f),
                        ObjectAnimator.ofFloat(null, "alpha", 1f),
                        ObjectAnimator.ofFloat(titleView, "alpha", 0f),
                        ObjectAnimator.ofFloat(subtitleView, "alpha", 0f));
                animatorSet1.setDuration(200);

                // Moves hollowContainer back to translationX defaultValue (0) at full alpha.
                // after() starts it once the first stage, which fades titleView and subtitleView
                // to 0, has ended.
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(ObjectAnimator.ofFloat(hollowContainer, "translationX", defaultValue),
                        ObjectAnimator.ofFloat(hollowContainer, "alpha", 1f));
                animatorSet2.setDuration(200);
                this.playAnim.play(animatorSet2).after(animatorSet1);
                this.playAnim.start();

            }
        }

        public static void postDelayedOnView(View view, Runnable runnable, int delay) {
            // With a view, a positive delay uses postDelayed and a delay of 0 or less uses post;
            // without a view, a main-looper Handler gets the delay as given.
            if (view != null) {
                if (delay > 0) {
                    view.postDelayed(runnable, delay);
                } else {
                    view.post(runnable);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(runnable, delay);
            }
        }

        /**
         * Only a MarkSlots tag stored under markHolderTag is handled; a missing tag or any other type
         * is ignored. holders must have at least 7 entries.
         */
        public static void resetHollowTag(View view) {
            if (view != null) {
                Object tag = view.getTag(MarkTags.markHolderTag);
                MarkSlots markSlots;
                if (tag instanceof MarkSlots) {
                    markSlots = (MarkSlots) tag;
                } else {
                    markSlots = null;
                }
                if (markSlots != null) {
                    for (int i = 0; i < 7; i++) {
                        MarkViewHolder markHolder = markSlots.holders[i];
                    }
                }
            }
        }

        /**
         * Refusals are checked in order: already playing, then a popup showing per ErrorReporter.
         * Each refusal logs with the caller's from tag and returns.
         */
        public final void startPlayAnim(IpAnimRowHolder fromHolder, boolean fromUser, String from) {
            if (isPlayingAnim) {
                Logger2.info("CombinedRowModelForAnim", from, " can not startPlayAnim isPlayingAnim true");
                return;
            }
            if (ErrorReporter.getInstance().isPopShowing()) {
                Logger2.info("CombinedRowModelForAnim", from, " can not startPlayAnim isPopShowing true");
                return;
            }
            Logger2.info("CombinedRowModelForAnim", from, " can not startPlayAnim show percent is " + 0);
        }

        /**
         * The delay is read from ip_anim_start_delay on every call. StopPlayAnimTask.run then
         * calls startPlayAnim on this holder, with fromPlatForm as fromUser and message as from.
         * E.g. a configured 300 starts it about 300 ms later on the main thread.
         */
        public final void scheduleAnim(final IpAnimRowHolder holder, final boolean fromPlatForm, final String message) {
            int delay = LorleLio.getReader().getInt("ip_anim_start_delay");
            Runnable r = new StopPlayAnimTask(this, holder, fromPlatForm, message);
            postDelayedOnView(null, r, delay);
        }

        @Subscribe(
                threadMode = ThreadMode.MAIN
        )
        public void handleSupportIpAnimMessageEvent(EventTypeP event) {
            throw null;
        }
    }

    public final boolean canStartAnim(IpAnimRowHolder fromHolder) {
        throw null;
    }
}
