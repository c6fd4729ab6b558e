/*
 * Gives the scroll handler a way back to its view, so it can set slide distances from the view's
 * height.
 */
package org.velreren.basecard.common.widget;

/**
 * {@link AutoLoopScrollView.ItemAnimatorBuilder}
 * 滚动功能实现
 */
public final class ScrollAnimatorBuilder implements AutoLoopScrollView.ItemAnimatorBuilder {
    public final AutoLoopScrollView.ScrollHandler handler;

    public ScrollAnimatorBuilder(AutoLoopScrollView.ScrollHandler handler) {
        this.handler = handler;
    }

}
