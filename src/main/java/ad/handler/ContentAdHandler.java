/*
 * Handles content ad data for an AdDataProxyHandler. It passes the data source to the listener and
 * stops if the ad state is missing or enabled. Otherwise it builds the presenter's overlay manager
 * by reflection when needed, sends it onRollAdEnd and records the ad as the presenter's current
 * ad.
 */
package ad.handler;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.cupid.PlaybackAdController;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataCallback;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

import app.cupid.model.ContentAdData;
import app.player.AdHost;

import java.lang.reflect.InvocationTargetException;

public final class ContentAdHandler implements AdDataCallback<ContentAdData> {
    public final AdDataProxyHandler handler;

    public ContentAdHandler(AdDataProxyHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAdDataReady(QYAdDataSource qYAdDataSource) {
        CupidAD ad = (CupidAD) qYAdDataSource.getObject();
        if (ad != null) {
            AdDataProxyHandler target = this.handler;
            if (target.listener != null) {
                target.listener.setAdDataSource(qYAdDataSource);
            }
            // A missing or enabled ad state ends handling after the listener already has the data
            // source.
            if (target.adState == null) {
                return;
            }
            if (target.adState.enabled) {
                return;
            }
            AdPresenter rawAdPresenter = target.presenter;
            // A destroyed presenter or one without a context is skipped entirely, so currentAd is
            // not updated either.
            if (rawAdPresenter != null && rawAdPresenter.context != null && !rawAdPresenter.isDestroyed) {
                // The manager is created only once, only with policy bit 65536 set (for example,
                // 81920 & 65536 == 65536) and only with a player interface. A failed construction
                // leaves it null, so a later callback tries again.
                if (rawAdPresenter.overlayAdManager == null && (rawAdPresenter.adConfig.getAddAdUiPolicy() & 65536) == 65536 && rawAdPresenter.playerInterface != null) {
                    PlaybackAdController manager;
                    try {
                        manager = (PlaybackAdController) Class.forName("com.iqiyi.video.adview.content.ContentAdManager")
                                .getConstructor(Context.class, ViewGroup.class, AdHost.class, AdHost.class,
                                        boolean.class)
                                .newInstance(rawAdPresenter.context, rawAdPresenter.adView,
                                        rawAdPresenter.playerInterface, rawAdPresenter.adHost, rawAdPresenter.isTablet);
                    } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
                            | IllegalAccessException | ClassNotFoundException e) {
                        AdPresenter.logAdError(e, true);
                        manager = null;
                    }
                    rawAdPresenter.overlayAdManager = manager;
                    if (rawAdPresenter.overlayAdManager != null) {
                        rawAdPresenter.overlayAdManager.initView();
                        // If the presenter has already started, the new manager gets onRollAdStart
                        // so it catches up before the onRollAdEnd below.
                        if (rawAdPresenter.isStarted) {
                            rawAdPresenter.overlayAdManager.onRollAdStart();
                        }
                    }
                }
                if (rawAdPresenter.overlayAdManager != null) {
                    rawAdPresenter.overlayAdManager.onRollAdEnd();
                }
                // Set on every accepted callback, even when no overlay manager could be built.
                rawAdPresenter.currentAd = ad;
            }
        }
    }
}
