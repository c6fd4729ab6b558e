/*
 * Handles load-more on the storyline panel list by calling setIndex(1) on the fragment's
 * videoDataManager.
 */
package com.iqiyi.nadouai.video.fragment;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

import player.callback2.PlayerCallback;

/**
 * 列表刷新监听器
 * StorylinePanelFragment 内列表的下拉刷新/加载更多
 *
 * */
public final class ListRefreshListener implements PtrAbstractLayout.OnRefreshListener {

    public final StorylinePanelFragment fragment;

    public ListRefreshListener(StorylinePanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() { }

    @Override
    public final void onLoadMore() {
        StorylinePanelFragment fragment = this.fragment;
        PlayerCallback manager = fragment.videoDataManager;
        // If the manager is null, load-more is ignored.
        if (manager != null) {
            manager.setIndex(1);
        }
    }
}
