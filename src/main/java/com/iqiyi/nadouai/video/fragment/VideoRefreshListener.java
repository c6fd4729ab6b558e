/*
 * Handles pull gestures on the main video list. A refresh reports a "top_refresh" click for the
 * current short video and may fetch earlier watch data. A load-more calls setIndex(0) on the
 * fragment's presenter.
 */
package com.iqiyi.nadouai.video.fragment;

import app.player.controls.VideoPlayerFragmentPresenter;
import app.util.PlayerHelper;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.ItemData;
import com.iqiyi.nadouai.videoplayer.model.bean.ShortVideo;
import com.iqiyi.nadouai.videoplayer.model.bean.WatchActionResponseData;

import java.util.Map;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

/**
 * 视频下拉刷新/加载更多监听器
 *
 * onRefresh：上报顶部刷新，并请求上一页数据。
 * onLoadMore：加载更多数据。
 * */
public final class VideoRefreshListener implements PtrAbstractLayout.OnRefreshListener {

    public final MainVideoFragment presenter;

    public VideoRefreshListener(MainVideoFragment layout) {
        this.presenter = layout;
    }

    @Override
    public final void onRefresh() {
        VideoPlayerFragmentPresenter fragmentPresenter = presenter.presenter;
        Item item = fragmentPresenter.getCurrentItem();
        // The report needs the current item, its data and its short video; a null at any step
        // skips only the report, not the fetch below.
        if (item != null) {
            ItemData itemData = item.itemData;
            if (itemData != null) {
                ShortVideo shortVideo = itemData.shortVideo;
                if (shortVideo != null) {
                    PlayerHelper.sendClickPingback(shortVideo, fragmentPresenter.fragment.getRpage(), "bofangqi", "top_refresh");
                }
            }
        }
        // Without watch-action data, a pull-down only sends the report. A non-empty previous-page
        // map takes priority and returns early. Otherwise a refresh with the stored request params
        // is issued only when pull-to-refresh is enabled.
        WatchActionResponseData watchData = fragmentPresenter.watchData;
        if (watchData != null) {
            Map<String, String> prevPageParams = watchData.prevPageParams;
            if (prevPageParams != null && !prevPageParams.isEmpty()) {
                // This fetch sends the previous-page params from the watch data instead of the
                // stored pageParams.
                fragmentPresenter.fetchWatchData(fragmentPresenter.activity, fragmentPresenter.watchData.prevPageParams, false, false, true, 1, 0);
                return;
            }
            if (fragmentPresenter.pullRefreshEnabled) {
                fragmentPresenter.fetchWatchData(fragmentPresenter.activity, fragmentPresenter.pageParams, false, true, false, 1, 0);
            }
        }
    }

    @Override
    public final void onLoadMore() {
        // Load-more on this list passes 0, while ListRefreshListener passes 1 to its own manager.
        presenter.presenter.setIndex(0);
    }
}
