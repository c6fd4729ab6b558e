/*
 * Declares the contract between the player and its host for ad decisions and events. Boolean
 * methods let the host answer whether pause ads are needed or whether it handled a UI event. The
 * void callbacks report pause-ad audio start and end, possible blocking, a typed callback with a
 * string payload, and a ready ad data source. Every method must be implemented, and nothing here
 * fixes a calling order.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidConstants;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

import java.util.Map;

public interface IAdBusinessListener {

    boolean isNeedRequestPauseAds();

    void onPauseAdAudioPlayStart();

    void onPauseAdAudioPlayEnd(boolean isPreAd);

    int getAdShowPolicy();

    void onAdMayBeBlocked(int event);

    boolean onAdUIEvent(int event, PlayerCupidAdParams cupidAdParams);

    boolean onAdUIEventWithMapParams(int event, Map<String, Object> paramsMap);

    void queryDownloadStatus(CupidAD<PreAD> preAD);

    void onAdsCallback(int callbackType, String callbackData);

    void onAdDataSourceReady(QYAdDataSource dataSource);

    void onOutsiteAdPingbackEvent(CupidConstants.OutsideAdPingbackType outsideAdPingbackType, int adZoneId);
}
