/*
 * Answers the player's mobile-data questions: availability and free-data flags, the operator whose
 * flow is available, the toasts to show, pingback values and the order page data.
 * notifyTrafficLeftOver and jumpToTrafficLittleProgram are the only void methods. Every other
 * method returns a value.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.content.Context;
import org.velreren.context.utils.OperatorUtil;

/**
 * What the player asks of the mobile data (traffic) side: free data state, operator, toasts,
 * pingback values and the data order pages.
 */
public interface IPlayerTraffic {

    boolean isLongVideoNewLayerRules();

    String getFlowOrderPageUrlForPlayer(String source);

    boolean supportLivePlay();

    String getRecommendProductsJson();

    String getTrafficSwitchFlowPromotionTextUrl();

    String getFakeIdPingbackValue();

    int getInitLoginPingbackValue();

    String getOperatorPingbackValue();

    void notifyTrafficLeftOver();

    /**
     * This method and getFlowJumpInfo both take the user's vip state and a from value, and
     * getFlowJumpInfo adds a chid.
     */
    String getPlayBuyNetWords(boolean isVip, String from);

    String getFlowJumpInfo(boolean isVip, String from, String chid);

    /**
     * Returns an OperatorUtil.OPERATOR value rather than a boolean, so the caller learns which
     * operator applies.
     */
    OperatorUtil.OPERATOR getCurrentOperatorFlowAvailable();

    /**
     * isFlowAvailable, isMobileFlowAvailable and isFlowAvailableFunctionOpen are three separate
     * queries, and nothing in this interface relates their results.
     */
    boolean isFlowAvailable();

    boolean isMobileFlowAvailable();

    boolean isFullScreenShowFreeNetButtonView();

    boolean isTrafficPluginRunning();

    boolean isOpenMobileFreeNetData();

    boolean isFlowAvailableFunctionOpen();

    int getPlayerVVStat();

    String getPlayErrorToast();

    String getPlayNormalToast();

    String getPlayNotSupportToast();

    boolean isTrafficSensitive();

    boolean isTrafficLeft();

    String getDeliverTrafficType();

    String getTfStatus();

    String getTrafficParamsForPlayer(boolean flag);

    void jumpToTrafficLittleProgram(Context context, String url, String from);

    String getPlayerTopTipsNode();
}
