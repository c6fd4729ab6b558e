package org.velreren.video.module.api.traffic;

import android.os.Bundle;

import org.velreren.context.utils.OperatorUtil;

/**
 * The carrier-traffic (free data plan) module as other modules call it
 * (ModuleManager.getModule("traffic", ITrafficApi.class)).
 */
public interface ITrafficApi {
    /** Whether the free-data plan of the current carrier is in force. */
    boolean isDirectFlowValid();

    /** Same check, for playback on mobile data. */
    boolean isDirectFlowValidActuallyForPlayer();

    OperatorUtil.OPERATOR getCurrentOperatorFlowAvailable();

    String getOperator();

    String getFakeId();

    int getInitLoginPingbackValue();

    /** Traffic status of a scene ("player", "download") for pingbacks. */
    String getTfStatus(String scene);

    String getDeliverTrafficType();

    String getTrafficParams();

    String getTrafficParamsForPlayer();

    String getTrafficOrderPageUrlForPlayer(String source);

    String getTrafficSwitchFlowPromotionTextUrl();

    String getRecommendProductsJson();

    /** Text of the buy-data-plan entry; options: isVip, src, pos. */
    String getJumpText(Bundle options);

    String getLittleProgramId(String from);

    String getPlayerTopTipsNode();

    String getPlayErrorToast();

    String getPlayNormalToast();

    String getPlayNotSupportToast();

    int getPlayerVVStat();

    boolean supportLivePlay();

    boolean isFullScreenShowFreeNetButtonView();

    boolean isShowOrderEntryForPlayer();

    boolean isTrafficLeft();

    /** Reports the data left over: isLeft, from, operator. */
    void notifyTrafficLeft(Bundle bundle);

    void requestCMCCTrafficPercent();

    String getDownloadToastOnAddSuccess(boolean vip, boolean directFlow);

    String getDownloadToastOnAddVideoInMobile();

    String getDownloadToastOnWifiToCelluar();
}
