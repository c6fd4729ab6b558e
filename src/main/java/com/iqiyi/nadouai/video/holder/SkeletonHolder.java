/*
 * Animates a placeholder list while content loads. bind sizes the row to the item's
 * loadingItemHeight and fills the LinearLayout with transparent rounded bars; attaching to a
 * window starts the loop and detaching stops it. Each cycle fades the bars in with overlapping
 * starts, then fades them out one by one through SkeletonAnimatorListener, then restarts from
 * all-transparent. The running flag, currentIndex and the animators list are shared by every step
 * and by that listener, and each step checks running first so a stop ends the chain.
 */
package com.iqiyi.nadouai.video.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;

import app.display.DensityUtils;

import java.util.ArrayList;

/**
 * @description: Loading骨架屏holder
 */
public final class SkeletonHolder extends BaseHolder {

    public static final int INITIAL_INDEX = 0;
    private static final long CHILD_FADE_IN_DURATION = 720;
    /**
     * Also serves as the stagger in animateSequence: the next bar starts fading in once the
     * current fade-in has played this many milliseconds.
     */
    private static final long CHILD_FADE_OUT_DURATION = 200;
    private static final float MAX_ALPHA = 0.6f;
    private static final float MIN_ALPHA = 0f;

    public LinearLayout container;
    /**
     * Every started animator is added here and removes itself when it ends, so stopAnimations can
     * cancel the ones still in flight.
     */
    public final java.util.ArrayList<Animator> animators = new java.util.ArrayList<>();
    public int currentIndex = INITIAL_INDEX;
    public boolean running = false;

    public SkeletonHolder(@NonNull View itemView) {
        super(itemView);

        if (itemView instanceof LinearLayout) {
            container = (LinearLayout) itemView;
        }

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View view) {
                startSequence(SkeletonHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View view) {
                stopAnimations();
            }
        });
    }

    @Override
    public void bind(Object data) {
        Item item = (Item) data;
        if (item.loadingItemHeight > 0) {
            // 设置 Holder 的高度
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = item.loadingItemHeight;
            itemView.setLayoutParams(params);

            // 计算参数
            int childHeight = DensityUtils.dpToPxWithContext(context, 40);
            int childMargin = DensityUtils.dpToPxWithContext(context, 12);
            int topPadding = DensityUtils.dpToPxWithContext(context, 6);

            container.setPadding(0, topPadding, 0, 0);

            // Number of whole bar slots below the top padding. With childHeight 40, childMargin 12
            // and topPadding 6 in px, a 500 px item gives (500 - 6) / (40 + 12) = 9, and the loop
            // then adds 11 bars.
            int childCount = (item.loadingItemHeight - topPadding) / (childHeight + childMargin);

            // 动态填充 child
            for (int i = 0; i < childCount + 2; i++) {
                View child = new View(context);
                child.setAlpha(0f);
                child.setBackgroundResource(R.drawable.nd_player_holder_storyline_panel_item_bg);
                LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, childHeight);
                childParams.bottomMargin = childMargin;
                container.addView(child, childParams);
            }
        }
    }

    /**
     * Restarts the whole loop from bar 0. It cancels anything running and zeroes every bar's
     * alpha. It then sets running back to true, which stopAnimations cleared, before calling
     * animateSequence; that method returns at once if running is false.
     */
    public static void startSequence(SkeletonHolder holder) {
        ViewGroup contentContainer = holder.container;
        if (contentContainer == null) {
            return;
        }
        holder.stopAnimations();
        int childCount = contentContainer.getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            contentContainer.getChildAt(i).setAlpha(MIN_ALPHA);
        }
        holder.running = true;
        holder.currentIndex = 0;
        holder.animateSequence();
    }

    /**
     * Fades in the bar at currentIndex over 720 ms. For every bar but the last, the next bar's
     * fade-in is posted once 200 ms of this one has played. With three bars they start near 0, 200
     * and 400 ms, and the last ends near 1120 ms, when the fade-out pass begins.
     */
    public void animateSequence() {
        if (!running) return;
        ViewGroup container = this.container;
        if (container == null) return;

        int childCount = container.getChildCount();
        if (childCount == 0) return;

        final int index = currentIndex;
        final boolean isLastChild = (index == childCount - 1);

        final View targetChild = container.getChildAt(index);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(targetChild, "alpha", MIN_ALPHA, MAX_ALPHA);
        fadeInAnimator.setDuration(CHILD_FADE_IN_DURATION);
        if (!isLastChild) {
            // Update callbacks fire every frame; this one-element flag makes the hand-off to the
            // next bar happen once.
            final boolean[] startedNext = {false};
            fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                    if (!running || startedNext[0]) {
                        return;
                    }
                    if (valueAnimator.getCurrentPlayTime() >= CHILD_FADE_OUT_DURATION) {
                        startedNext[0] = true;
                        currentIndex = index + 1;
                        // Posting runs the next step in a later main-thread message instead of
                        // inside this animator's update callback.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                animateSequence();
                            }
                        });
                    }
                }
            });
        }
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(animation);
                if (!running) {
                    return;
                }

                // Only the last bar's fade-in end switches to the fade-out pass; earlier bars were
                // already chained by the update listener.
                if (isLastChild) {
                    currentIndex = INITIAL_INDEX;
                    animateCurrentChild(SkeletonHolder.this);
                }
            }
        });
        animators.add(fadeInAnimator);
        fadeInAnimator.start();
    }

    /**
     * Fades the bar at currentIndex from MAX_ALPHA to 0 in 200 ms. The attached
     * SkeletonAnimatorListener then moves to the next bar, or after the last bar calls
     * startSequence to begin a new cycle.
     */
    public static void animateCurrentChild(SkeletonHolder holder) {
        ViewGroup contentContainer = holder.container;
        if (!holder.running || contentContainer == null) {
            return;
        }
        int childCount = contentContainer.getChildCount();
        if (childCount == 0) {
            return;
        }
        final int childIndex = holder.currentIndex;
        final boolean isLastChild = (childIndex == childCount - 1);
        final View currentChild = contentContainer.getChildAt(childIndex);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(currentChild, "alpha", MAX_ALPHA, MIN_ALPHA);
        fadeOut.setDuration(CHILD_FADE_OUT_DURATION);
        fadeOut.addListener(new SkeletonAnimatorListener(holder, isLastChild, childIndex));
        holder.animators.add(fadeOut);
        fadeOut.start();
    }

    /**
     * Clears running before cancelling so the end callbacks that cancel triggers see it and return
     * without chaining further steps.
     */
    public void stopAnimations() {
        running = false;
        // Iterates a copy because each cancel runs an end listener that removes its animator from
        // animators, which would break iteration over the live list.
        ArrayList<Animator> animatorsCopy = new ArrayList<>(animators);
        animators.clear();
        for (Animator animator : animatorsCopy) {
            animator.cancel();
        }
        ViewGroup contentContainer = container;
        if (contentContainer != null) {
            int count = contentContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                contentContainer.getChildAt(i).setAlpha(MIN_ALPHA);
            }
        }
    }
}
