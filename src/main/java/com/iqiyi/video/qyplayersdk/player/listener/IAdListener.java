package com.iqiyi.video.qyplayersdk.player.listener;

import android.app.Activity;
import android.view.View;

import com.iqiyi.video.qyplayersdk.cupid.AdContainerData;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidConstants;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * What the ad layer asks of and tells the page it plays in: the activity and anchor views, the
 * layout (split, fold, portrait) and pause ad policy, ad data and ad events, ad clicks and UI
 * events, interactive (IVG) ad events, pingbacks and download state queries.
 */
public interface IAdListener extends IAdBusinessListener, IAdClickedListener, IAdPortraitVideoListener, IInteractADListener,
        IAdCommonParameterFetcher {

    Activity getActivity();

    int getAdShowPolicy();

    View getAnchorAdTopLayer();

    HashMap<String, String> getPageInfoFormPortraitVideoByAd();

    void getPortraitAdContainerData(AdContainerData adContainerData);

    int getSplitType();

    View getSplitWebviewAnchor();

    boolean isFoldPlayer();

    boolean isLandscapeForVertical();

    boolean isNeedRequestPauseAds();

    void onAdDataSourceReady(QYAdDataSource dataSource);

    void onAdMayBeBlocked(int policy);

    void onAdsCallback(int code, String msg);

    boolean onAdClicked(PlayerCupidAdParams params);

    boolean onAdUIEvent(int uiEventType, PlayerCupidAdParams advert);

    boolean onAdUIEventWithMapParams(int uiEventType, Map<String, Object> params);

    void onIVGAdPlayEnd();

    void onIVGAdProgressChanged(String cupidVV, long playEndTime);

    void onIVGAdShow(String id);

    void onIVGAdVideoChanged(String ivgVideoPath);

    void onIVGAdVisibilityChanged(boolean visible);

    int onIVGSeekTo(int time);

    void onOutsiteAdPingbackEvent(CupidConstants.OutsideAdPingbackType type, int id);

    void onPauseAdAudioPlayEnd(boolean hasAd);

    void onPauseAdAudioPlayStart();

    void queryDownloadStatus(CupidAD<PreAD> ad);

    double splitRatio();
}
