/*
 * Holds the shared state of a publish panel. Launch parameters arrive as a Bundle or a string map
 * and are copied into params, and the entries whose key appears in the keys table also go into
 * keyParams. Three keys are routed as they arrive: topics goes to publishTopics, recomHotWord to
 * onRecommendReceived and config to onConfigReceived. Subclasses override those two hooks and
 * supply getPublishPage, which initPublish stamps on both pingback objects it builds before
 * sending the page pingback. The publisher field is never assigned here, so it stays null until a
 * subclass or caller sets it.
 */
package app.publish;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.sns.publisher.api.utils.PingbackParams;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.publisher.ui.PublisherBaseView;
import app.publish4.PublishQos;
import feed.publish.impl.FeedPublishImpl;
import debug.DebugLog;
import passport.module.PassportUtils;
import pingback.FocusPingback;

public abstract class BasePublisher {

    /**
     * Receives the topic list parsed by publishTopics; unlike pageView it is fixed by the
     * constructor.
     */
    public final PublisherBaseView publishView;
    public final PublishQos settings;

    /**
     * Null after construction; cancelPictures checks for it, while subclasses and listeners
     * dereference it directly, so it must be assigned before any publish starts.
     */
    public FeedPublishImpl publisher;
    /**
     * Not set by the constructor; the listeners in this package use it as the target for results
     * and errors.
     */
    public PublisherBaseView pageView;
    public Context context;

    public PingbackParams pingback;
    public FocusPingback focusPingback;
    /**
     * Raw launch values keyed by name; a later apply call overwrites an earlier value for the same
     * key.
     */
    public HashMap params;

    public String source;

    public boolean ready;

    /**
     * Only the launch entries whose key passes isKnownKey; publish paths attach this map to
     * PublishData as registerParams.
     */
    public final HashMap keyParams;

    /** Whether the panel publishes a reply (the view sets it; the page pingback reads it). */
    public boolean isReply;

    /** The registry's statistics params (biz_statistics), sent with the page pingback. */
    public final HashMap<String, String> statisticsParams = new HashMap<>();

    /**
     * Creates both parameter maps up front so the apply methods can write without null checks;
     * publisher and pageView remain null.
     */
    public BasePublisher(Context context, PublisherBaseView publisherView, PublishQos settings) {
        this.context = context;
        this.publishView = publisherView;
        params = new HashMap();
        keyParams = new HashMap();
        this.settings = settings;
    }

