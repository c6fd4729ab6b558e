/*
 * A FrameLayout that cycles through its children one at a time. The current child slides up out of
 * the frame while the next slides up from below. When the loop starts on attach, a java.util.Timer
 * runs RollTimerTask every delayTime ms on a background thread. The task posts message 0 (slide
 * the current child out) and message 1 (advance currentIndex and slide the next child in) to
 * RollHandler on the main looper, where every view change happens. The task and handler hold the
 * view only by weak reference, and they share the running flag and currentIndex with it. Detaching
 * cancels the timer and drops queued messages.
 */
package org.velreren.basecard.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import app.card.context.CardContext;
import com.velreren.baselib.utils.FileLogUtils;
import debug.DebugLog;
import org.velreren.basecard.common.utils.ResourceIdCache;

public class AutoLoopRollView extends FrameLayout {
    public static final int ZERO = 0;
    /**
     * Reused for every incoming child, with its target and values reset on each message 1. It
     * animates translationY for 500 ms unless setAnimationDuration changes that.
     */
    public final ObjectAnimator inAnimator;

    /**
     * Created when the loop starts, then cancelled and set to null by stopAutoLoop, so each start
     * schedules a new task; a cancelled TimerTask cannot be scheduled again.
     */
    public RollTimerTask timerTask;

    public final ObjectAnimator outAnimator;
    public final RollHandler handler;
    /**
     * Index of the child now shown. Message 1 advances it with wrap-around, and setCurrentIndex
     * keeps it non-negative.
     */
    public int currentIndex = 0;
    public Timer timer;
    /**
     * Set when onAttachedToWindow schedules the timer and cleared by stopAutoLoop. Both the timer
     * task and the handler check it and drop their messages once it is false.
     */
    public boolean running;
    /**
     * Used as both the first delay and the period of the timer, in ms: 8000 when
     * CardContext.checkSupportedDevice() is true, otherwise 4000.
     */
    public long delayTime = CardContext.checkSupportedDevice() ? 8000 : 4000;
    public final boolean autoLoopEnabled;
    /**
     * When true, starting the loop hides every child except the one at currentIndex; when false,
     * every child is made visible.
     */
    public boolean hideUnselected = true;
    /**
     * When false, the animators are given their target and values but are not started.
     */
    public boolean playCustomAnim = true;
    /**
     * Must be true, along with the other start conditions, for onAttachedToWindow to schedule the
     * timer.
     */
    public boolean autoScroll = true;
    /**
     * Set before the start check on attach and cleared before stopping on detach, so the start
     * code sees the current attachment.
     */
    public boolean attached;

