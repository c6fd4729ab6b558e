package com.iqiyi.video.qyplayersdk.lanmevia.impl;

import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

/**
 * The content purchase part a QYVideoView hands out (QYVideoView.initLanmeVia builds it by
 * reflection around its BuyBizController). The end of a trial watch and the playback errors go
 * on to that controller, which fetches and shows the buy info.
 */
public class LanmeViaController implements ILanmeVia {

    private final IBuyBizController mBizController;

    public LanmeViaController(IBuyBizController bizController) {
        mBizController = bizController;
    }

    @Override
    public IBuyBizController getBizController() {
        return mBizController;
    }

    @Override
    public void onTrialWatchingEnd() {
        if (mBizController != null) {
            mBizController.onTrialWatchingEnd();
        }
    }

    /**
     * True when the controller took the error over (it shows the buy layer instead).
     */
    @Override
    public boolean onErrorCallback(PlayerError error, boolean needReceiveUnlockError) {
        return mBizController != null && mBizController.onErrorCallback(error, needReceiveUnlockError);
    }

    @Override
    public boolean onErrorV2Callback(PlayerErrorV2 error, boolean needReceiveUnlockError) {
        return mBizController != null && mBizController.onErrorV2Callback(error, needReceiveUnlockError);
    }
}
