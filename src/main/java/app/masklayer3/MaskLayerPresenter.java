/*
 * Forwards show, hide and isShowing to the inherited maskLayer, doing nothing or answering false
 * when it is null. Layer type changes are passed on to the click listener.
 */
package app.masklayer3;

import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class MaskLayerPresenter extends AbsPelraVoLayerPresenter {
    public IMaskLayerEventClickListener clickEventListener;

    @Override
    public void onAttached() {

    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener absPelraVoLayerEventListener) {
        clickEventListener = absPelraVoLayerEventListener;
    }

    /**
     * Needs setEventClickListener to have been called, and release not called since, because the
     * listener is used without a null check.
     */
    @Override
    public void onLayerTypeChanged(int layerType) {
        clickEventListener.onClickEvent(layerType);
    }

    @Override
    public boolean isShowing() {
        if (maskLayer != null) {
            return maskLayer.isShowing();
        }
        return false;
    }

    /**
     * Hides a showing layer and drops the listener; the layer itself stays set.
     */
    @Override
    public void release() {
        if (maskLayer != null && maskLayer.isShowing()) {
            maskLayer.hide();
        }
        clickEventListener = null;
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
}
