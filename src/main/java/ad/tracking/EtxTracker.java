/*
 * Tracker that keeps BaseTracker's parameters but drops the click and impression extras, sends
 * URLs to its own shared endpoint, and post-processes each URL with the ADX tracking helper.
 */
package ad.tracking;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

import com.norvabex.sspsdk.ssp.event.TrackingType;

import app.download3.CtccLoginTraceLogger;
import app.text2.AppUtils;

// 使用etx上报地址的追踪器
public final class EtxTracker extends BaseTracker {
    @Override
    @Nullable
    public final ArrayList getTrackingUrls(TrackingType type, AdTrackingInfo track) {
        // Same path as the base class minus cts, blt and sbdf, so a click URL carries no click
        // count.
        final HashMap params = buildParams(type, track);
        if (params == null || params.isEmpty()) return null;
        return buildUrlList(type, track, params);
    }

    @Override
    public final String transformUrl(String originUrl) {
        return TrackingUtils.addAdxTrackingParams(originUrl);
    }

    @Override
    public final String getBaseUrl() {
        String url;
        if (TextUtils.isEmpty(customUrl)) {
            // The default is stored into its own shared field on first use and reused afterwards.
            url = !AppUtils.isBlank(CtccLoginTraceLogger.adxTracking) ? CtccLoginTraceLogger.adxTracking : (CtccLoginTraceLogger.adxTracking = "https://track.adserver.example/etx");
        } else {
            url = customUrl;
        }
        return !url.contains("?") ? url + "?" : url;
    }
}
