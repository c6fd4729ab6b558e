package lanmevia;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.model.AbsBuyInfo;

/**
 * Both outcomes call showBuyTip, which reads the controller's cached buyInfo, not the delivered
 * one.
 */
public final class BuyInfoCallback<T extends AbsBuyInfo> implements IPlayerRequestCallBack<T> {

    public final LiteBuyBizController controller;

    public BuyInfoCallback(LiteBuyBizController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(int code, T buyInfo) {
        controller.showBuyTip();
    }

    @Override
    public void onFail(int code, Object error) {
        controller.showBuyTip();
    }
}
