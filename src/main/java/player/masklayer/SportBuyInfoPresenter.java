/*
 * Presenter that ties a mask layer to a click listener. The constructor registers itself on the
 * layer, and show, hide and isShowing forward to that layer. Layer clicks arrive in
 * onLayerTypeChanged, which passes the code on to the listener set by setEventClickListener.
 */
package player.masklayer;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class SportBuyInfoPresenter extends AbsPelraVoLayerPresenter {

    public IMaskLayerEventClickListener clickListener;

    public SportBuyInfoPresenter(AbsPelraVoLayer maskLayer, QYVideoView videoView) {
        this.maskLayer = maskLayer;
        // The video view must be non-null even though it is not stored. The layer must also be
        // non-null, since setPresenter is called on it next.
        java.util.Objects.requireNonNull(videoView, "QYVideoView cannot be null");
        this.maskLayer.setPresenter(this);
    }

    @Override
    public final void hide() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null) {
            maskLayer.hide();
        }
    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void release() {
        AbsPelraVoLayer layer = this.maskLayer;
        // hide is skipped when the layer is not showing, so calling release on a hidden layer only
        // clears the listener.
        if (layer != null && layer.isShowing()) {
            maskLayer.hide();
        }
        clickListener = null;
    }

    @Override
    public final void show() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null) {
            maskLayer.show();
        }
    }

    @Override
    public final boolean isShowing() {
        AbsPelraVoLayer maskLayer = this.maskLayer;
        if (maskLayer != null) {
            return maskLayer.isShowing();
        }
        return false;
    }

    @Override
    public final void onAttached() {

    }

    @Override
    public final void onLayerTypeChanged(int layerEventType) {
        clickListener.onClickEvent(layerEventType);
    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
