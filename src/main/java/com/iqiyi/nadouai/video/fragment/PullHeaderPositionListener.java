/*
 * Follows the pull-to-refresh header as it moves and shifts the video fragment's danmuContainer
 * down by the same pull offset.
 */
package com.iqiyi.nadouai.video.fragment;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

/**
 * 下拉刷新头部位置变化监听器
 *
 * */
public final class PullHeaderPositionListener extends org.velreren.basecore.widget.ptr.internal.PtrAbstractHandler {
    public final MainVideoFragment presenter;

    public PullHeaderPositionListener(MainVideoFragment fragment) {
        this.presenter = fragment;
    }

    @Override
    public final void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        super.onPositionChange(isUnderTouch, status);

        // The header's current pull offset.
        int height = indicator.currentPos;
        // The offset is kept in lastOrientation; the page callback and transformer move the
        // container themselves only while it is 0.
        presenter.lastOrientation = height;
        presenter.danmuContainer.setTranslationY(height);
    }
}
