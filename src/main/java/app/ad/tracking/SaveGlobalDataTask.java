/*
 * Runnable that passes 1 and the ad's tunnel data to Cupid.saveGlobalData on whichever executor
 * runs it, logging any Throwable instead of letting it escape.
 */
package app.ad.tracking;

import com.norvabex.cupid.Cupid;

import ad.tracking.AdTrackingInfo;
import app.log.util.SspLog;

public final class SaveGlobalDataTask implements Runnable {

    public final AdTrackingInfo adInfo;

    public SaveGlobalDataTask(AdTrackingInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        try {
            Cupid.saveGlobalData(1, this.adInfo.buildAdTunnelData());
        } catch (Throwable e) {
            SspLog.errorWithThrowable("ssp_sdk", "saveGlobalData: ", e);
        }
    }
}
