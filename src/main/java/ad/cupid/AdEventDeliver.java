/*
 * Forwards ad events for an ad id to Cupid.onAdEvent, and logs each call remotely first. On the
 * main thread the delivery is posted as a runnable through JobManagerUtils. On any other thread it
 * runs directly. A click is wrapped as a JSON object under the key "cla" and sent through the
 * properties variant.
 */
package ad.cupid;

import android.os.Looper;

import app.zaldaza.ExceptionUtils2;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.AdEvent;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;

import player.log.PlayerLog;

public final class AdEventDeliver {

    /**
     * 发送广告事件
     */
    public static void deliverAdEvent(final int adId, final AdEvent adEvent) {
        PlayerLog.logRemote("PLAY_SDK_AD_PINGBACK", "{CupidDeliver}", "; adId = ", adId, " adEvent = ", adEvent);

        // The remote log above runs before this check, so a null event leaves a log entry but is
        // never delivered.
        if (adEvent == null) { return; }

        // On the main thread the call is queued instead of run inline, and the lambda captures
        // adId and adEvent.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            JobManagerUtils.postRunnable(() -> Cupid.onAdEvent(adId, adEvent.value()), 1, 0L,
                    "", "{CupidDeliver}");
        } else {
            Cupid.onAdEvent(adId, adEvent.value());
        }
    }

    /**
     * 发送广告事件
     */
    public static void deliverAdEventWithProperties(final int adId, final AdEvent adEvent, final String properties) {
        PlayerLog.logRemote("PLAY_SDK_AD_PINGBACK", "{CupidDeliver}", "; adId = ", adId, " adEvent = ", adEvent, ", properties = ", properties);

        if (adEvent == null) { return; }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            JobManagerUtils.postRunnable(() -> Cupid.onAdEvent(adId, adEvent.value(), properties), 1, 0L,
                    "", "{CupidDeliver}");
        } else {
            Cupid.onAdEvent(adId, adEvent.value(), properties);
        }
    }

    /**
     * 发送广告点击事件
     */
    public static void deliverClickEvent(final int adId, final String clickArea) {
        String properties = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cla", clickArea);
            properties = jsonObject.toString();
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
        PlayerLog.logRemote("PLAY_SDK_AD_PINGBACK", "{CupidDeliver}", " deliverCupidClickEvent: adId = ", adId,
                ", clickArea= ", clickArea, ", properties= ", properties);
        // If building the JSON failed, properties stays null and no click event is sent; the
        // exception is only reported.
        if (!StringUtils.isEmpty(properties)) {
            deliverAdEventWithProperties(adId, AdEvent.AD_EVENT_CLICK, properties);
        }
    }
}
