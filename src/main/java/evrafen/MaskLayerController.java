/*
 * A presenter that forwards show, hide and showing queries to the inherited maskLayer. While no
 * layer is attached it does nothing, and isShowing answers false. Layer type changes go to the
 * listener set through setEventClickListener, with the type passed as the event code. With no
 * listener set, a type change is dropped.
 */
package evrafen;

import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class MaskLayerController extends AbsPelraVoLayerPresenter {

    public IMaskLayerEventClickListener listener;

    @Override
    public final void hide() {
        AbsPelraVoLayer layer = super.maskLayer;
        if (layer != null) {
            layer.hide();
        }
    }

    @Override
    public final boolean isShowing() {
        AbsPelraVoLayer layer = super.maskLayer;
        return layer != null ? layer.isShowing() : false;
    }

    @Override
    public final void onLayerTypeChanged(int type) {
        IMaskLayerEventClickListener clickListener = this.listener;
        if (clickListener != null) {
            clickListener.onClickEvent(type);
        }

    }

    @Override
    public final void release() {
        AbsPelraVoLayer layer = super.maskLayer;
        // release hides the layer only when it reports itself showing, so releasing an already
        // hidden layer makes no hide call.
        if (layer != null && layer.isShowing()) {
            layer.hide();
        }

    }

    @Override
    public final void show() {
        AbsPelraVoLayer layer = super.maskLayer;
        if (layer != null) {
            layer.show();
        }

    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public final Object getIView() {
        return this;
    }

    public MaskLayerController() {
    }
}
