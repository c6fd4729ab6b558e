/*
 * Tracker for the DSP endpoint. Its parameters are the merged base and event params plus the event
 * code a, without the version, slot count and source fields that BaseTracker adds. URLs still go
 * through buildUrlList, so macro replacement and event URL building apply before this class's own
 * transformUrl. The endpoint comes from a separate shared static that is set to a default on first
 * use.
 */
package ad.tracking;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

import com.norvabex.sspsdk.ssp.event.TrackingType;

import app.download3.CtccLoginTraceLogger;
import app.text2.AppUtils;

// 对接Dsp的追踪组件，只携带事件名称参数
public final class DspTracker extends BaseTracker {
    @Override
    @Nullable
    public final ArrayList getTrackingUrls(TrackingType type, AdTrackingInfo track) {
        // Unlike the base class, this adds no click or impression fields.
        HashMap params = buildParams(type, track);
        return params == null || params.isEmpty() ? null : buildUrlList(type, track, params);
    }

    @Override
    @Nullable
    public final HashMap buildParams(TrackingType eventName, AdTrackingInfo track) {
        HashMap params = getBaseParams(eventName);
        // An enabled event whose merged params are empty also yields null, so no URL is built.
        if (params == null || params.isEmpty()) return null;

        params.put("a", eventName.getCode());
        return params;
    }

    @Override
    public final String transformUrl(String originUrl) {
        return TrackingUtils.addQilinTrackingParams(originUrl);
    }

    @Override
    public final String getBaseUrl() {
        String url;
        if (TextUtils.isEmpty(customUrl)) {
            // Lazily stores the default in its own shared field, separate from the base tracker's
            // endpoint.
            url = !AppUtils.isBlank(CtccLoginTraceLogger.dspTrackUrl) ? CtccLoginTraceLogger.dspTrackUrl : (CtccLoginTraceLogger.dspTrackUrl = "https://track.adserver.example/dsp_track3");
        } else {
            url = customUrl;
        }
        return !url.contains("?") ? url + "?" : url;
    }
}
