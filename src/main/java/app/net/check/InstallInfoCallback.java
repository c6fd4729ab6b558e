/*
 * Handles the reply to AppAttribution's install-info request. On success, each returned ad entry
 * is tracked as an impression through AdEventTracker; a failure is only logged.
 */
package app.net.check;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

import ad.tracking.AdSlot;
import ad.tracking.AdTrackingInfo;
import app.ad.tracking.AdEventTracker;
import app.adconfig.ConfigCallback;
import app.log.util.SspLog;
import com.norvabex.sspsdk.constant.AdEventType;

public final class InstallInfoCallback implements ConfigCallback {
    @Override
    public final void onSuccess(@NonNull AdSlot adslot) {
        try {
            // ads must be an ArrayList. An exception, such as a failed cast or a null list, stops
            // tracking for the remaining entries and is logged.
            Iterator iterator = ((ArrayList) adslot.ads).iterator();

            while (iterator.hasNext()) {
                AdTrackingInfo adinfo = (AdTrackingInfo) iterator.next();
                AdEventTracker.getInstance();
                AdEventType impression = AdEventType.AD_EVENT_IMPRESSION;
                AdEventTracker.trackAdEvent(adinfo, impression, null);
            }
        } catch (Exception exception) {
            SspLog.debugObjects("ssp_app", "sendInstallInfo:", exception);
        }

    }

    @Override
    public final void onFailure(int errorCode, @NonNull String errorMessage) {
        SspLog.debugObjects("ssp_app", "sendInstallInfo: Error sending install info. Code: " + errorCode + ", Message: " + errorMessage);
    }

}
