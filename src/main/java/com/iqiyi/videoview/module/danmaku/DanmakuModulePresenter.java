/*
 * Decides whether danmaku is available by combining a default flag, the kind of the current video
 * and the controller's own switch; isOpenDanmaku also needs the flag last passed to enableDanmaku.
 */
package com.iqiyi.videoview.module.danmaku;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

public final class DanmakuModulePresenter extends DanmakuPresenterBase {
    public boolean defaultEnabled;
    public boolean danmakuEnabled;

    @Override
    public final boolean isEnableDanmakuModule() {
        boolean enabled = defaultEnabled;

        // Downloaded videos keep defaultEnabled. Segment videos take the controller's value when a
        // controller exists. Other videos keep the default unless the controller says disabled, so
        // default true with controller false gives false, and a false default stays false.
        PlayerInfo playerInfo = getCurrentPlayerInfo();

        if (PlayerInfoUtils.isDownLoadVideo(playerInfo)) {
            // 下载视频沿用默认值
        } else if (null != playerInfo && null != playerInfo.getVideoInfo() && playerInfo.getVideoInfo().isSegmentVideo()) {
            // 断点视频的开关以外控为准
            if (null != mDanmakuController) {
                enabled = mDanmakuController.isEnableDanmakuModule();
            }
        } else if (null != mDanmakuController && !mDanmakuController.isEnableDanmakuModule()) {
            enabled = false;
        }

        return enabled;
    }

    @Override
    public final void enableDanmaku(boolean enabled) {
        super.enableDanmaku(enabled);

        this.danmakuEnabled = enabled;
    }

    @Override
    public final boolean isOpenDanmaku() {
        return (isEnableDanmakuModule() && danmakuEnabled);
    }

    @Override
    public final int getDanmakuViewType() {
        return 3;
    }
}
