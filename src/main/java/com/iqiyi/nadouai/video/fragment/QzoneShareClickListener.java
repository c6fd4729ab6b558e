/*
 * Calls shareToPlatform with the "qqzone" key, then reports the tap with rseat "share_qq_zone",
 * using getPingbackBlock for rpage and btype "more" in more mode or "share_panel" otherwise.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.View;

import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import app.util.PlayerHelper;

/**
 * QQ空间分享点击监听器
 *
 * */
public final class QzoneShareClickListener implements View.OnClickListener {

    public final ShareDialogFragment presenter;

    public QzoneShareClickListener(ShareDialogFragment dialog) {
        this.presenter = dialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialogFragment dialog = presenter;
        dialog.shareToPlatform("qqzone");

        VideoItem item = dialog.videoItem;
        String rpage = dialog.getPingbackBlock();
        String btype = dialog.isMoreMode ? "more" : "share_panel";
        PlayerHelper.sendClickPingback(item, rpage, btype, "share_qq_zone");
    }
}
