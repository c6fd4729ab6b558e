/*
 * Gives the roll handler a way back to its view, so it can set slide distances from the view's
 * height.
 */
package org.velreren.basecard.common.widget;

/**
 * {@link AutoLoopRollView.ItemAnimatorBuilder}
 * 滚动功能实现
 */
public final class RollAnimatorBuilder implements AutoLoopRollView.ItemAnimatorBuilder {
    public final AutoLoopRollView.RollHandler handler;

    public RollAnimatorBuilder(AutoLoopRollView.RollHandler handler) {
        this.handler = handler;
    }

}
