/*
 * Connects a replay mask layer to the host player. It passes show, hide and visibility queries to
 * the layer and relays the layer's event codes to a click listener. It also returns player info
 * from the video view. The constructor registers the presenter on the layer, and the layer reaches
 * it again through getIView.
 */
package player.masklayer2;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class MaskLayerPresenter extends AbsPelraVoLayerPresenter implements MaskLayerInfoProvider {
    public final QYVideoView videoView;
    public IMaskLayerEventClickListener clickListener;

    public MaskLayerPresenter(OfflineReplayMaskLayer layer, QYVideoView video) {
        this.maskLayer = layer;
        java.util.Objects.requireNonNull(video, "QYVideoView cannot be null");
        this.videoView = video;
        // Registration comes last, so the layer never gets a presenter whose videoView is unset; a
        // null video throws before this line, and the layer then keeps no presenter.
        this.maskLayer.setPresenter(this);
    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void show() {
        if (this.maskLayer != null) {
            this.maskLayer.show();
        }
    }

    @Override
    public final void onAttached() {
    }

    /**
     * Event codes from the layer are passed on unchanged; with no listener, or after release, they
     * are dropped.
     */
    @Override
    public final void onLayerTypeChanged(int event) {
        if (this.clickListener != null) {
            this.clickListener.onClickEvent(event);
        }
    }

    @Override
    public final void hide() {
        if (this.maskLayer != null) {
            this.maskLayer.hide();
        }
    }

    /**
     * Hides the layer and drops the listener but keeps the layer reference, so show still works
     * afterwards while events go nowhere.
     */
    @Override
    public final void release() {
        if (this.maskLayer != null) {
            this.maskLayer.hide();
        }
        this.clickListener = null;
    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final boolean isShowing() {
        if (this.maskLayer != null) {
            return this.maskLayer.isShowing();
        }
        return false;
    }

    @Override
    public final PlayerInfo getPlayerInfo() {
        if (this.videoView != null) {
            return this.videoView.getNullablePlayerInfo();
        }
        return null;
    }
}
