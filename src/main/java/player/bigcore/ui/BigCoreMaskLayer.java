/*
 * Presents the big-core download mask: it forwards show, hide and release to the mask layer and
 * error handler it holds, and on attach hands the player's current error to the handler. It also
 * serves as its own PlayerStyleSource through getIView, and when the layer type changes it hides
 * the mask before passing the type to the click listener.
 */
package player.bigcore.ui;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import org.teldetix.video.constants.PlayerStyle;

public final class BigCoreMaskLayer extends AbsPelraVoLayerPresenter implements PlayerStyleSource {

    public ErrorHandler errorHandler;
    public QYVideoView videoView;
    public IMaskLayerEventClickListener clickListener;

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void onLayerTypeChanged(int layerType) {
        // Hiding first means the listener never sees the mask still on screen; DownloadCallback
        // calls this with 13 after a successful non-simple download.
        if (maskLayer != null && maskLayer.isShowing()) {
            maskLayer.hide();
        }
        if (clickListener != null) {
            clickListener.onClickEvent(layerType);
        }
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onAttached() {
        // videoView must be set before attach, as it is read without a null check. A PlayerError
        // takes precedence; the V2 error is passed only when no PlayerError exists, and nothing
        // happens when both are null.
        IMaskLayerDataSource dataSource = videoView.getMaskLayerDataSource();
        ErrorHandler errorHandler = this.errorHandler;
        if (errorHandler != null) {
            if (dataSource.getPlayerErrorData() != null) {
                errorHandler.onError(dataSource.getPlayerErrorData());
            } else if (dataSource.getPlayerErrorV2Data() != null) {
                errorHandler.onErrorV2(dataSource.getPlayerErrorV2Data());
            }
        }
    }

    @Override
    public PlayerStyle getPlayerStyle() {
        if (videoView != null) {
            videoView.getPlayStyle();
        }
        return null;
    }

    @Override
    public boolean isShowing() {
        if (maskLayer != null) {
            return maskLayer.isShowing();
        }
        return false;
    }

    @Override
    public void release() {
        if (maskLayer != null) {
            maskLayer.hide();
        }
        ErrorHandler errorHandler = this.errorHandler;
        if (errorHandler != null) {
            errorHandler.release();
        }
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
}
