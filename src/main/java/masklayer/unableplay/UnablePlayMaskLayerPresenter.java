/*
 * Presenter for the mask layer shown when playback cannot go on. On attach, it pulls the player's
 * error command data from the video view's mask layer data source and passes it to
 * errorCommandCallback. show, hide and release forward to the inherited maskLayer when one is set,
 * and layer-type changes reach the click listener.
 */
package masklayer.unableplay;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import app.parse.TextHolder;

public final class UnablePlayMaskLayerPresenter extends AbsPelraVoLayerPresenter {
    public IMaskLayerEventClickListener clickListener;
    public ErrorCommandCallback errorCommandCallback;
    public QYVideoView videoView;

    @Override
    public void onAttached() {
        // Nothing is forwarded unless the callback and videoView were both set before attach and
        // the data source returns error data.
        ErrorCommandCallback callback = errorCommandCallback;
        IMaskLayerDataSource maskLayerDataSource = null;
        QYVideoView videoView = this.videoView;
        if (videoView != null) {
            maskLayerDataSource = videoView.getMaskLayerDataSource();
        }
        if (callback != null && maskLayerDataSource != null) {
            TextHolder textHolderDispatcher = maskLayerDataSource.getPlayerErrorCommandData();
            if (textHolderDispatcher != null) {
                callback.onErrorCommand(textHolderDispatcher);
            }
        }
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener listener) {
        clickListener = listener;
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void hide() {
        if (maskLayer != null) {
            maskLayer.hide();
        }
    }

    @Override
    public boolean isShowing() {
        return maskLayer != null && maskLayer.isShowing();
    }

    @Override
    public void onLayerTypeChanged(int type) {
        // The view's back button calls this with 1, so the listener receives 1 as a click event.
        if (clickListener != null) {
            clickListener.onClickEvent(type);
        }
    }

    @Override
    public void release() {
        // Release only hides a layer that is showing; it does not clear the listeners or the video
        // view.
        if (maskLayer != null && maskLayer.isShowing()) {
            maskLayer.hide();
        }
    }

    @Override
    public void show() {
        if (maskLayer != null) {
            maskLayer.show();
        }
    }
}
