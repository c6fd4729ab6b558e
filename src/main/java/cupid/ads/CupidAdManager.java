/*
 * Starts ad-network loads from server bid data and tracks the views bound to each ad.
 * handleAdnServerAdm parses a JSON array, reuses or creates one loader per network type and starts
 * one load per entry. On failure, that entry's AdListener drops the view binding stored under the
 * entry's identifier and reports to native code and to an optional receiver. registerAdViews
 * stores a binding, then calls bindViewInteraction, which acts only once an ad id is also known
 * for that key.
 */
package cupid.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.CupidJni;
import com.norvabex.unionsdk.AdRequest;
import com.norvabex.unionsdk.UnionAd;
import com.norvabex.unionsdk.UnionClientFactory;
import com.norvabex.unionsdk.UnionLoader;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import union.config.ad.ConfigManager;

public final class CupidAdManager {
    public final Context context;
    /**
     * Loaded ads keyed by Integer ad id; bindViewInteraction releases one and releaseAll destroys
     * all.
     */
    public final ConcurrentHashMap adInstances = new ConcurrentHashMap(0);
    /**
     * One loader per network type, created on first use in handleAdnServerAdm and reused after
     * that.
     */
    public final ConcurrentHashMap adnChannels = new ConcurrentHashMap(0);
    /**
     * A plain HashMap, so writes go through lock; keys are the composite strings built in
     * registerAdViews.
     */
    public final HashMap adViewHolders = new HashMap(0);
    /**
     * Links a view key to the ad id that bindViewInteraction looks up in adInstances.
     */
    public final ConcurrentHashMap adIdsByKey = new ConcurrentHashMap(0);
    public final byte[] lock = new byte[0];
    /**
     * When null, load failures are reported only to the native callback.
     */
    public Cupid.IAdnLoadReceiver adnLoadReceiver = null;

    public CupidAdManager(Context context) {
        this.context = context;
    }

    /**
     * The key joins the three parts with no separator and adds the suffix "ad", so "g", "1", "s"
     * gives "g1sad". Registering the same key again replaces the earlier binding.
     */
    public final void registerAdViews(String group, String ad, String source, ViewGroup viewGroup, List<View> list, List<View> list2, Cupid.CupidAdEventListener cupidAdEventListener) {
        String str = group + ad + source + "ad";
        CupidAdBinding cupidAdBinding = new CupidAdBinding(0);
        cupidAdBinding.container = viewGroup;
        cupidAdBinding.clickableViews = list;
        cupidAdBinding.registeredViews = list2;
        cupidAdBinding.eventListener = cupidAdEventListener;
        synchronized (this.lock) {
            this.adViewHolders.put(str, cupidAdBinding);
        }
        bindViewInteraction(str);
    }

    public final void unregisterAd(String group, String ad, String source) {
        // Drops only the view binding; the ad instance and its id mapping stay until releaseAll.
        String adViewId = group + ad + source + "ad";
        synchronized (this.lock) {
            this.adViewHolders.remove(adViewId);
        }
    }

    public final void releaseAll() {
        ConcurrentHashMap concurrentHashMap = this.adInstances;
        for (Iterator iterator = concurrentHashMap.keySet().iterator(); iterator.hasNext();) {
            Integer num = (Integer) iterator.next();
            // A key read from the live key set can map to null by the time get runs, hence the
            // check.
            Object obj = concurrentHashMap.get(num);
            UnionAd unionAd = (UnionAd) obj;
            if (unionAd != null) {
                unionAd.destroy();
            }
        }
        concurrentHashMap.clear();
        this.adnChannels.clear();
        this.adIdsByKey.clear();
        this.adViewHolders.clear();
    }