    /**
     * For each key the routing hooks run first and params is written afterwards, so a hook cannot
     * yet see its own key in params. Hooked keys are still stored raw as well.
     */
    public void applyBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Bundle key order is not defined, so which hook runs first, and which write wins when a
        // hook also writes params, can vary.
        Iterator<String> iterator = bundle.keySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String key = iterator.next();
            if (TextUtils.equals("topics", key)) {
                publishTopics(bundle.getString(key));
            }
            if (TextUtils.equals("recomHotWord", key)) {
                onRecommendReceived(bundle.getString(key));
            }
            if (TextUtils.equals("config", key)) {
                onConfigReceived(bundle.getString(key));
            }
            // String.valueOf turns a null value into the text "null" and any non-string value into
            // its toString form.
            params.put(key, String.valueOf(bundle.get(key)));
            if (isKnownKey(key)) {
                keyParams.put(key, String.valueOf(bundle.get(key)));
            }
        }
        // Read after the loop, so this replaces any source set earlier by applyMap or applyExtras.
        this.source = bundle.getString("");
    }

    /**
     * Same routing as applyBundle, but values are stored as given, so a null value stays null
     * instead of becoming "null".
     */
    public void applyMap(Map<String, String> params) {
        if (params == null) {
            return;
        }
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            String key = entry.getKey();
            boolean equals = TextUtils.equals("topics", key);
            String value = entry.getValue();
            if (equals) {
                publishTopics(value);
            }
            if (TextUtils.equals("recomHotWord", key)) {
                onRecommendReceived(value);
            }
            if (TextUtils.equals("config", key)) {
                onConfigReceived(value);
            }
            this.params.put(key, value);
            if (isKnownKey(key)) {
                keyParams.put(key, value);
            }
        }
    }

    /** Keeps the registry's statistics params; a null map changes nothing. */
    public final void putStatistics(Map<String, String> statistics) {
        if (statistics != null) {
            statisticsParams.putAll(statistics);
        }
    }

    /**
     * Unlike applyMap, this runs no hooks and leaves params untouched; it only replaces source and
     * adds known keys to keyParams. source becomes null when the map has no such entry.
     */
    public final void applyExtras(Map<String, String> params) {
        if (params == null) {
            return;
        }

        String source = params.get("");
        this.source = source;
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            if (BasePublisher.isKnownKey(key)) {
                String value = entry.getValue();
                keyParams.put(key, value);
            }
        }
    }

    /**
     * No-op hook; FullScreenPublisher overrides it to parse the panel config.
     */
    public void onConfigReceived(String string) {

    }

    /**
     * No-op hook; FullScreenPublisher overrides it to parse recommended topics and hot words.
     */
    public void onRecommendReceived(String string) {

    }

    /**
     * Does nothing when publisher is null or the list is empty. Every element must be a
     * PictureData, and entries with a null localPath are skipped.
     */
    public final void cancelPictures(ArrayList pictures) {
        FeedPublishImpl publisher = this.publisher;
        if (publisher != null && !PassportUtils.isEmptyOrNull(pictures)) {
            Iterator iterator = pictures.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                PictureData picture = (PictureData) iterator.next();
                String localPath = picture.localPath;
                if (localPath != null) {
                    // Only pictures that are not cached yet still have a pending load to cancel.
                    if (publisher.pictureCache.get(localPath) == null) {
                        publisher.fallbackLoader.cancel(localPath);
                    }
                }
            }

        }
    }

    /**
     * Never returns null. A null params map or a missing key gives "", and any other value gives
     * its toString.
     */
    public final String getParam(String key) {
        if (params != null) {
            Object object = params.get(key);
            if (object != null) {
                return object.toString();
            }
        }
        return "";
    }

    /**
     * Returns null for a missing key and casts directly, so a stored non-String value would throw
     * ClassCastException; every write shown in this package stores Strings.
     */
    public final String getStringParam(String key) {
        return (String) params.get(key);
    }

    /**
     * Each array element must be a JSON object. One bad element throws JSONException, which is
     * caught and printed, and the view then gets no update at all. Example:
     * [{"name":"a","canEdit":"1"}] yields one topic named a with canDelete true.
     */
    public final void publishTopics(String string) {
        try {
            ArrayList arrayList = new ArrayList();
            JSONArray jsonArray = new JSONArray(string);
            RegisterTopicInfo topicInfo;
            for (int i = 0; i < jsonArray.length(); ++i) {
                topicInfo = parseTopicInfo(jsonArray.getJSONObject(i));
                if (topicInfo != null) {
                    arrayList.add(topicInfo);
                }
            }

            publishView.onPiecesUpdated(arrayList);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the page pingback from launch params read through getParam, so missing values become
     * empty strings rather than nulls. Both pingback objects get getPublishPage as rpage.
     */
    public final void initPublish() {

        HashMap pingbackMap = new HashMap();
        pingbackMap.put("", this.getParam(""));
        pingbackMap.put("", this.getParam(""));
        pingbackMap.put("", this.getParam(""));

        PingbackParams pingbackParams = new PingbackParams(pingbackMap);
        this.pingback = pingbackParams;
        pingbackParams.rpage = getPublishPage();
        pingbackParams.block = "feed_create";
        pingbackParams.subBlock = "feed_create";

        FocusPingback focusPingback = new FocusPingback();
        focusPingback.pageTime = -1L;
        focusPingback.sent = false;
        focusPingback.rpage = getPublishPage();
        this.focusPingback = focusPingback;

        // Merges into an existing params map if FocusPingback already has one; otherwise
        // focusPingback holds this same map object.
        HashMap mParams = focusPingback.params;
        if (mParams != null) {
            mParams.putAll(pingbackMap);
        } else {
            focusPingback.params = pingbackMap;
        }

        DebugLog.infoFormat("PublishFocusPingBack", "onCreate", "; rPage:", focusPingback.rpage);

        focusPingback.focusIn = false;
        focusPingback.focusOut = false;
        // getStringParam returns null when text_publish is absent, and TextUtils.isEmpty accepts
        // null, so in that case extraParams stays null and no r_tag is sent.
        String rTag = this.getStringParam("text_publish");
        HashMap extraParams = null;
        if (!TextUtils.isEmpty(rTag)) {

            extraParams = new HashMap();
            extraParams.put("r_tag", rTag);
        }

        PingbackUtils.sendPingbackWithInfo("", pingback, extraParams);
    }

    public static final String[] keys = {"", "", "", "", "", "", "", ""};

    /**
     * Linear scan with equals on each table entry; a null key never matches, because equals(null)
     * is false.
     */
    public static boolean isKnownKey(String key) {
        for (String keyStr : keys) {
            if (keyStr.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null only for a null object. optString yields "" for missing fields, and each flag
     * is true only for exactly "1"; Android's optString also turns a numeric 1 into "1". Note that
     * canEdit feeds canDelete. Example: {"disableDisplay":"1"} gives disableDisplay true and
     * canDelete false.
     */
    public static RegisterTopicInfo parseTopicInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        RegisterTopicInfo registerTopicInfo = new RegisterTopicInfo();
        registerTopicInfo.setTopicId(jsonObject.optString(""));
        registerTopicInfo.setTopicName(jsonObject.optString("name"));
        String string = jsonObject.optString("disableDisplay");
        registerTopicInfo.disableDisplay = "1".equals(string);
        String string2 = jsonObject.optString("canEdit");
        registerTopicInfo.canDelete = "1".equals(string2);
        return registerTopicInfo;
    }

    /**
     * Used by initPublish as rpage for both pingback objects.
     */
    public abstract String getPublishPage();

}
