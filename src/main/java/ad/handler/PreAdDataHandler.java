/*
 * Handles pre-roll ad data for an AdDataProxyHandler. An ad that has a creative object is stored
 * as preAd and its data source goes to the listener. The presenter then switches views by ad type:
 * type 3 hides the roll ad and makes sure a mraid manager exists, while any other type prepares
 * the roll manager and hides the mraid one. Both paths finish by pausing the pause and extra ad
 * managers.
 */
package ad.handler;

import com.iqiyi.video.qyplayersdk.cupid.AdViewManager;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.RollAdController;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataCallback;
import com.iqiyi.video.qyplayersdk.cupid.data.SlotAdData;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;

import java.util.HashMap;

import org.json.JSONObject;

public final class PreAdDataHandler implements AdDataCallback<PreAD> {
    public final AdDataProxyHandler handler;
    public final String jsonConfig;

    public PreAdDataHandler(AdDataProxyHandler handler, String jsonConfig) {
        this.handler = handler;
        this.jsonConfig = jsonConfig;
    }

    @Override
    public final void onAdDataReady(QYAdDataSource qYAdDataSource) {
        try {
            // Any parse failure of the config is swallowed, so a malformed string never stops the
            // ad handling that follows.
            new JSONObject(jsonConfig).optInt("slot_type");
        } catch (Throwable th) {
        }
        CupidAD ad = (CupidAD) qYAdDataSource.getObject();
        // Ads without a creative object are dropped before preAd or the listener is touched.
        if (ad != null && ad.getCreativeObject() != null) {
            AdDataProxyHandler adDataProxyHandler = this.handler;
            adDataProxyHandler.preAd = ad;
            if (adDataProxyHandler.listener != null) {
                adDataProxyHandler.listener.setAdDataSource(qYAdDataSource);
            }
            AdPresenter absAdPresenter = adDataProxyHandler.presenter;
            if (absAdPresenter != null) {
                HashMap<Integer, SlotAdData> adDataMap = absAdPresenter.adDataMap;
                // Type 3 goes to the mraid view and hides the roll view; every other type takes
                // the opposite path below.
                if (qYAdDataSource.getAdType() == 3) {
                    AdViewManager rollAdManager = absAdPresenter.rollAdManager;
                    if (rollAdManager != null) {
                        rollAdManager.onHideAd();
                    }
                    if (absAdPresenter.mraidAdManager == null) {
                        absAdPresenter.initMraidAd();
                    }
                } else {
                    // The roll manager may still be null after initRollAd, so the null check below
                    // guards the prepare and bind calls.
                    if (absAdPresenter.rollAdManager == null) {
                        absAdPresenter.initRollAd();
                    }
                    if (absAdPresenter.rollAdManager != null && qYAdDataSource.getObject() instanceof CupidAD) {
                        CupidAD rollAd = (CupidAD) qYAdDataSource.getObject();
                        absAdPresenter.rollAdManager.prepareAd();
                        if (absAdPresenter.adCoverView != null) {
                            absAdPresenter.rollAdManager.bindCoverView();
                        }
                        // Slot data is pushed only when the presenter's map has entries and the
                        // device is not a tablet in play mode 1; a tablet in mode 0 and a phone in
                        // any mode both pass.
                        if (adDataMap != null && !adDataMap.isEmpty() && (!absAdPresenter.isTablet || absAdPresenter.playMode != 1)) {
                            RollAdController rollAdController = absAdPresenter.rollAdManager;
                            SlotAdData cupidAdData = adDataMap.get(4);
                            rollAdController.updateSlotData();
                        }
                    }
                    AdViewManager mraidAdManager = absAdPresenter.mraidAdManager;
                    if (mraidAdManager != null) {
                        mraidAdManager.onHideAd();
                    }
                }
                // Runs for both ad types, so pause-style ads are put into the paused state
                // whenever a pre-roll ad arrives.
                AdViewManager pauseAdManager = absAdPresenter.pauseAdManager;
                if (pauseAdManager != null) {
                    pauseAdManager.onActivityPause();
                }
                AdViewManager extraPauseAdManager = absAdPresenter.extraAdManager;
                if (extraPauseAdManager != null) {
                    extraPauseAdManager.onActivityPause();
                }
            }
        }
    }
}
