/*
 * Presenter that connects a TkCloudBuyLayer to the video view and to the host's click listener.
 * onAttached reads the BuyInfo from the video view's biz controller and passes it to the layer.
 * Layer events come back through onLayerTypeChanged and onDataChanged and go on to the click
 * listener. getIView returns the presenter itself, which lets TkCloudBuyLayer.requestSubscribe
 * read the tvid through getPlayerInfo. release hides the layer and drops both references, so later
 * events and lookups do nothing.
 */
package player.masklayer.tkcloud;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import org.velreren.android.corejar.model.BuyInfo;

public final class PribeTecLayerPresenter extends AbsPelraVoLayerPresenter  implements PlayerInfoProvider{

    /**
     * Source of BuyInfo and PlayerInfo; it is set to null by release.
     */
    public QYVideoView videoView;
    /**
     * Receives every layer event; events sent while it is null are dropped.
     */
    public IMaskLayerEventClickListener clickListener;

    @Override
    public Object getIView() {
        // The layer's requestSubscribe checks this object for PlayerInfoProvider, so returning the
        // presenter lets the tvid lookup succeed.
        return this;
    }

    @Override
    public void onAttached() {
        // Both the video view and the mask layer are needed; if either is missing the layer is
        // left unrendered.
        if (videoView == null) {
            return;
        }
        if (maskLayer == null) {
            return;
        }
        // Any null step in the chain from video view to BuyInfo ends the walk with no render, and
        // no error is raised.
        ILanmeVia lanmeVia = videoView.getLanmeVia();
        IBuyBizController buyBizController = null;
        if (lanmeVia != null) {
            buyBizController = (IBuyBizController) lanmeVia.getBizController();
        }
        BuyInfo buyInfo = null;
        if (buyBizController != null) {
            buyInfo = (BuyInfo) buyBizController.getBuyInfo();
        }
        if (buyInfo != null) {
            ((TkCloudBuyLayer) maskLayer).renderWithData(buyInfo);
        }
    }

    @Nullable
    @Override
    public PlayerInfo getPlayerInfo() {
        if (videoView != null) {
            // After release this returns null, and requestSubscribe then sends an empty tvid.
            return videoView.getNullablePlayerInfo();
        }
        return null;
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
    public void setEventClickListener(IMaskLayerEventClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onLayerTypeChanged(int layerType) {
        if (clickListener != null) {
            clickListener.onClickEvent(layerType);
        }
    }

    @Override
    public void onDataChanged(int dataType, Bundle bizData) {
        // Passes data events such as 45 with the purchase Bundle through unchanged.
        if (clickListener != null) {
            clickListener.onClickEventWithParam(dataType, bizData);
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
    public void release() {
        // The layer is hidden only while it is showing, so it is detached from its parent before
        // the references are cleared.
        if (maskLayer != null && maskLayer.isShowing()) {
            maskLayer.hide();
        }
        clickListener = null;
        videoView = null;
    }
}
