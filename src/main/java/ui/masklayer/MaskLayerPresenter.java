/*
 * Presenter for a mask layer. It forwards show, hide and isShowing to the inherited maskLayer, and
 * each does nothing or reports false while that layer is null. Layer-type changes from the view
 * are relayed as click events to the listener set through setEventClickListener.
 */
package ui.masklayer;

import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class MaskLayerPresenter extends AbsPelraVoLayerPresenter {
    public IMaskLayerEventClickListener clickListener;

    public MaskLayerPresenter() {
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onLayerTypeChanged(int maskLayerType) {
        // The listener must be set first. After release clears it, a call here dereferences null
        // until a new listener is set.
        this.clickListener.onClickEvent(maskLayerType);
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener clickEventListener) {
        this.clickListener = clickEventListener;
    }

    @Override
    public void hide() {
        if (this.maskLayer != null) {
            this.maskLayer.hide();
        }
    }

    @Override
    public boolean isShowing() {
        if (this.maskLayer != null) {
            return this.maskLayer.isShowing();
        }
        return false;
    }

    @Override
    public void release() {
        // The layer is hidden only if it is currently showing. The listener is dropped in either
        // case.
        if (this.maskLayer != null && this.maskLayer.isShowing()) {
            this.maskLayer.hide();
        }
        this.clickListener = null;
    }

    @Override
    public void show() {
        if (this.maskLayer != null) {
            this.maskLayer.show();
        }
    }
}
