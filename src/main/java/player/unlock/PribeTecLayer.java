/*
 * Presenter for a mask layer that feeds purchase info to a BuyInfoRenderer and passes user events
 * on. onAttached fetches the BuyInfo from the video view's via biz controller and renders it;
 * onLayerTypeChanged and onDataChanged forward to the listener set through setEventClickListener;
 * show, hide, onScreenSizeChanged and isShowing delegate to the inherited maskLayer when it is
 * set. renderer and videoView are public fields that must be assigned before onAttached for
 * anything to render.
 */
package player.unlock;

import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import org.velreren.android.corejar.model.BuyInfo;

public final class PribeTecLayer extends AbsPelraVoLayerPresenter {

    public BuyInfoRenderer renderer;
    public IMaskLayerEventClickListener clickListener;
    public QYVideoView videoView;

    @Override
    public void onAttached() {
        // Fields are copied to locals first; rendering happens only when renderer, videoView, the
        // via, its biz controller and the buy info are all non-null, so the renderer never gets
        // null data. A biz controller of another type throws ClassCastException at the cast.
        BuyInfoRenderer myRef = this.renderer;
        QYVideoView myView = this.videoView;
        if (myView != null && myRef != null) {
            ILanmeVia lanmeVia = myView.getLanmeVia();
            IBuyBizController controller = lanmeVia != null ? (IBuyBizController) lanmeVia.getBizController() : null;
            BuyInfo info = controller != null ? (BuyInfo) controller.getBuyInfo() : null;
            if (info != null) {
                myRef.renderWithData(info);
            }
        }
    }

    @Override
    public void onLayerTypeChanged(int layerType) {
        // Both forwarders drop the event when no listener is set, which includes any time after
        // release.
        IMaskLayerEventClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClickEvent(layerType);
        }
    }

    @Override
    public void onDataChanged(int type, Bundle data) {
        IMaskLayerEventClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClickEventWithParam(type, data);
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

    @Override
    public void onScreenSizeChanged(boolean isFullScreen, int width, int height) {
        if (maskLayer != null) {
            maskLayer.onScreenSizeChanged(isFullScreen, width, height);
        }
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener event) {
        clickListener = event;
    }

    /**
     * Hides the mask layer only if it is showing, then drops the listener and video view; renderer
     * is kept, but onAttached renders nothing until videoView is set again.
     */
    @Override
    public void release() {
        if (null != maskLayer) {
            if (maskLayer.isShowing()) {
                maskLayer.hide();
            }
        }
        clickListener = null;
        videoView = null;
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public boolean isShowing() {
        return maskLayer != null ? maskLayer.isShowing() : false;
    }
}
