/*
 * A RelativeLayout that shows its children one at a time with a vertical slide. On the main
 * looper, ScrollHandler takes message 0 to slide the child at currentIndex up and out, and message
 * 1 to advance currentIndex with wrap-around and slide the next child in from below. Both slides
 * reuse two translationY animators. The handler reaches the view only through a weak reference and
 * ignores messages while running is false. Attaching only calls the superclass. Detaching clears
 * queued messages, resets running and cancels the timer, but only when there are two or more
 * children.
 */
package org.velreren.basecard.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.Timer;

import app.card.context.CardContext;
import debug.DebugLog;
import org.velreren.basecard.common.utils.ResourceIdCache;

public class AutoLoopScrollView extends RelativeLayout {
    public static final int ZERO = 0;
    /**
     * Animates translationY of the incoming child for 500 ms by default. Its target and values are
     * reset on each message 1.
     */
    public final ObjectAnimator inAnimator;
    public final ObjectAnimator outAnimator;
    /**
     * Created in the constructor with a weak reference back to this view and a
     * ScrollAnimatorBuilder, so each slide gets a distance based on the view's height.
     */
    public final ScrollHandler handler;
    /**
     * Index of the child now shown. Message 1 advances it with wrap-around, and setCurrentIndex
     * keeps it non-negative.
     */
    public int currentIndex = 0;
    public Timer timer;
    /**
     * While this is false, the handler removes both message kinds and does nothing else.
     */
    public boolean running;
    /**
     * 8000 ms when CardContext.checkSupportedDevice() is true, otherwise 4000. setDelayTile
     * accepts only positive values.
     */
    public long delayTime = CardContext.checkSupportedDevice() ? 8000 : 4000;


    public AutoLoopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollHandler scrollHandler = new ScrollHandler(Looper.getMainLooper());
        scrollHandler.animatorBuilder = new ScrollAnimatorBuilder(scrollHandler);
        scrollHandler.viewRef = new WeakReference<>(this);
        this.handler = scrollHandler;
        removeAllViews();
        setCurrentIndex(0);
        inAnimator = new ObjectAnimator();
        inAnimator.setDuration(500);
        inAnimator.setPropertyName("translationY");
        outAnimator = new ObjectAnimator();
        outAnimator.setDuration(500);
        outAnimator.setPropertyName("translationY");
    }

    public void setItemShowCallBack(ItemShowCallBack callBack) {

    }

    public void setItemAnimatorListener(ItemAnimatorListener animatorListener) {

    }

    /**
     * With null, the handler skips setFloatValues, and the animators keep whatever values they
     * had.
     */
    public void setItemAnimatorBuilder(ItemAnimatorBuilder animatorBuilder) {
        if (handler != null) {
            this.handler.animatorBuilder = animatorBuilder;
        }
    }

    /**
     * Sets both animators, so the slide out and the slide in last the same time.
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

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * With at most one child it returns right after the superclass call, leaving messages, running
     * and the timer as they were. Otherwise it clears both message kinds, resets running, and
     * cancels the timer and sets it to null.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final ScrollHandler localHandler = this.handler;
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
        } catch (Exception e) {
            ResourceIdCache cache = CardContext.config;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Negative values are ignored. An index past the child count is reset to 0 by the next message
     * 1.
     */
    public void setCurrentIndex(int currentIndex) {
        if (currentIndex >= 0)
            this.currentIndex = currentIndex;
    }

    public long getDelayTile() {
        return delayTime;
    }

    /**
     * Zero or negative delays are ignored.
     */
    public void setDelayTile(long delayTime) {
        if (delayTime > 0) {
            this.delayTime = delayTime;
        }
    }

    /**
     * Does the slide work on the main looper, reaching the view through viewRef, which the
     * constructor sets right after creating the handler.
     */
    public static final class ScrollHandler extends Handler {
        public WeakReference<AutoLoopScrollView> viewRef;
        public ItemAnimatorBuilder animatorBuilder;

        public ScrollHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoLoopScrollView view = this.viewRef.get();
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
                    // If children were removed so that currentIndex is past the end, the slide out
                    // is skipped; message 1 then resets the index to 0.
                    if (view.getChildCount() <= view.currentIndex) {
                        return;
                    }
                    final View currentChild = view.getChildAt(view.currentIndex);
                    if (currentChild == null) {
                        return;
                    }
                    final int outIndex = view.currentIndex;
                    // Cleared on every run, so a listener from an earlier slide, which captured
                    // another child, does not fire for this one.
                    view.outAnimator.removeAllListeners();
                    // Before layout the height is 0, so the outgoing child is just hidden without
                    // any animation.
                    if (view.getHeight() <= 0) {
                        final View child = view.getChildAt(outIndex);
                        if (child != null) {
                            child.setVisibility(GONE);
                        }
                    } else {
                        view.outAnimator.addListener(new ScrollOutAnimatorListener(view, outIndex, currentChild));
                        view.outAnimator.setTarget(currentChild);
                        if (animatorBuilder != null) {
                            ObjectAnimator animator = view.outAnimator;
                            AutoLoopScrollView scrollView = ((ScrollAnimatorBuilder) animatorBuilder).handler.viewRef.get();
                            if (scrollView != null && animator != null) {
                                // Moves the child from 0 to minus the view height, e.g. 0 to -200
                                // px in a 200 px tall view, fully out of the top.
                                animator.setFloatValues(0.0F, -scrollView.getHeight());
                            }
                        }
                        // Both slides are always started here; there is no flag that turns the
                        // animation off.
                        view.outAnimator.start();
                    }
                    DebugLog.debug("AutoLoopRollView", "AutoLoopRollView out:" + outIndex);
                    break;
                }
                case 1: {
                    if (!view.running) {
                        return;
                    }
                    // Wrap-around: with 2 children, index 1 becomes 2, which equals the count and
                    // resets to 0. An index already past the count also resets to 0.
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
                    final View child = view.getChildAt(inIndex);
                    if (child != null) {
                        // Shown before the animation starts, so the child is drawn while it moves
                        // in.
                        child.setVisibility(VISIBLE);
                    }
                    view.inAnimator.setTarget(currentChild);
                    if (animatorBuilder != null) {
                        ObjectAnimator animator = view.inAnimator;
                        AutoLoopScrollView scrollView = ((ScrollAnimatorBuilder) animatorBuilder).handler.viewRef.get();
                        if (scrollView != null && animator != null) {
                            // Starts one view height below and ends at 0, filling the place the
                            // outgoing child left.
                            animator.setFloatValues(scrollView.getHeight(), 0.0F);
                        }
                    }
                    view.inAnimator.start();
                    DebugLog.debug("AutoLoopRollView", "AutoLoopRollView in:" + inIndex);
                    break;
                }
            }
        }
    }
}
