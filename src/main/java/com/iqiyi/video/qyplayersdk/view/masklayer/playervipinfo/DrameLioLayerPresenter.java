/*
 * Presents a mask layer that shows VIP purchase info over a video view. The constructor binds
 * itself to the layer and keeps the layer's view only when it is a DrameLioLayerView. Buy info is
 * pulled on each call through the video view's lanme via and biz controller. Bundle calls go to
 * the view's mask-layer data source, and layer events go to the click listener set by
 * setEventClickListener. release hides the layer and drops the listener and video view, after
 * which the methods that use them return null, -1 or false, or do nothing.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import app.zaldaza.SharedPrefsHelper;
import player.pingback.PlayerPingbackController;

import java.util.HashMap;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;
import org.velreren.android.corejar.model.BuyInfo;

public abstract class DrameLioLayerPresenter extends AbsPelraVoLayerPresenter implements VipLayerCallback {
    /**
     * Cleared by release; each method here that reads it checks it for null first.
     */
    public QYVideoView videoView;
    public DrameLioLayerView view;
    public IMaskLayerEventClickListener clickListener;

    /**
     * The layer must be assigned before setPresenter. view stays null unless the layer's view is
     * an DrameLioLayerView, and then onAttached renders nothing.
     */
    public DrameLioLayerPresenter(AbsPlayerDrameLioLayer layer, QYVideoView videoView) {
        maskLayer = layer;
        // The null check runs after maskLayer is assigned but before setPresenter, so a null video
        // view throws without binding the layer, and a null layer throws at setPresenter.
        java.util.Objects.requireNonNull(videoView, "QYVideoView cannot be null");
        this.videoView = videoView;
        this.maskLayer.setPresenter(this);
        if (maskLayer.getIView() instanceof DrameLioLayerView) {
            this.view = (DrameLioLayerView) this.maskLayer.getIView();
        }
    }

    @Override
    public final Object getIView() {
        // Returns the presenter itself rather than a view object.
        return this;
    }

    @Override
    public final void onScreenSizeChanged(boolean isLandscape, int screenWidth, int screenHeight) {
        if (maskLayer != null) {
            maskLayer.onScreenSizeChanged(isLandscape, screenWidth, screenHeight);
        }
    }

    @Override
    public final Bundle getBundle() {
        if (videoView != null) {
            IMaskLayerDataSource dataSource = videoView.getMaskLayerDataSource();
            if (dataSource != null) {
                // Null when the video view was released or has no data source.
                return dataSource.getBusinessData();
            }
        }
        return null;
    }

    @Override
    public final void onDataChanged(int event, Bundle bundle) {
        IMaskLayerEventClickListener iMaskLayerEventClickListener = clickListener;
        if (iMaskLayerEventClickListener != null) {
            iMaskLayerEventClickListener.onClickEventWithParam(event, bundle);
        }
    }

    @Override
    public final QYVideoView getVideoView() {
        return videoView;
    }

    @Override
    public final int getLayerType() {
        // -1 while no listener is set.
        return clickListener != null ? clickListener.getInteractType() : -1;
    }

    @Override
    public final void setEventClickListener(IMaskLayerEventClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final boolean isLayerEnabled() {
        // False until a listener is set, then whatever the listener reports from isCustomVideo.
        return (clickListener != null ? clickListener.isCustomVideo() : false);
    }


    @Override
    public final void onBundleChanged(Bundle bundle) {
        if (videoView != null) {
            IMaskLayerDataSource dataSource = videoView.getMaskLayerDataSource();
            if (dataSource != null) {
                // Forwards the bundle to the data source as event 1.
                dataSource.onEvent(1, bundle);
            }
        }
    }


    @Override
    public final void onAttached() {
        if (!(videoView == null || view == null)) {
            // Renders with the current buy info, which may be null when the chain to the biz
            // controller has no buy info.
            view.renderWithData(getBuyInfo());
        }
    }

    @Override
    public final void onLayerTypeChanged(int type) {
        IMaskLayerEventClickListener iMaskLayerEventClickListener = clickListener;
        if (iMaskLayerEventClickListener != null) {
            iMaskLayerEventClickListener.onClickEvent(type);
        }
    }

    @Override
    public final void hide() {

        // Hides only a layer that reports itself as showing.
        if (maskLayer != null && isShowing()) {
            maskLayer.hide();
        }
        if (!(videoView == null || videoView.getNullablePlayerInfo() == null || videoView.getNullablePlayerInfo().getVideoInfo() == null || videoView.getNullablePlayerInfo().getVideoInfo().getId() == null)) {
            String id = videoView.getNullablePlayerInfo().getVideoInfo().getId();
        }
    }

    @Override
    public final boolean isShowing() {
        return maskLayer == null ? false : maskLayer.isShowing();
    }

    @Override
    public final void onCastBuyShow() {


        Context context = PlayerGlobalStatus.playerGlobalContext;
        // Defaults to true, so the guide shows on the first call; the flag is then stored as false
        // so later calls skip the guide, even when there was no view to show it.
        boolean isFirstShow = SharedPrefsHelper.getBooleanFrom(context, "castInVipFirstShow", true, "qy_media_player_sp");
        DrameLioLayerView iView = view;

        if (isFirstShow) {


            if (iView != null) {


                iView.showCastBtnFirstShowGuide();

            }

            SharedPrefsHelper.putBooleanAsStringTo(PlayerGlobalStatus.playerGlobalContext, "castInVipFirstShow", false, "qy_media_player_sp", false);

        }

        String str;
        int playPortMode = iView.getPlayPortMode();
        // Port modes 2 and 4 report block cast_f_trigger, and any other mode reports
        // cast_h_trigger.
        if (playPortMode != 2 && playPortMode != 4) {
            str = "cast_h_trigger";
        } else {
            str = "cast_f_trigger";
        }
        // Sends one pingback with t=21, rpage cast_buy and the chosen block, then a show pingback
        // for cast_buy and cast_h_buy.
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "21");
        map.put("rpage", "cast_buy");
        map.put("block", str);
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
        PingbackHelper2.sendUpgradeShowSimple("cast_buy", "cast_h_buy");

    }


    @Override
    public final void release() {
        // Hides a showing layer before dropping the listener and video view; maskLayer itself is
        // kept.
        if (maskLayer != null) {
            if (maskLayer.isShowing()) {
                maskLayer.hide();
            }
        }
        clickListener = null;
        videoView = null;
    }

    @Override
    public final void show() {

        if (!(getBuyInfo() == null || getBuyInfo().nervi == null)) {
            if (getBuyInfo().nervi.hasTvSelect) {

                getBuyInfo().nervi.getClass();

            }

            getBuyInfo().nervi.getClass();

        }
        if (!(getBuyInfo() == null || getBuyInfo().nervi == null)) {

            getBuyInfo().nervi.getClass();
        }
        // Shows the layer whether or not buy info exists.
        if (maskLayer != null) {
            maskLayer.show();
        }
    }

    @Override
    public final BuyInfo getBuyInfo() {
        // Walks video view, lanme via and biz controller, returning null at the first missing
        // link; the controller is cast to IBuyBizController without a type check.
        ILanmeVia iLanmeVia;
        IBuyBizController iBuyBizController = null;
        if (videoView != null) {
            iLanmeVia = videoView.getLanmeVia();
        } else {
            iLanmeVia = null;
        }
        if (iLanmeVia != null) {
            iBuyBizController = (IBuyBizController) iLanmeVia.getBizController();
        }
        return iBuyBizController != null ? (BuyInfo) iBuyBizController.getBuyInfo() : null;
    }

}
