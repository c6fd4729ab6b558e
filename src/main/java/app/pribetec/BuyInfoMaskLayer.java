/*
 * The presenter for the buy-info mask. It forwards the layer's clicks to an event listener as
 * layer types. When attached, it pulls the buy info from the video view through its controller
 * chain and hands it to the renderer. Show, hide and isShowing are delegated to the inherited
 * maskLayer and do nothing without it.
 */
package app.pribetec;

import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import org.velreren.android.corejar.model.BuyInfo;

public final class BuyInfoMaskLayer extends AbsPelraVoLayerPresenter {
    @Override
    public void release() {
    }

    /**
     * The view that draws the buy info, usually BuyInfoLayer.
     */
    public BuyInfoRenderer renderer;

    public IMaskLayerEventClickListener clickListener;
    public QYVideoView videoView;

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener listener) {
        clickListener = listener;
    }

    /**
     * Forwards the type unchanged. It is dropped when no listener is set.
     */
    @Override
    public void onLayerTypeChanged(int type) {
        if (clickListener != null) {
            clickListener.onClickEvent(type);
        }
    }

    /**
     * Every link in the chain can be missing (video view, its provider, the controller, the buy
     * info or the renderer); any missing link means nothing is rendered.
     */
    @Override
    public void onAttached() {
        if (videoView != null) {
            IBuyBizController buyBizController = null;
            ILanmeVia lanmeVia = videoView.getLanmeVia();
            if (lanmeVia != null) {
                buyBizController = lanmeVia.getBizController();
            }
            BuyInfo buyInfo = null;
            if (buyBizController != null) {
                buyInfo = (BuyInfo) buyBizController.getBuyInfo();
            }
            if (buyInfo != null) {
                if (renderer != null) {
                    renderer.renderWithData(buyInfo);
                }
            }
        }
    }

    @Override
    public void show() {
        if (maskLayer != null) {
            maskLayer.show();
        }
    }

    @Override
    public void hide() {
        if (maskLayer != null) {
            maskLayer.hide();
        }
    }

    /**
     * Reports false when no mask layer is attached.
     */
    @Override
    public boolean isShowing() {
        if (maskLayer != null) {
            return maskLayer.isShowing();
        }
        return false;
    }
}
