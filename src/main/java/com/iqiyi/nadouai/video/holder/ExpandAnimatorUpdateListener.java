/*
 * Drives the expansion of a storyline item's branch panel. It interpolates the branchLayout's
 * height, width and background corner radius on each frame from the animator's 0-to-1 value. Once
 * progress reaches 0.8, it starts a single 240 ms fade of the branch RecyclerView to full opacity.
 */
package com.iqiyi.nadouai.video.holder;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * @description: 展开动画监听器
 */
public final class ExpandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StorylinePanelItemHolder owner;
    public final int startHeight;
    public final int endHeight;
    public final int startWidth;
    public final int endWidth;
    public final float startRadius;
    public final float endRadius;
    /**
     * One-element array shared with the caller so the flag can be flipped from here; it keeps the
     * fade from being restarted on each later frame of the same expansion.
     */
    public final boolean[] alphaShown; // 标记是否已显示分支列表

    public ExpandAnimatorUpdateListener(StorylinePanelItemHolder owner, int startHeight, int endHeight, 
                                     int startWidth, int endWidth, float startRadius, float endRadius,
                                     boolean[] alphaShown) {
        this.owner = owner;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.alphaShown = alphaShown;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        StorylinePanelItemHolder holder = owner;
        ViewGroup.LayoutParams layoutParams = holder.branchLayout.getLayoutParams();
        // From 102 px to 300 px, progress 0.8 gives 102 + 198 × 0.8 = 260.4, which is truncated to
        // 260 px.
        int currentHeight = (int) (startHeight + (endHeight - startHeight) * progress);
        layoutParams.height = currentHeight;
        int currentWidth = (int) (startWidth + (endWidth - startWidth) * progress);
        layoutParams.width = currentWidth;
        holder.branchLayout.setLayoutParams(layoutParams);
        holder.branchBackground.setCornerRadius(startRadius + (endRadius - startRadius) * progress);

        if (!alphaShown[0] && progress >= 0.8f) {
            alphaShown[0] = true;
            holder.branchRecyclerView.animate()
                    .alpha(1.0f)
                    .setDuration(240)
                    .start();
        }
    }
}
