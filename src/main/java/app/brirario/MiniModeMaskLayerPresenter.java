/*
 * Acts as a mask layer presenter that passes show, hide and showing queries to the inherited
 * maskLayer when one is set, and turns layer-type changes into click events for the registered
 * listener.
 */
package app.brirario;

import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class MiniModeMaskLayerPresenter extends AbsPelraVoLayerPresenter {

    public IMaskLayerEventClickListener clickListener;

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final boolean isShowing() {
        if (maskLayer != null) {
            return maskLayer.isShowing();
        }
        return false;
    }

    @Override
    public final void show() {
        if (maskLayer != null) {
            maskLayer.show();
        }
    }

    @Override
    public final void hide() {
        if (maskLayer != null) {
            maskLayer.hide();
        }
    }

    @Override
    public final void release() {
        // Release only hides a layer that is visible, and does nothing when there is no maskLayer.
        if (maskLayer != null) {
            if (maskLayer.isShowing()) {
                maskLayer.hide();
            }
        }
    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The view's back image calls this with 1, so that value reaches the listener's onClickEvent;
     * with no listener set, the change is dropped.
     */
    @Override
    public final void onLayerTypeChanged(int changedLayerType) {
        if (clickListener != null) {
            clickListener.onClickEvent(changedLayerType);
        }
    }

}
