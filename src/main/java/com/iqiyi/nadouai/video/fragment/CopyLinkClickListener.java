/*
 * Handles the copy-link button by calling shareToPlatform with "copylink", then sends a click
 * pingback with btype "more" in more mode and "share_panel" otherwise.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.View;

import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import app.util.PlayerHelper;

/**
 * 复制链接分享点击监听器
 *
 * */
public final class CopyLinkClickListener implements View.OnClickListener {

    public final ShareDialogFragment presenter;

    public CopyLinkClickListener(ShareDialogFragment dialog) {
        this.presenter = dialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialogFragment dialog = presenter;
        dialog.shareToPlatform("copylink");

        VideoItem item = dialog.videoItem;
        String rpage = dialog.getPingbackBlock();
        String btype = dialog.isMoreMode ? "more" : "share_panel";
        // rseat "share_link" marks this button among the panel's share pingbacks.
        PlayerHelper.sendClickPingback(item, rpage, btype, "share_link");
    }
}
