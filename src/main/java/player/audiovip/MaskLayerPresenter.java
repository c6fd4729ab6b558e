/*
 * Acts as its own view and links the mask layer to a click listener: onLayerTypeChanged forwards
 * the layer type, such as 1 or 39 from the upgrade layer's buttons, to the listener, while show,
 * hide and isShowing go to maskLayer when one is set. release hides a showing layer and clears the
 * listener, after which onLayerTypeChanged must not be called.
 */
package player.audiovip;

import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class MaskLayerPresenter extends AbsPelraVoLayerPresenter implements AudioVipLayerView {

    public IMaskLayerEventClickListener listener;

    @Override
    public void onAttached() {

    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void setEventClickListener(final IMaskLayerEventClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayerTypeChanged(int from) {
        listener.onClickEvent(from);
    }

    @Override
    public void hide() {
        if (this.maskLayer != null) {
            this.maskLayer.hide();
        }
    }

    @Override
    public boolean isShowing() {
        return this.maskLayer != null ? this.maskLayer.isShowing() : false;
    }

    @Override
    public void release() {
        if (maskLayer != null && maskLayer.isShowing()) {
            maskLayer.hide();
        }

        listener = null;
    }

    @Override
    public void show() {
        if (this.maskLayer != null) {
            this.maskLayer.show();
        }
    }
}
