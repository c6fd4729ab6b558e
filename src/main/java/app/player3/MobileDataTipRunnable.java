/*
 * A deferred task that shows the mobile-data tip for a VideoPlayerPresenter when the function
 * config asks for it, at most once until adMode is cleared again.
 */
package app.player3;

import com.iqiyi.videoview.player.PlayerFunctionConfig;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.NetDataTipHelper;

public final class MobileDataTipRunnable implements Runnable {
    public final VideoPlayerPresenter player;

    public MobileDataTipRunnable(VideoPlayerPresenter videoPlayerPresenter) {
        this.player = videoPlayerPresenter;
    }

    @Override
    public final void run() {
        VideoPlayerPresenter videoPlayerPresenter = this.player;
        // adMode doubles as the already-shown flag: once it is set below, later runs return here.
        if (videoPlayerPresenter.playerController == null || videoPlayerPresenter.adMode) {
            return;
        }
        PlayerFunctionConfig functionConfig = videoPlayerPresenter.functionConfig;
        // A missing config counts as not wanting the tip.
        if (functionConfig == null || !functionConfig.isNeedShowMobileDataTip()) {
            return;
        }
        NetDataTipHelper.getInstance().showNetDataTip(videoPlayerPresenter.activity, videoPlayerPresenter.playerController, videoPlayerPresenter.activityDestroyed, videoPlayerPresenter.canShowFreeFlowOverToast);
        // Set only after the tip call, so if showNetDataTip throws, the flag stays false and a
        // later run retries.
        videoPlayerPresenter.adMode = true;
    }
}
