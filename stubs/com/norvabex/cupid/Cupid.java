// Stand-in for the native ad engine (libcupid; not served by any registry). The engine's
// libraries are not installed here: loading them fails, creating or destroying the engine fails
// as a missing native library does (its callers catch UnsatisfiedLinkError), and no ad ever
// becomes ready, so the app plays without ads. Episodes and the delegates, statuses and events the
// app hands over are kept per process, so the app's own bookkeeping around them keeps working.
package com.norvabex.cupid;

import android.content.Context;
import android.util.Log;

import com.norvabex.cupid.constant.AdCardEvent;
import com.norvabex.cupid.model.CupidEpisodeParam;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidMemberParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Cupid {
    private static final String TAG = "Cupid";
    private static final String NOT_INSTALLED = "cupid ad engine not installed";

    /** Receives the result of loading an ad from an ad network. */
    public interface IAdnLoadReceiver {
        void onAdnLoadInfo(String identifier, int adnType, boolean success, int code, String message);
    }

    /** Listener handed over with the views of a native ad; the engine reports through it. */
    public interface CupidAdEventListener {
    }

    private static final JSONObject sdkStatus = new JSONObject();
    private static final Map<Integer, String> globalData = new HashMap<>();
    /** Open episodes by vv id; each holds its delegates by slot type and its last vv event. */
    private static final Map<Integer, Episode> episodes = new HashMap<>();
    private static int lastVvId = 0;
    private static CupidMemberParam memberParam;

    private static final class Episode {
        final Map<Integer, Object> delegates = new HashMap<>();
        int lastVvEvent = -1;
    }

    private Cupid() {
    }

    /** Loads the engine's dependency libraries (name to path); none can be loaded here. */
    public static boolean loadAllLibCupid(Map<String, String> libraries) {
        return false;
    }

    /** Loads the engine's own library from path; it cannot be loaded here. */
    public static boolean loadLibCupid(String path) {
        return false;
    }

    public static void initialise(Context context) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    public static void createCupid(CupidInitParam param) {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    public static void destroyCupid() {
        throw new UnsatisfiedLinkError(NOT_INSTALLED);
    }

    /** The engine's version; empty, as no engine is installed. */
    public static String getSdkVersion() {
        return "";
    }

    /** Merges the keys of a JSON object into the status the app has handed over. */
    public static synchronized void setSdkStatus(String status) {
        if (status == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(status);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                sdkStatus.put(key, json.get(key));
            }
        } catch (JSONException e) {
            // not a JSON object: nothing to merge
        }
    }

    /** Keeps the member status; returns false as no engine takes it. */
    public static synchronized boolean setMemberStatus(CupidMemberParam param) {
        memberParam = param;
        return false;
    }

    public static synchronized void saveGlobalData(int type, String data) {
        globalData.put(type, data);
    }

    /** Opens an episode for one playback and returns its vv id. */
    public static synchronized int initCupidEpisode(Context context, CupidEpisodeParam param) {
        lastVvId++;
        episodes.put(lastVvId, new Episode());
        return lastVvId;
    }

    public static synchronized void shutDownCupidEpisode(int vvId) {
        episodes.remove(vvId);
    }

    public static synchronized void registerObjectAppDelegate(int vvId, int slotType, IAdObjectAppDelegate delegate) {
        register(vvId, slotType, delegate);
    }

    public static synchronized void registerJsonDelegate(int vvId, int slotType, IAdJsonDelegate delegate) {
        register(vvId, slotType, delegate);
    }

    public static synchronized void deregisterObjectAppDelegate(int vvId, int slotType, IAdObjectAppDelegate delegate) {
        deregister(vvId, slotType, delegate);
    }

    public static synchronized void deregisterJsonDelegate(int vvId, int slotType, IAdJsonDelegate delegate) {
        deregister(vvId, slotType, delegate);
    }

    private static void register(int vvId, int slotType, Object delegate) {
        Episode episode = episodes.get(vvId);
        if (episode != null && delegate != null) {
            episode.delegates.put(slotType, delegate);
        }
    }

    private static void deregister(int vvId, int slotType, Object delegate) {
        Episode episode = episodes.get(vvId);
        if (episode != null && episode.delegates.get(slotType) == delegate) {
            episode.delegates.remove(slotType);
        }
    }

    /** Records a playback event of an open episode; no ad follows from it. */
    public static synchronized void onVVEvent(int vvId, int event) {
        Episode episode = episodes.get(vvId);
        if (episode != null) {
            episode.lastVvEvent = event;
        }
    }

    public static void onVVEvent(int vvId, int event, String properties) {
        onVVEvent(vvId, event);
    }

    /** Events on an ad; there are no ads here, so an event names no known ad. */
    public static void onAdEvent(int adId, int event) {
        onAdEvent(adId, event, null);
    }

    public static void onAdEvent(int adId, int event, String properties) {
        Log.w(TAG, "event " + event + " on unknown ad " + adId + ": " + NOT_INSTALLED);
    }

    public static synchronized void onAdCardEvent(int vvId, AdCardEvent event) {
        onVVEvent(vvId, event.value());
    }

    /** The extra info of an ad (JSON); empty, as there are no ads. */
    public static String getAdExtraInfo(int adId) {
        return "";
    }

    public static boolean isAdDomainMapped() {
        return false;
    }

    /** The device parameters the engine appends to requests; none without the engine. */
    public static String getRequestAppendString() {
        return "";
    }
}