    /**
     * Returns 0 once every entry has been dispatched, and -1 for empty input or any exception. An
     * exception midway leaves the loads already started running.
     */
    public final int handleAdnServerAdm(String json) {
        ConcurrentHashMap loaders = this.adnChannels;
        if (TextUtils.isEmpty(json)) {
            Log.d("[CUPID]union", "noticeAdnServerAdm: info is null");
            return -1;
        }
        try {
            JSONArray array = new JSONArray(json);
            if (json == null) {
                return -1;
            }
            for (int i = 0; i < array.length(); i++) {
                // A non-object element yields null here, and the next call then throws, ending the
                // whole batch with -1.
                JSONObject object = array.optJSONObject(i);
                int adnType = object.optInt("adnType");
                int adId = object.optInt("adId");
                String adm = object.optString("adm");
                String identifier = object.optString("identifier");
                String codeId = object.optString("codeId");
                int adnAdType = object.optInt("adnAdType");
                // A missing adnAdType is looked up from slotType and codeId in ConfigManager; a
                // present value, even 0, is used as is.
                if (!object.has("adnAdType")) {
                    adnAdType = ConfigManager.getInstance().getAdType(object.optString("slotType"), codeId);
                }
                int adType = adnAdType;
                UnionLoader unionLoader = (UnionLoader) loaders.get(adnType);
                if (unionLoader == null) {
                    unionLoader = UnionClientFactory.createClient(adnType, this.context);
                    loaders.put(adnType, unionLoader);
                }
                Log.d("[CUPID]union", "loadAd: adid: " + adId);
                AdRequest adRequest = new AdRequest();
                adRequest.posId = codeId;
                adRequest.adType = adType;
                adRequest.bidToken = adm;
                unionLoader.loadAd(adRequest, new AdListener(adId, adnType, identifier));
            }
            return 0;
        } catch (Throwable e) {
            Log.e("[CUPID]union", "noticeAdnServerAdm: ", e);
            return -1;
        }
    }

    /**
     * Checks both maps before locking and again under the lock; any exception from release is
     * logged and not passed on.
     */
    public final void bindViewInteraction(String adViewId) {
        if (this.adViewHolders.containsKey(adViewId) && this.adIdsByKey.containsKey(adViewId)) {
            synchronized (this.lock) {
                Integer num = (Integer) this.adIdsByKey.get(adViewId);
                if (num == null) {
                    return;
                }
                if (((CupidAdBinding) this.adViewHolders.get(adViewId)) == null) {
                    return;
                }
                try {
                    UnionAd unionAd = (UnionAd) this.adInstances.get(num);
                    if (unionAd != null) {
                        unionAd.release();
                    }
                } catch (Throwable e) {
                    Log.e("[CUPID]union", "registerViewForInteraction(): ", e);
                }
            }
        }
    }

    private final class AdListener implements UnionLoader.AdCallback {
        final int adId;
        final String identifier;
        final int adnType;

        AdListener(int adId, int adnType, String identifier) {
            this.adId = adId;
            this.adnType = adnType;
            this.identifier = identifier;
        }

        /**
         * Builds "errCode:-999;errMsg:" plus the URL-encoded message, so "no fill" becomes
         * "errCode:-999;errMsg:no+fill". A null message makes the encode call throw, which is
         * caught and logged, and the receiver is then skipped.
         */
        @Override // com.norvabex.unionsdk.UnionLoader.AdCallback
        public final void onError(int errCode, String errMsg) {
            try {
                if (!TextUtils.isEmpty(this.identifier)) {
                    synchronized (CupidAdManager.this.lock) {
                        CupidAdManager.this.adViewHolders.remove(this.identifier);
                    }
                }
                Log.e("[CUPID]union", "onError(): ad id: " + this.adId + ", " + errMsg);
                CupidJni.jniNoticeAdnServerCallback(this.adId, false, "errCode:-999;errMsg:" + URLEncoder.encode(errMsg, "UTF-8"));
                Cupid.IAdnLoadReceiver iAdnLoadReceiver = CupidAdManager.this.adnLoadReceiver;
                if (iAdnLoadReceiver != null) {
                    iAdnLoadReceiver.onAdnLoadInfo(this.identifier, this.adnType, false, -999, errMsg);
                }
            } catch (Throwable e) {
                Log.e("[CUPID]union", "onError(): ad id: " + this.adId, e);
            }
        }
    }
}
