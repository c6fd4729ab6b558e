/*
 * Calls shareToPlatform with the "wechat" key, then reports the tap with rseat
 * "share_wechat_friend", using getPingbackBlock for rpage and btype "more" in more mode or
 * "share_panel" otherwise.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.View;

import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import app.util.PlayerHelper;

/**
 * 微信好友分享点击监听器
 *
 * */
public final class WechatShareClickListener implements View.OnClickListener {

    public final ShareDialogFragment presenter;

    public WechatShareClickListener(ShareDialogFragment dialog) {
        this.presenter = dialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialogFragment dialog = presenter;
        dialog.shareToPlatform("wechat");

        VideoItem item = dialog.videoItem;
        String rpage = dialog.getPingbackBlock();
        String btype = dialog.isMoreMode ? "more" : "share_panel";
        PlayerHelper.sendClickPingback(item, rpage, btype, "share_wechat_friend");
    }
}
