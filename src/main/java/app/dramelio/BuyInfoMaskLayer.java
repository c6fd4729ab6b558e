/*
 * Shows a buy-info message on a tip layer when this presenter is attached. It follows the video
 * view to its business controller to read the current BuyInfo. It then passes one string to the
 * tip layer: the network error if there is one, otherwise the code, otherwise a fixed placeholder.
 */
package app.dramelio;

import android.text.TextUtils;

import app.errorlayer.ErrorFeedbackPresenter;
import app.errorlayer.ErrorMaskLayer;

import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import org.velreren.android.corejar.model.BuyInfo;

public final class BuyInfoMaskLayer extends ErrorFeedbackPresenter {
    /**
     * The constructor does not set this field. Until it is assigned, no buy info is read and the
     * placeholder is shown.
     */
    public QYVideoView videoView2;
    public TipMaskLayer tipLayer;

    @Override
    public final void onAttached() {
        // With no tip layer assigned, attaching shows nothing.
        TipMaskLayer tipMaskLayer = this.tipLayer;
        if (tipMaskLayer != null) {
            IBuyBizController iBuyBizController = null;
            QYVideoView qYVideoView = this.videoView2;
            BuyInfo buyInfo = null;
            // Any step of the chain can be null: the video view, the lanmeVia, the biz controller
            // or its buy info. A break anywhere leaves buyInfo null and ends at the placeholder.
            if (qYVideoView != null) {
                ILanmeVia lanmeVia = qYVideoView.getLanmeVia();
                if (lanmeVia != null) {
                    iBuyBizController = (IBuyBizController) lanmeVia.getBizController();
                }
                if (iBuyBizController != null) {
                    buyInfo = (BuyInfo) iBuyBizController.getBuyInfo();
                }
            }
            if (buyInfo != null) {
                // A non-empty network error wins over the code. For example, networkError "x" with
                // code "y" shows "x". An empty code is still passed on, and showTip then leaves
                // the existing text as it is.
                if (!TextUtils.isEmpty(buyInfo.networkError)) {
                    tipMaskLayer.showTip(buyInfo.networkError);
                    return;
                } else {
                    tipMaskLayer.showTip(buyInfo.code);
                    return;
                }
            }
            tipMaskLayer.showTip("NULL");
        }
    }

    public BuyInfoMaskLayer(ErrorMaskLayer errorMaskLayer, QYVideoView qYVideoView) {
        super(errorMaskLayer, qYVideoView);
    }
}
