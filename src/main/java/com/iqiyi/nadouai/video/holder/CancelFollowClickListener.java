/*
 * Click handler for the confirm button of an unfollow dialog: it sends a click pingback, closes
 * the dialog, then asks the shared follow helper to unfollow the current video's uploader, with
 * the result going to a callback that wraps the holder's follow button binder.
 */
package com.iqiyi.nadouai.video.holder;

import android.app.Dialog;
import android.view.View;

import com.iqiyi.nadouai.base.helper.FollowHelper;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;

import video.cover.FollowButtonBinder;
import video.cover.FollowCallback;
import app.util.PlayerHelper;

public final class CancelFollowClickListener implements View.OnClickListener {
    public final VideoPlayerMainHolder holder;
    public final Dialog dialog;

    public CancelFollowClickListener(VideoPlayerMainHolder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PlayerHelper.sendClickPingback(holder.shortVideo, holder.resolvePlayState(), "bofangqi", "cancel_follow");
        dialog.dismiss();

        // 确认取消关注：走共享 helper 的取关分支
        FollowButtonBinder helper = holder.followHelper;
        VideoItem videoItem = holder.shortVideo;
        long authorId = videoItem.uploader;
        String authorName = videoItem.userNick;
        String rpage = holder.pageKey;
        // The uploader id is stored as a long, so it is turned into a string both for the params
        // and for the follow call.
        FollowHelper.FollowParams params = new FollowHelper.FollowParams(String.valueOf(authorId), authorName, rpage);
        FollowHelper.init();
        FollowHelper.INSTANCE.follow(String.valueOf(authorId), params, true, new FollowCallback(helper));
    }
}
