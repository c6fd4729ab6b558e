/*
 * Presenter for the audio VIP mask layer. It forwards show, hide and the showing state to
 * maskLayer and passes button codes from the layer on to the click listener. By returning itself
 * from getIView, it also serves as the PlayerInfoHolder the layer reads. videoView supplies the
 * duration and player info, and release drops both references.
 */
package app.masklayer;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class PelraVoLayer
        extends AbsPelraVoLayerPresenter
        implements PlayerInfoHolder {

    public QYVideoView videoView;
    public IMaskLayerEventClickListener clickListener;

    @Override
    public void onAttached() {
    }

    @Override
    public void release() {
        // Hides the layer only if it is up, then drops the listener and the video view so this
        // presenter holds neither after release.
        if (maskLayer != null && maskLayer.isShowing()) {
            maskLayer.hide();
        }
        this.clickListener = null;
        this.videoView = null;
    }

    @Override
    public void show() {
        if (maskLayer != null) {
            maskLayer.show();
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
    public void hide() {
        if (maskLayer != null) {
            maskLayer.hide();
        }
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Object getIView() {
        return this;
    }

    /**
     * setEventClickListener must have run before this is called; the code is passed through
     * unchanged.
     */
    @Override
    public void onLayerTypeChanged(int i) {
        this.clickListener.onClickEvent(i);
    }

    // Videos shorter than ten minutes count as short
    @Override
    public boolean isShortVideo() {
        // The comparison is strict and in milliseconds: 599999 counts as short, 600000 does not. A
        // missing video view also counts as not short.
        return this.videoView != null && this.videoView.getDuration() < 600000L;
    }

    @Nullable
    @Override
    public PlayerInfo getPlayerInfo() {
        return this.videoView != null ? this.videoView.getNullablePlayerInfo() : null;
    }
}