    /**
     * Links the handler back to this view by weak reference and installs a RollAnimatorBuilder, so
     * both animators get distances based on the view's height. The handler uses the main looper,
     * so messages posted from the timer thread run on the UI thread.
     */
    public AutoLoopRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RollHandler rollHandler = new RollHandler(Looper.getMainLooper());
        rollHandler.animatorBuilder = new RollAnimatorBuilder(rollHandler);
        rollHandler.viewRef = new WeakReference<>(this);
        this.handler = rollHandler;
        autoLoopEnabled = false;
        removeAllViews();
        setCurrentIndex(0);
        inAnimator = new ObjectAnimator();
        inAnimator.setDuration(500);
        inAnimator.setPropertyName("translationY");
        outAnimator = new ObjectAnimator();
        outAnimator.setDuration(500);
        outAnimator.setPropertyName("translationY");
    }

    public void setHideUnSelectedView(boolean hideUnselected) {
        this.hideUnselected = hideUnselected;
    }

    public void setItemShowCallBack(ItemShowCallBack callBack) {

    }

    public void setItemAnimatorListener(ItemAnimatorListener animatorListener) {

    }

    /**
     * With null, the handler skips setFloatValues, and each animator runs with the values it last
     * had.
     */
    public void setItemAnimatorBuilder(ItemAnimatorBuilder animatorBuilder) {
        if (handler != null) {
            this.handler.animatorBuilder = animatorBuilder;
        }
    }

    public void setPlayCustomAnim(boolean play) {
        this.playCustomAnim = play;
    }

    public void setAutoScroll(boolean scroll) {
        this.autoScroll = scroll;
    }

    /**
     * getChildAt returns null for an out-of-range index, so such calls do nothing. GONE rather
     * than INVISIBLE, so hidden children take no space in the frame.
     */
    public final void setChildVisible(int index, boolean visible) {
        View child = getChildAt(index);
        if (child != null)
            child.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Sets both animators, so the slide out and the slide in always last the same time.
     */
    public void setAnimationDuration(int duration) {
        inAnimator.setDuration(duration);
        outAnimator.setDuration(duration);
    }

    public interface ItemShowCallBack {
    }

    public interface ItemAnimatorListener {
    }

    public interface ItemAnimatorBuilder {
    }

    /**
     * Starts the roll only with two or more children, auto loop and autoScroll both on, and no
     * loop already running. It first applies hideUnselected to each child, then stops any earlier
     * timer and schedules a new task. For example, with 3 children, currentIndex 1 and
     * hideUnselected true, children 0 and 2 become GONE and child 1 is shown until the first tick
     * 4000 or 8000 ms later.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (autoLoopEnabled && getChildCount() > 1 && !running) {
            if (autoScroll) {
                for (int i = 0; i < getChildCount(); i++) {
                    setChildVisible(i, !hideUnselected || i == currentIndex);
                }
                if (this.attached) {
                    // Must come before running is set, because stopAutoLoop sets running to false.
                    // It also keeps two timers from posting to the same handler.
                    stopAutoLoop();
                    running = true;
                    if (null == timer) {
                        timer = new Timer();
                    }
                    if (null == timerTask) {
                        timerTask = new RollTimerTask(this);
                    }
                    try {
                        // If scheduling throws, debug builds rethrow the exception so it surfaces;
                        // other builds log it under "card_v3" and leave running true.
                        timer.schedule(timerTask, delayTime, delayTime);
                    } catch (Exception e) {
                        if (DebugLog.enabled) {
                            throw e;
                        } else {
                            FileLogUtils.i("card_v3", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the loop on detach so the timer thread and queued messages do not outlive the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        stopAutoLoop();
    }

    /**
     * With at most one child it returns before touching anything, so running, the timer and queued
     * messages stay as they were. Otherwise it drops queued messages 0 and 1, clears running, and
     * cancels both the timer and the task and sets them to null, so the next start creates new
     * ones.
     */
    public final void stopAutoLoop() {
        final RollHandler localHandler = this.handler;
        if (getChildCount() <= 1) {
            return;
        }
        if (localHandler != null) {
            localHandler.removeMessages(0);
            localHandler.removeMessages(1);
        }
        running = false;
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (null != timerTask) {
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {
            ResourceIdCache cache = CardContext.config;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Negative values are ignored. A value past the child count is accepted: message 0 then skips
     * the slide out, and message 1 resets the index to 0.
     */
    public void setCurrentIndex(int currentIndex) {
        if (currentIndex >= 0)
            this.currentIndex = currentIndex;
    }

    public long getDelayTile() {
        return delayTime;
    }

    /**
     * Zero or negative delays are ignored. The new value takes effect the next time the timer is
     * scheduled, not on a timer already running.
     */
    public void setDelayTile(long delayTime) {
        if (delayTime > 0) {
            this.delayTime = delayTime;
        }
    }

    /**
     * Runs on the Timer's background thread and only posts to the handler, so all view work stays
     * on the main thread. The weak reference lets the view be collected while the timer still
     * holds the task.
     */
    public static final class RollTimerTask extends TimerTask {
        public final WeakReference<AutoLoopRollView> viewRef;

        public RollTimerTask(AutoLoopRollView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public final void run() {
            final AutoLoopRollView view = this.viewRef != null ? this.viewRef.get() : null;
            if (view == null) {
                return;
            }
            final RollHandler handler = view.handler;
            if (view.running) {
                // Message 0 is handled first, so the slide out targets the child at the old
                // currentIndex. Message 1 then advances the index and slides the next child in,
                // and the two animations run together.
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(1);
            } else {
                // Once the loop has stopped, anything still queued is cleared.
                handler.removeMessages(0);
                handler.removeMessages(1);
            }
        }
    }

    /**
     * Does all the slide work on the main looper and reaches the view only through viewRef, which
     * the constructor sets right after creating the handler.
     */
    public static final class RollHandler extends Handler {
        public WeakReference<AutoLoopRollView> viewRef;
        public ItemAnimatorBuilder animatorBuilder;

        public RollHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the view has been collected or stopped, both message kinds are removed and
            // nothing else happens.
            AutoLoopRollView view = this.viewRef.get();
            if (view == null || !view.running) {
                removeMessages(0);
                removeMessages(1);
                return;
            }

            switch (msg.what) {
                case 0: {
                    if (!view.running) {
                        return;
                    }
                    // 先把当前view移除
                    if (view.getChildCount() <= view.currentIndex) {
                        return;
                    }
                    // Reached only when currentIndex is inside the child range. If children were
                    // removed so that the index is past the end, the slide out was skipped above
                    // and message 1 will reset the index to 0.
                    final View currentChild = view.getChildAt(view.currentIndex);
                    if (currentChild == null) {
                        return;
                    }
                    final int outIndex = view.currentIndex;
                    // Cleared on every run, so listeners from earlier slides, which captured other
                    // children, do not fire for this one.
                    view.outAnimator.removeAllListeners();
                    // Before layout the height is 0 and there is no distance to slide, so the
                    // outgoing child is simply hidden.
                    if (view.getHeight() <= 0) {
                        view.setChildVisible(outIndex, false);
                    } else {
                        view.outAnimator.addListener(new RollOutAnimatorListener(view, outIndex, currentChild));
                        view.outAnimator.setTarget(currentChild);
                        if (animatorBuilder != null) {
                            ObjectAnimator animator = view.outAnimator;
                            AutoLoopRollView rollView = ((RollAnimatorBuilder) animatorBuilder).handler.viewRef.get();
                            if (rollView != null && animator != null) {
                                // Slides from 0 to minus the view height, e.g. 0 to -120 px in a
                                // 120 px tall view, which moves the child fully above the frame.
                                animator.setFloatValues(0.0F, -rollView.getHeight());
                            }
                        }
                        if (view.playCustomAnim) {
                            view.outAnimator.start();
                        }
                    }
                    DebugLog.debug("AutoLoopRollView", "AutoLoopRollView out:" + outIndex);
                    break;
                }
                case 1: {
                    if (!view.running) {
                        return;
                    }
                    // Advances with wrap-around. With 3 children, index 2 becomes 3, which equals
                    // the count and resets to 0. An index already at or past the count, left after
                    // children were removed, also resets to 0.
                    if (view.currentIndex < view.getChildCount()) {
                        view.currentIndex++;
                        if (view.currentIndex == view.getChildCount()) {
                            view.currentIndex = 0;
                        }
                    } else {
                        view.currentIndex = 0;
                    }
                    final View currentChild = view.getChildAt(view.currentIndex);
                    if (currentChild == null) {
                        return;
                    }
                    final int inIndex = view.currentIndex;
                    // Made visible before the animation starts, so the child is drawn while it
                    // slides in.
                    view.setChildVisible(inIndex, true);
                    view.inAnimator.setTarget(currentChild);
                    if (animatorBuilder != null) {
                        ObjectAnimator animator = view.inAnimator;
                        AutoLoopRollView rollView = ((RollAnimatorBuilder) animatorBuilder).handler.viewRef.get();
                        if (rollView != null && animator != null) {
                            // Starts one full height below and ends at 0, so the incoming child
                            // rises into the place the outgoing one left.
                            animator.setFloatValues(rollView.getHeight(), 0.0F);
                        }
                    }
                    if (view.playCustomAnim) {
                        view.inAnimator.start();
                    }
                    DebugLog.debug("AutoLoopRollView", "AutoLoopRollView in:" + inIndex);
                    break;
                }
            }
        }
    }
}
