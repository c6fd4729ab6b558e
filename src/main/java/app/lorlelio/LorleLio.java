/*
 * Fetches remote switch settings over HTTP and mirrors them into the key-value store behind a
 * shared SwitchReader. Before a response is stored, every key already in the store is copied into
 * the reader's filteredKeys. storeJson then flattens the response into dotted keys, and each write
 * removes its key from that set, so whatever remains afterwards is deleted as stale. Registered
 * listeners are then notified and initialized is set. The static reader is shared by getReader,
 * storeJson and the response handler, and whichever of them runs first creates it.
 */
package app.lorlelio;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;

import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.net.adapter.HttpRequest;

import debug.DebugLog;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import network.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * 线上远程控制开关
 */
public final class LorleLio {
    /**
     * Notified once per successful refresh; the copy-on-write set ignores duplicate registrations
     * and lets iteration run while listeners are added or removed.
     */
    public static final CopyOnWriteArraySet<SwitchListener> listeners = new CopyOnWriteArraySet<SwitchListener>();

    /**
     * 开关值缓存，即时读写
     */
    public static volatile SwitchReader reader = null;

    /**
     * Becomes true only after a response with code 0 has been stored and listeners notified; a
     * failed request or non-zero code leaves it unchanged.
     */
    public static boolean initialized = false;
    public static boolean readerCreated = false;

    /**
     * Double-checked locking: the volatile read skips the lock once the reader exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static SwitchReader getReader() {
        if (reader == null) {
            synchronized (SwitchReader.class) {
                if (reader == null) {
                    reader = new SwitchReader(QyContext.getAppContext());
                    DebugLog.infoObject("lazy init switch cache reader", "LorleLio");
                }
            }
        }

        return reader;
    }

    /**
     * Flattens obj into the store recursively, and an empty prefix adds no leading dot. Example:
     * {"a":{"b":1}} stores "a" as {"b":1}, then recurses and stores "a.b" as 1. A null obj writes
     * nothing.
     */
    public static void storeJson(String prefix, JSONObject obj) {
        if (reader == null) {
            Context context = QyContext.getAppContext();
            if (!readerCreated || reader == null) {
                reader = new SwitchReader(context);
            }

            readerCreated = true;
        }

        if (obj != null) {
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String innerPrefix = iterator.next();
                try {
                    Object data = obj.get(innerPrefix);
                    if (!TextUtils.isEmpty(prefix)) {
                        innerPrefix = prefix + "." + innerPrefix;
                    }

                    if (data instanceof JSONObject) {
                        reader.putValue(innerPrefix, data.toString());
                        DebugLog.infoObject(innerPrefix + ":" + data.toString(), "LorleLio");

                        storeJson(innerPrefix, (JSONObject) data);
                    } else {
                        reader.putValue(innerPrefix, data.toString());
                        DebugLog.infoObject(innerPrefix + ":" + data.toString(), "LorleLio");
                    }
                } catch (JSONException e) {
                    // A failure on one key skips only that key; the remaining keys are still
                    // stored.
                    e.printStackTrace();
                }
            }
        }
    }

    public static void fetchSwitches(Context context) {
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onErrorResponse(HttpAdapterException exception) {
                DebugLog.infoObject("request failed:" + exception.getMessage(), "LorleLio");
            }

            @Override
            public void onResponse(Object body) {
                String data = (String) body;

                JSONObject obj = null;
                try {
                    JSONObject json = new JSONObject(data);
                    // A non-zero code returns before any store change, so existing switches,
                    // listeners and initialized are left as they were.
                    if (json.optInt("code") != 0) {
                        return;
                    }

                    obj = json.getJSONObject("content");
                } catch (JSONException e) {
                    // obj stays null
                }

                if (reader == null) {
                    Context context = QyContext.getAppContext();
                    if (!readerCreated || reader == null) {
                        reader = new SwitchReader(context);
                    }

                    readerCreated = true;
                }

                long filterStart = System.currentTimeMillis();
                SwitchReader local = reader;
                // Snapshot of the keys stored now; when the store is empty, filteredKeys keeps its
                // previous contents.
                String[] arr = local.store.getAllKeys();
                if (arr != null && arr.length > 0) {
                    local.filteredKeys = new HashSet<>(Arrays.asList(arr));
                }

                DebugLog.infoObject("begin keyfilter cost:" + (System.currentTimeMillis() - filterStart) + "ms",
                        "LorleLio");

                // Each putValue here removes its key from filteredKeys; e.g. a store holding {x,
                // y} and a response writing only x leaves {y} to be removed below.
                storeJson("", obj);

                DebugLog.infoObject("parse data cost:" + (System.currentTimeMillis() - filterStart) + "ms",
                        "LorleLio");

                // keys not rewritten by this response are removed
                SwitchReader reader1 = reader;
                HashSet<String> keys = reader1.filteredKeys;
                if (keys != null && !keys.isEmpty()) {
                    try {
                        for (String s : reader1.filteredKeys) {
                            reader1.store.removeValue(s);
                            DebugLog.debugFormat("LorleLio", "remove key from filter:", s);
                        }

                        reader1.filteredKeys.clear();
                    } catch (ConcurrentModificationException e) {
                        ExceptionUtils2.handleException(e);
                    }
                }

                DebugLog.infoObject("end keyfilter cost:" + (System.currentTimeMillis() - filterStart) + "ms",
                        "LorleLio");

                SwitchListener listener;
                // The loop's update clause calls onSwitchesUpdated on the listener just fetched,
                // so every registered listener is called exactly once.
                for (Iterator<SwitchListener> iterator = LorleLio.listeners.iterator(); iterator.hasNext(); listener.onSwitchesUpdated()) {
                    listener = iterator.next();
                }

                initialized = true;
            }

        };

        HttpRequest.Builder<String> builder = new HttpRequest.Builder<String>();
        StringBuilder sb = new StringBuilder("https://api.example/fusion/3.0/common_switch");
        sb.append("?content=all&font_level=");
        // font_level carries the ordinal of the current font type.
        sb.append(FontUtils.getFontType().ordinal());
        UrlAppendCommonParamTool.appendCommonParamsAllSafe(sb, context, 3);
        builder.url = sb.toString();
        builder.responseType = String.class;
        // Common parameters are already appended to the URL above, so automatic parameter addition
        // is turned off.
        builder.autoAddParams = false;
        builder.build().sendRequest(callback);
    }

    public interface SwitchListener {
        void onSwitchesUpdated();
    }
}
