package com.norvabex.ads;

import android.content.Context;

import ad.delivery.AdItem;
import ads.tracking.JalreVik2;

import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.splash.SplashListener;
import com.norvabex.cupid.Cupid;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad SDK's client: the application context the SDK works in, the ads of the responses it has
 * handled (by ad id), and the SDK-wide logs and version.
 */
public class AdsClient {
    /** The ad SDK version sent with every ad request and tracking ("sv"). */
    private static final String SDK_VERSION = "1.19.001";

    /** The application context the SDK works in. */
    public static Context _context;

    private static volatile boolean mmaStarted;

    /** The ads of the handled responses, by ad id. */
    final Map<Integer, AdItem> adItems = new ConcurrentHashMap<>();

    /** Told how loading an ad from an ad network went. */
    public Cupid.IAdnLoadReceiver adnLoadReceiver;

    /** Outcome of a cold start splash. */
    public interface ColdSplashListener extends SplashListener {
    }

    /** Outcome of a hot start splash. */
    public interface HotSplashListener extends SplashListener {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Starts the third-party (MMA) impression and click measurement once. Its SDK is not part of
     * the app, so the third-party tracking urls are sent as they are.
     */
    public static void initMMASdk() {
        if (!mmaStarted) {
            mmaStarted = true;
            Logger.logLongDebug("initMMASdk(): MMA SDK not installed, third-party urls are sent as they are");
        }
    }

    /** Writes a feedback note of one request session to the SDK log. */
    public static void setFeedbackLog(int sessionId, String log) {
        if (log != null) {
            Logger.logLongDebug("feedback[" + sessionId + "]: " + log);
        }
    }

    /** Writes an interaction note of one request session to the SDK log. */
    public static void addInteractiveLog(int sessionId, String log) {
        Logger.logLongDebug("interactive[" + sessionId + "]: " + log);
    }

    /**
     * The device parameters appended to an ad request ("dvi"); the ad engine holds them, so they
     * are the engine's append string.
     */
    public static String getRequestAppendString(int requestType, boolean withOrderItemId) {
        return Cupid.getRequestAppendString();
    }

    /** The ad of a handled response; null for an unknown id. */
    public AdItem getAdInfoByAdId(int adId) {
        return adItems.get(adId);
    }

    public Cupid.IAdnLoadReceiver getIAdnLoadReceiver() {
        return adnLoadReceiver;
    }

    /** Reports an event of an ad (e.g. "adnSdk", an ad network error) as a statistics pingback. */
    public void handleAdPingbackEvent(int adId, String event, HashMap<String, Object> info) {
        HashMap<String, Object> params = new HashMap<>(info);
        params.put("adId", adId);
        JalreVik2.getInstance().addStatisticsSimple(event, params);
    }
}
