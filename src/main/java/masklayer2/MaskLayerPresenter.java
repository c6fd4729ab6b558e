/*
 * Presenter that forwards show, hide and state queries to the inherited maskLayer, guarding
 * against its absence, starts an optional countdown when attached, and relays layer type changes
 * to a click listener.
 */
package masklayer2;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class MaskLayerPresenter extends AbsPelraVoLayerPresenter {
    public QYVideoView videoView;
    public IMaskLayerEventClickListener clickListener;
    public CountdownMask countdown;

    @Override
    public final void show() {
        if (this.maskLayer != null) {
            this.maskLayer.show();
        }

    }

    @Override
    public final void hide() {
        if (this.maskLayer != null) {
            this.maskLayer.hide();
        }

    }

    @Override
    public final boolean isShowing() {
        return this.maskLayer != null ? this.maskLayer.isShowing() : false;
    }

    @Override
    public final void release() {
        // Hides only if showing, then drops the listener so later type changes reach no one.
        if (this.maskLayer != null && this.maskLayer.isShowing()) {
            this.maskLayer.hide();
        }

        this.clickListener = null;
    }

    @Override
    public final void onAttached() {
        if (this.countdown != null) {
            this.countdown.startCountdown();
        }

    }

    @Override
    public final void onLayerTypeChanged(int type) {
        // Type 1 stops playback through videoView first, so videoView must be set before such a
        // change arrives; every type, including 12 from the countdown, then goes to the listener
        // if present.
        if (type == 1) {
            this.videoView.stopPlayback(true);
        }

        if (this.clickListener != null) {
            this.clickListener.onClickEvent(type);
        }

    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener listener) {
        this.clickListener = listener;
    }
}
