/*
 * Connects one mask layer to an outside click listener. The constructor registers this presenter
 * on the layer, and show, hide and isShowing pass straight through to it. onLayerTypeChanged
 * relays the layer's type codes to the listener set by setEventClickListener.
 */
package player.unlockmask;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class MaskLayerPresenter extends com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter implements UnlockedContentPresenter {

    public IMaskLayerEventClickListener clickListener;

    public MaskLayerPresenter(com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer maskLayer, QYVideoView videoView) {
        super();
        this.maskLayer = maskLayer;
        // The video view is only checked for null and is not kept, so a null view fails
        // construction before the layer gets this presenter.
        java.util.Objects.requireNonNull(videoView, "QYVideoView cannot be null");
        this.maskLayer.setPresenter(this);
    }

    @Override
    public void release() {
        if (maskLayer != null) {
            if (maskLayer.isShowing()) {
                maskLayer.hide();
            }
        }
        clickListener = null;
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

    @Override
    public boolean isShowing() {
        if (maskLayer != null) {
            return maskLayer.isShowing();
        }
        return false;
    }

    @Override
    public void onAttached() {

    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void onLayerTypeChanged(int type) {
        // The listener is dereferenced without a check, so setEventClickListener must come before
        // any layer click, and no click may arrive after release clears it.
        clickListener.onClickEvent(type);
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
