/*
 * Turns the outcome of one tracking-URL request into statistics events.
 * TrackingSender.sendTrackingUrls creates one instance per URL and sets it as the request's upload
 * listener. onProgress receives an error code and onFileDone receives a reply. Both methods branch
 * on the tracking group key ("cupidTracking", "qilinTracking", "adxTracking", "thirdParty") to
 * pick a TrackEvent family, and attach the URL and the progress counts. Third-party URLs that
 * their pingback config marks as "awd" are reported as a reward-state stat event instead.
 */
package app.ad.tracking;

import android.net.Uri;

import ad.tracking.AdTrackingInfo;
import ad.tracking.PingbackConfig;

import app.debug.TrafficRecorder;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.network.UploadListener;

import com.norvabex.sspsdk.constant.EventKey;
import com.norvabex.sspsdk.ssp.event.TrackEvent;
import com.norvabex.sspsdk.ssp.event.TrackingType;

import java.util.HashMap;

import org.json.JSONObject;

public final class TrackingCallback implements UploadListener
{
    /**
     * The ad whose slot id, pingback config and trafficDebug flag shape each report.
     */
    public final AdTrackingInfo ad;
    /**
     * URL exactly as the sender had it, which may be null; every report carries it as
     * KEY_TRACKING_URL.
     */
    public final String trackingUrl;
    /**
     * Tracking group key; a value outside the four handled keys makes both callbacks only log.
     */
    public final String trackingType;
    /**
     * Tracking event whose code is written as the "tt:" part of awd reward-state reports.
     */
    public final TrackingType event;

    public TrackingCallback(TrackingSender sender, AdTrackingInfo ad, String trackingUrl, String trackingType, TrackingType event)
    {
        this.ad = ad;
        this.trackingUrl = trackingUrl;
        this.trackingType = trackingType;
        this.event = event;
    }

