/*
 * Presenter for the tip mask layer that forwards show and hide to the inherited maskLayer and
 * handles the layer's back click. On click type 1 it hides the layer, stops playback on videoView
 * and then passes the same type to clickListener. Each step is skipped when its target is null,
 * and other types do nothing.
 */
package masklayer;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class TipPresenter extends AbsPelraVoLayerPresenter {
    public QYVideoView videoView;
    public IMaskLayerEventClickListener clickListener;

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void release() {

    }

    @Override
    public final void show() {
        if (maskLayer != null) {
            maskLayer.show();
        }
    }

    @Override
    public final boolean isShowing() {
        return maskLayer.isShowing();
    }

    @Override
    public final void hide() {
        if (maskLayer != null) {
            maskLayer.hide();
        }
    }

    @Override
    public final void onLayerTypeChanged(int clickType) {
        // Only type 1, the one sent by the mask layer's back image, is handled.
        switch (clickType) {
            // 返回按钮点击
            case 1:
                if (maskLayer != null) {
                    maskLayer.hide();
                }
                if (videoView != null) {
                    videoView.stopPlayback(true);
                }
                if (clickListener != null) {
                    clickListener.onClickEvent(clickType);
                }
                break;
        }
    }
}
