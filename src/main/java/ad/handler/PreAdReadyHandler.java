/*
 * Handles a ready pre-roll ad for an AdDataProxyHandler. An ad with a creative object is stored as
 * preAd unless its type is 3, the ad id is logged, and the presenter sets up its slot tip. The tip
 * is shown only for deliver types 4 and 11.
 */
package ad.handler;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataCallback;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;

import player.log.PlayerLog;

public final class PreAdReadyHandler implements AdDataCallback<PreAD> {
    public final AdDataProxyHandler handler;
    public final int adId;

    public PreAdReadyHandler(AdDataProxyHandler handler, int adId) {
        this.handler = handler;
        this.adId = adId;
    }

    @Override
    public final void onAdDataReady(QYAdDataSource qYAdDataSource) {
        CupidAD ad = (CupidAD) qYAdDataSource.getObject();
        if (!(ad == null || ad.getCreativeObject() == null)) {
            int type = ad.getType();
            AdDataProxyHandler adDataProxyHandler = this.handler;
            // Type 3 ads still reach the slot tip logic below but do not replace the stored preAd.
            if (type != 3) {
                adDataProxyHandler.preAd = ad;
            }
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "PLAY_SDK_AD_ROLL", "AdDataProxyHandler", " onAdReadyShow adId: " + this.adId);
            AdPresenter autoSkiper = adDataProxyHandler.presenter;
            if (autoSkiper != null) {
                CupidAD readyAd = (CupidAD) qYAdDataSource.getObject();
                if (readyAd != null && readyAd.getCreativeObject() != null) {
                    PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " onRollADLoaded ");
                    autoSkiper.initSlotTip();
                    if (autoSkiper.slotTipManager != null) {
                        // Only deliver types 4 and 11 show the tip; any other type returns with
                        // the tip manager initialised but not shown.
                        switch (readyAd.getDeliverType()) {
                            case 4:
                            case 11:
                                autoSkiper.slotTipManager.showSlotTip();
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        }
    }
}