    @Override
    public final void onProgress(int error, UploadListener.ProgressInfo progress)
    {
        SspLog.debugObjects("ssp_tracking", ad.slotId, ", error: ", error);

        // Shared payload for whichever event is chosen: KEY_REQUEST_COUNT takes progress.total and
        // KEY_REQUEST_DURATION takes progress.current.
        final HashMap<EventKey, Object> extra = new HashMap<EventKey, Object>(4);
        extra.put(EventKey.KEY_REQUEST_COUNT, progress.total);
        extra.put(EventKey.KEY_REQUEST_DURATION, progress.current);
        extra.put(EventKey.KEY_TRACKING_URL, trackingUrl);

        if ("cupidTracking".equals(trackingType))
        {
            if (error == -4)
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.TRACKING_TIMEOUT, ad, extra);
            } else
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.TRACKING_HTTP_ERROR, ad, extra);
            }
        }
        else if ("qilinTracking".equals(trackingType))
        {
            if (error == -4)
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.QXT_TRACKING_TIMEOUT, ad, extra);
            } else
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.QXT_TRACKING_HTTP_ERROR, ad, extra);
            }
        }
        else if ("adxTracking".equals(trackingType))
        {
            if (error == -4)
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.ADX_TRACKING_TIMEOUT, ad, extra);
            } else
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.ADX_TRACKING_HTTP_ERROR, ad, extra);
            }
        }
        else if ("thirdParty".equals(trackingType))
        {
            // A pingback config whose fesdk value for this URL is "awd" routes the failure to a
            // reward-state stat instead of the QXT events.
            boolean awd = false;

            PingbackConfig config = ad.getPingbackConfig();
            if( config!= null && "awd".equals(config.getPbpValue2(trackingUrl,"fesdk"))){
                awd = true;
            }

            // The traffic recorder logs the failure with its error code whether or not the URL is
            // awd.
            if ( ad.trafficDebug == 1 ){
                TrafficRecorder.Holder.INSTANCE.record(ad.slotId, "sent error", error, trackingUrl);
            }

            if (awd) {

                HashMap<String, String> stParamsMap = new HashMap<>();

                Uri.parse(trackingUrl);

                // The failure is marked s:0 followed by the event code; the error is written as
                // errMsg, e.g. "errCode:-4" for a timeout.
                stParamsMap.put("extCustom", "type:fe_awd;s:0;tt:" + event.getCode());
                stParamsMap.put("errMsg", "errCode:" + error);

                EventReporter.getInstance().onStatEvent(TrackEvent.ST_SEND_REWARD_STATE, ad,stParamsMap);

            } else {

                // Third-party failures that are not awd reuse the qilin (QXT) timeout and
                // HTTP-error events.
                if (error == -4) {
                    EventReporter.getInstance().reportEventWithParams(TrackEvent.QXT_TRACKING_TIMEOUT, ad, extra);
                } else {
                    EventReporter.getInstance().reportEventWithParams(TrackEvent.QXT_TRACKING_HTTP_ERROR, ad, extra);
                }
            }

        }
    }

    @Override
    public final void onFileDone(String reply, UploadListener.ProgressInfo progress)
    {
        SspLog.debugObjects("ssp_tracking", ad.slotId, ", ", reply);

        final HashMap<EventKey, Object> extra = new HashMap<EventKey, Object>(4);

        extra.put(EventKey.KEY_TRACKING_URL, trackingUrl);
        extra.put(EventKey.KEY_REQUEST_COUNT, progress.total);
        extra.put(EventKey.KEY_REQUEST_DURATION, progress.current);

        if ("cupidTracking".equals(trackingType))
        {
            if (reply.toLowerCase().contains("ok"))
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.TRACKING_SUCCESS, ad, extra);
            }
            else
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.TRACKING_PARAM_ERROR, ad, extra);
            }
        }
        else if ("adxTracking".equals(trackingType))
        {
            if (reply.toLowerCase().contains("ok"))
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.ADX_TRACKING_SUCCESS, ad, extra);
            }
            else
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.ADX_TRACKING_PARAM_ERROR, ad, extra);
            }
        }
        else if ("qilinTracking".equals(trackingType))
        {
            if (reply.toLowerCase().contains("ok"))
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.QXT_TRACKING_SUCCESS, ad, extra);
            }
            else
            {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.QXT_TRACKING_PARAM_ERROR, ad, extra);
            }
        }
        else if ("thirdParty".equals(trackingType))
        {
            PingbackConfig config = ad.getPingbackConfig();

            boolean qxt = false;

            // qxt is set when the pingback config gives "qxt" as this URL's p value.
            if (config != null && "qxt".equals(config.getPbpValue2(trackingUrl, "p"))) {
                qxt = true;
            }

            // qxt 优先于 awd
            boolean awd = false;

            if( !qxt && config!= null && "awd".equals(config.getPbpValue2(trackingUrl,"fesdk"))){
                awd = true;
            }

            if ( ad.trafficDebug == 1 ){
                TrafficRecorder.Holder.INSTANCE.record(ad.slotId, "sent success", trackingUrl);
            }

            // awd replies are judged by their JSON code, and the method returns after the
            // reward-state stat, so no QXT event is sent for them.
            if ( awd) {

                HashMap<String, String> stParamsMap = new HashMap<>(2);

                // realCode stays "null" for a null reply and becomes "jsonError" if parsing
                // throws. Otherwise it is the reply's code field, or "" when that field is absent.
                String realCode = "null";

                if( reply == null ){
                    realCode = "null";
                }else {
                    realCode = "jsonError";
                    try {
                        realCode = new JSONObject(reply).optString("code");
                    } catch (Exception e) {

                    }
                }

                Uri.parse(trackingUrl);

                // Only the codes "A00000" and "0" give s:1. A non-JSON reply gives s:0 with
                // errCode:jsonError and the URL-encoded reply.
                if ("A00000".equals(realCode ) || "0".equals(realCode )) {
                    stParamsMap.put("extCustom", "type:fe_awd;s:1;tt:" + event.getCode());
                } else {
                    stParamsMap.put("extCustom", "type:fe_awd;s:0;tt:" + event.getCode());
                    stParamsMap.put("errMsg", "errCode:" + realCode + ";errMsg:" + SspUtils.urlEncode(reply));
                }

                EventReporter.getInstance().onStatEvent(TrackEvent.ST_SEND_REWARD_STATE, ad,stParamsMap);

                return;
            }

            // Third-party replies that are not qxt are always reported as QXT success; a qxt URL
            // needs "ok" in its reply, otherwise it is reported as a param error.
            if ( qxt &&  !reply.toLowerCase().contains("ok")) {

                EventReporter.getInstance().reportEventWithParams(TrackEvent.QXT_TRACKING_PARAM_ERROR, ad, extra);
            }else {
                EventReporter.getInstance().reportEventWithParams(TrackEvent.QXT_TRACKING_SUCCESS, ad, extra);
            }



        }

    }
}
