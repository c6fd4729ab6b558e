/*
 * init receives everything the ad layer is built from: the context, the container for the ad
 * views, the host, the playback, activity and business observables, and the ad config. The page's
 * listeners arrive through six set methods, each paired with an isSupported flag. Five of those
 * listeners also have a hasValid query, but the default listener has none. Play state comes in
 * through progress, surface, size, vv id, SEI and pip calls. Clicks and UI events return a boolean
 * from the ad layer, and release closes the layer.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.data.CupidPlayData;
import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;
import com.iqiyi.video.qyplayersdk.player.listener.IAdPortraitVideoListener;
import com.iqiyi.video.qyplayersdk.player.listener.IInteractADListener;

import app.player.ActivityLifecycleObservable;
import app.player.AdHost;
import app.player.PlayBusinessObservable;
import app.player.PlaybackMarker;

import java.util.Map;

/**
 * The ad layer of a player: set up with its host and config, it shows, hides and places the ad
 * views, follows the play (progress, size, vv ids, pip), takes the page's ad listeners and hands
 * ad data, clicks and UI events on.
 */
public interface IQYAd {

    void init(Context context, ViewGroup containerObj, AdHost invoker, PlaybackMarker playbackObserver, ActivityLifecycleObservable activityObservable, PlayBusinessObservable playBusinessObservable, QYPlayerADConfig adConfig);

    QYAdFacade getQyAdFacade();

    /**
     * The current and next vv ids are set separately, and only the current one can be read back,
     * through getCurrentVvId.
     */
    void updateCurrentVvId(int vvId);

    void updateNextVvId(int vvId);

    int getCurrentVvId();

    void updateViewPointAdLocation(int type);

    void updateAdParentContainer(ViewGroup adContainer);

    /**
     * Carries an SEI event from the stream as two info values, the raw bytes and a separate
     * dataLen int.
     */
    void onSeiEventCome(int info1, byte[] data, int dataLen, String info2);

    void clearEmbeddedView();

    void addEmbeddedView(View view, RelativeLayout.LayoutParams params);

    void addCustomView(int type, View customView, RelativeLayout.LayoutParams params);

    ViewGroup getCustomAdContainer();

    void showOrHideAdView(int showType, boolean visible);

    void setVideoResourceMode(int source);

    int getAdCountDown();

    CupidPlayData getCupidPlayData();

    void setCupidPlayData(CupidPlayData cupidPlayData);

    boolean hasValidInteractAdListener();

    boolean hasValidAdPortraitVideoListener();

    void changeVideoSize(boolean isPortrait, int width, int height);

    void changeToVrMode(boolean isVr);

    void isMultiProportionVideo(boolean isMultiProportionVideo);

    /**
     * This and the two adUIEvent methods below are the ways ad input comes in: a click with
     * PlayerCupidAdParams, a UI event with the same params, or a UI event with a free-form
     * String-to-Object map. Each returns a boolean.
     */
    boolean onAdClicked(PlayerCupidAdParams params);

    boolean adUIEvent(int eventType, PlayerCupidAdParams adParams);

    boolean adUIEventWithMapParams(int eventType, Map<String, Object> params);

    void onVideoProgressChanged(long playingMillis);

    void onSurfaceChanged(int width, int height);

    Activity getActivity();

    void onUserAuthCookieChanged();

    void onQYPlayerConfigChanged(QYPlayerADConfig config);

    /**
     * Outgoing events carry an event type, an ad type and a Bundle. onAdCallBack, by contrast,
     * takes a callback type with its data as a single String.
     */
    void postEvent(int eventType, int adType, Bundle bundle);

    void onAdCallBack(int adCallbackType, String data);

    void onAdDataSourceReady(QYAdDataSource source);

    boolean isNeedRequestPauseAds();

    boolean hasValidAdBusinessListener();

    boolean hasValidAdClickedListener();

    boolean hasValidAdCommonParameterFetcher();

    /**
     * Unlike the other five listener setters, this default listener has no matching hasValid
     * query, so callers can't ask whether one is set.
     */
    void setAdDefaultListener(AdDefaultListener defaultListener, boolean isSupported);

    void setAdBusinessListener(IAdBusinessListener businessListener, boolean isSupported);

    void setAdClickedListener(IAdClickedListener clickedListener, boolean isSupported);

    void setAdCommonParameterFetcher(IAdCommonParameterFetcher fetcher, boolean isSupported);

    void setInteractAdListener(IInteractADListener interactAdListener, boolean isSupported);

    void setAdPortraitVideoListener(IAdPortraitVideoListener portraitVideoListener, boolean isSupported);

    void setAdMute(boolean isMute, boolean isFromUser);

    void notifyAdViewVisible();

    void notifyAdViewInvisible();

    void release();

    /**
     * The longer pip overload adds a model type and a window type to the on/off flag.
     */
    void switchToPip(boolean picInPic, int modelType, int windowType);

    void switchToPip(boolean isPip);

    void updateTopMarginPercentage(float percentage);
}
