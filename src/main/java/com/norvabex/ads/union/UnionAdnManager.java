/*
 * Loads native ads through union networks and binds them to views the app registers. loadNativeAds
 * resolves each interactive ad's interface type, reuses a loader per network type from adnClients
 * and starts loadAd with a NativeAdLoadErrorCallback. registerViewForInteraction stores or merges
 * views per identifier in registerInfos. bindAdnView acts once that identifier also has an ad id
 * in adIdByIdentifier and that id has a UnionAd in adnViews. registerInfos is a plain HashMap, so
 * every write to it goes through lock, including the removal in NativeAdLoadErrorCallback.
 */
package com.norvabex.ads.union;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.unionsdk.UnionAd;
import com.norvabex.unionsdk.UnionClientFactory;
import com.norvabex.unionsdk.UnionLoader;

import union.config.ad.ConfigManager;
import ad.delivery.AdItem;
import ad.delivery.AdSlot;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class UnionAdnManager {
    /**
     * Zero-length array used only as a monitor.
     */
    public final byte[] lock;

    /**
     * Weak, so this manager does not keep the client alive; each use checks for null.
     */
    public final WeakReference<AdsClient> clientRef;
    public final HashMap<String, ViewRegisterInfo> registerInfos;
    public final ConcurrentHashMap<Integer, UnionAd> adnViews;
    public final ConcurrentHashMap<String, Integer> adIdByIdentifier;
    public final ConcurrentHashMap<Integer, UnionLoader> adnClients;

    public UnionAdnManager(AdsClient client) {
        this.registerInfos = new HashMap<>();
        this.adnViews = new ConcurrentHashMap<>();
        this.adIdByIdentifier = new ConcurrentHashMap<>(0);

        new ConcurrentLinkedQueue<>();
        this.adnClients = new ConcurrentHashMap<>(1);
        this.lock = new byte[0];
        this.clientRef = new WeakReference<>(client);
    }

    /**
     * Registration and binding can come in either order: this call stores the views and tries to
     * bind at once, and bindAdnView can be called again later for the same identifier. A second
     * registration merges into the first entry rather than replacing it.
     */
    public void registerViewForInteraction(final String identifier, final ViewGroup container,
                                           final List<View> clickViews, final List<View> creativeViews) {

        final ViewRegisterInfo info = new ViewRegisterInfo(0);
        info.container = container;
        info.clickViews = clickViews;
        info.creativeViews = creativeViews;
        Logger.logLongDebug("registerViewForInteraction(): identifier: " + identifier);
        synchronized (lock) {
            ViewRegisterInfo oldInfo = registerInfos.get(identifier);
            if (oldInfo == null) {
                registerInfos.put(identifier, info);
            } else {
                oldInfo.mergeFrom(info);
                registerInfos.put(identifier, oldInfo);
            }
        }
        bindAdnView(identifier);
    }

    public void bindAdnView(final String identifier) {
        // Quick check outside the lock; the values are read again inside it, and each missing
        // piece ends the call with a debug log.
        if (registerInfos.containsKey(identifier) && adIdByIdentifier.containsKey(identifier)) {
            synchronized (lock) {
                ViewRegisterInfo adnRegisterInfo = registerInfos.get(identifier);
                if (adnRegisterInfo == null || adnRegisterInfo.container == null) {
                    Logger.logLongDebug("registerViewForInteraction(): adnRegisterInfo is null " + identifier);
                    return;
                }

                Integer adId = adIdByIdentifier.get(identifier);
                if (adId == null) {
                    Logger.logLongDebug("registerViewForInteraction(): ad Id is null " + identifier);
                    return;
                }
                UnionAd unionAd = adnViews.get(adId);
                if (unionAd == null) {
                    return;
                }
                Logger.logLongDebug("registerViewForInteraction(): begin identifier: " + identifier);
                // Binding calls release on the UnionAd and sets the client's AdItem status to 4;
                // any throwable, including one from a null AdItem, is logged and the success log
                // still prints, while a collected client returns before it.
                try {
                    unionAd.release();
                    AdsClient client = clientRef.get();
                    if (client == null) {
                        return;
                    }
                    AdItem ad = client.getAdInfoByAdId(adId);
                    ad.adStatus = 4;
                } catch (Throwable e) {
                    Logger.logThrowable("registerViewForInteraction(): ", e);
                }
                Logger.logLongDebug("registerViewForInteraction(): success identifier: " + identifier);
            }
        } else {
            Logger.logLongDebug("registerViewForInteraction(): info is null " + identifier + ";" + registerInfos.containsKey(identifier));
        }
    }

    /**
     * Does nothing when no UnionAd is held for adId. For types 1 to 4 the NullPointerException is
     * logged under the [CUPID] tag, and other types only call getAdInfo.
     */
    public void reportAdVideoStatus(int adId, int type) {
        try {
            UnionAd unionAd = adnViews.get(adId);
            if (unionAd != null) {
                unionAd.getAdInfo();
                // 以下类型抛出的 NullPointerException 在下方记录
                if (type == 1) {
                    throw null;
                }
                if (type == 2) {
                    throw null;
                }
                if (type == 3) {
                    throw null;
                }
                if (type == 4) {
                    throw null;
                }
            }
        } catch (Throwable e) {
            Log.e("[CUPID]", "reportAdVideoStatus:()", e);
        }
    }


    /**
     * Slots without the first-ad flag and null ad lists are skipped, and non-interactive ads are
     * not loaded. Each interactive ad is set to status 1 before its load starts; a failure moves
     * it to 3.
     */
    public void loadNativeAds(ArrayList<AdSlot> slots) {
        if (slots != null) {
            for (AdSlot slot : slots) {
                if (!slot.hasFirstAdFlag()) {
                    // it's not a first ad, don't request.
                    continue;
                }
                ArrayList<AdItem> ads = slot.ads;
                if(ads == null) {
                    continue;
                }
                for (AdItem ad : ads) {
                    if (ad.isInteractiveType()) {
                        AdnCode ai = new AdnCode(ad.orderItemType, ad.adnCodeId, ad.getAdmContent());
                        // 查找该广告位下 codeId 对应的接口类型，默认为 2
                        UnionConfig config = UnionConfig.getInstance();
                        String zoneToken = slot.adZoneToken;
                        String adnCodeId = ad.adnCodeId;
                        // The new config path asks ConfigManager. The old path scans the codes
                        // listed for the zone token under config.lock and takes the first one with
                        // a matching codeId, keeping 2 when none matches or the list is missing.
                        int interfaceType = 2;
                        if (config.useNewConfig) {
                            interfaceType = ConfigManager.getInstance().getAdType(zoneToken, adnCodeId);
                        } else {
                            synchronized (config.lock) {
                                List codes = (List) config.codeInfosByAzt.get(zoneToken);
                                if (codes != null) {
                                    for (int i = 0; i < codes.size(); i++) {
                                        AdnCode code = (AdnCode) codes.get(i);
                                        if (TextUtils.equals(code.codeId, adnCodeId)) {
                                            interfaceType = code.adnAdType;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        ai.adnAdType = interfaceType;
                        ad.adStatus = 1;
                        int adId = ad.adIndex;
                        String identifier = ad.identifier;
                        //noinspection StringBuilderReplaceableByString
                        StringBuilder stBuilder = new StringBuilder();
                        stBuilder.append("adId: ").append(adId).append("; ");
                        stBuilder.append(ai.toString());
                        Logger.logLongDebug(stBuilder.toString());

                        // One loader per network type is shared through adnClients by all ads of
                        // that type.
                        UnionLoader client = adnClients.get(ai.adnType);
                        if (client == null) {
                            client = UnionClientFactory.createClient(ai.adnType, AdsClient._context);
                            adnClients.put(ai.adnType, client);
                        }
                        final long startTime = System.currentTimeMillis();
                        int type = ai.adnAdType;
                        String codeId = ai.codeId;
                        String source = ai.admToken;
                        // Unlike the splash requests, no timeout or view size is set here.
                        com.norvabex.unionsdk.AdRequest request = new com.norvabex.unionsdk.AdRequest();
                        request.posId = codeId;
                        request.adType = type;
                        request.bidToken = source;
                        client.loadAd(request, new NativeAdLoadErrorCallback(this,
                                ad, startTime, adId, identifier, ai));
                    }
                }
            }
        }
    }

    /**
     * Does nothing once the client is gone. Example: adnType 4, codeId c1 and time 85 give
     * customInfo adnType:4;adnCodeId:c1;time:85;s:0; which is passed on with the errorMessage and
     * the string adnSdk.
     */
    public void sendAdPingback(int adId, AdnCode adInfo, long time, String errorMessage) {
        AdsClient client = clientRef.get();
        if (client != null) {
            HashMap<String, Object> errorInfo = new HashMap<>();

            String customInfo = "adnType:" + adInfo.adnType +"" +
                    ";adnCodeId:" + adInfo.codeId +
                    ";time:" + time +
                    ";s:" + 0 + ";";
            errorInfo.put("customInfo", customInfo);
            errorInfo.put("errorMessage", errorMessage);

            client.handleAdPingbackEvent(adId, "adnSdk", errorInfo);
        }
    }

}
