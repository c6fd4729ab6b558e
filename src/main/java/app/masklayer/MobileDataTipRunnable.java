/*
 * When run, shows the mobile data tip through NetDataTipHelper for the host layer's activity and
 * player. It does so only if the layer has a player control and a function config that asks for
 * the tip.
 */
package app.masklayer;

import com.iqiyi.videoview.util.NetDataTipHelper;

import app.player3.PlayerExtension;

public final class MobileDataTipRunnable implements Runnable {

    public final NetworkTipLayer host;

    public MobileDataTipRunnable(NetworkTipLayer host) {
        this.host = host;
    }

    @Override
    public void run() {
        NetworkTipLayer layer = host;
        PlayerExtension videoPlayerModel = layer.playerControl;
        if (videoPlayerModel != null && layer.functionConfig != null) {
            if (layer.functionConfig.isNeedShowMobileDataTip()) {
                NetDataTipHelper.getInstance().showNetDataTip(layer.activity, videoPlayerModel, true, true);
            }
        }
    }
}
