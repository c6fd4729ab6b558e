/*
 * Declares the purchase-flow controller used by the player. It requests and holds buy info, and
 * can cancel the request or clear the result. A content-buy interceptor, a listener and a trailer
 * fetcher are wired in through setters. It also reacts to trial-end, error, unlock and VIP-layer
 * events.
 */
package com.iqiyi.video.qyplayersdk.lanmevia;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.model.AbsBuyInfo;

import trailer.TrailerFetcher;

public interface IBuyBizController {

    /**
     * The callback may be null, and this overload also takes a tvId.
     */
    void requestBuyInfo(@Nullable IPlayerRequestCallBack<AbsBuyInfo> callBack, String tvId);

    void requestBuyInfo(@Nullable IPlayerRequestCallBack<AbsBuyInfo> callBack);

    /**
     * Null is accepted for the trailer fetcher.
     */
    void setNextTkCloudTrailerFetcher(@Nullable TrailerFetcher trailerFetcher);

    AbsBuyInfo getBuyInfo();

    void cancelRequest();

    void clearBuyInfo();

    void release();

    void setLanmeViaInterceptor(IContentBuyInterceptor lanmeViaInterceptor);

    void setLanmeViaListener(IContentBuyListener lanmeViaListener);

    void requestShowVipLayer(PlayerInfo playerInfo);

    void onTrialWatchingEnd();

    void onTrialWatchingEnd(String message);

    /**
     * Both error callbacks take an isError flag with the error object and return a boolean.
     */
    boolean onErrorCallback(PlayerError playerError, boolean isError);

    boolean onErrorV2Callback(PlayerErrorV2 playerError, boolean isError);

    void onUnlockErrorCallback();

    void onQimoUnlockLayerShow(String albumName);
}
