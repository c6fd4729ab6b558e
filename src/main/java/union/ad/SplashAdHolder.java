/*
 * Wraps the SDK's SplashAD built from an AdRequest and serves as the union load callback for it.
 * The constructor creates one listener and hands it to the SplashAD with the request's position
 * id, timeout and bid token; fetchAd then asks the SDK to fetch without showing. onLoaded checks
 * the listener's ready flag and, when set, reports an impression for the previously stored ad
 * before storing the new one. destroy drops the SplashAD reference, so fetchAd and isValid must
 * not be called after it.
 */
package union.ad;

import android.content.Context;

import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.constants.EventProperty;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.union.SplashCacheContext;
import com.norvabex.unionsdk.AdRequest;
import com.norvabex.unionsdk.UnionLoadCallback;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import ad.callback.ImpressionCallback;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashAdHolder implements UnionLoadCallback {
    public final SplashAdListenerImpl listener;
    public SplashAD splashAd;

    public static final class SplashAdListenerImpl implements SplashADListener {
        /**
         * Starts false; onLoaded reports an impression only while this flag is true.
         */
        public final AtomicBoolean readyFlag = new AtomicBoolean(false);
        /**
         * Volatile, so an ad stored on one thread is visible to readers on other threads; holds
         * the most recently loaded ad.
         */
        public volatile SplashCacheContext latestAd;
    }

    public SplashAdHolder(Context context, AdRequest adRequest) {
        SplashAdListenerImpl splashAdListenerImpl = new SplashAdListenerImpl();
        this.listener = splashAdListenerImpl;
        this.splashAd = new SplashAD(context, adRequest.posId, splashAdListenerImpl, adRequest.timeoutMillis, adRequest.bidToken);
    }

    public final void fetchAd() {
        // Locks this holder so two fetches on the same instance do not run at the same time.
        synchronized (this) {
            this.splashAd.fetchAdOnly();
        }
    }

    @Override // com.norvabex.unionsdk.UnionLoadCallback
    public final void destroy() {
        // Callers must not call fetchAd or isValid after this, since both dereference splashAd
        // without a null check.
        this.splashAd = null;
    }

    @Override // com.norvabex.unionsdk.UnionLoadCallback
    public final boolean isValid() {
        return this.splashAd.isValid();
    }

    @Override // com.norvabex.unionsdk.UnionLoadCallback
    public final void onLoaded(SplashCacheContext splashCacheContext) {
        SplashAdListenerImpl splashAdListenerImpl = this.listener;
        // Report the impression of the previously loaded ad before replacing it.
        if (splashAdListenerImpl.readyFlag.get()) {
            // Requires latestAd to be set whenever readyFlag is true, because adId is read from it
            // unguarded.
            SplashCacheContext previousAd = splashAdListenerImpl.latestAd;
            int adId = previousAd.adId;
            Logger.logLongDebug("adn show(): adid:" + adId);
            // Capacity 1 because exactly one property, the impression-callback marker with value
            // "1", is sent with the pingback.
            HashMap<String, Object> hashMap = new HashMap<>(1);
            hashMap.put(EventProperty.KEY_ADN_IMPRESSION_CALLBACK.value(), "1");
            previousAd.client.handleAdPingbackEvent(adId, AdEvent.AD_EVENT_IMPRESSION.value(), hashMap);
            // Looks up the per-ad impression callback by id; an id with no registered callback is
            // skipped.
            ImpressionCallback impressionCallback = (ImpressionCallback) previousAd.callbackRegistry.impressionCallbacks.get(adId);
            if (impressionCallback != null) {
                impressionCallback.onImpression();
            }
        }
        // Stored whether or not an impression was reported, so the next load reports against this
        // ad.
        splashAdListenerImpl.latestAd = splashCacheContext;
    }
}
