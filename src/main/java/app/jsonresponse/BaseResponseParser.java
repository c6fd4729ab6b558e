/*
 * Turns a JSON reply into a ParsedResult. It reads code and msg and pulls out the data member as
 * an object, including when data arrives as a string of JSON. It then notifies every registered
 * Callback2 listener and passes data to the subclass's parseData. code and msg are instance fields
 * reset on each decode, so one instance must not decode two replies at the same time. isValid
 * accepts everything.
 */
package app.jsonresponse;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.debug.EvvolioLog;

import app.index.ResponseParser;

import debug.DebugLog;

import listeners.Callback2;

import listeners.ListenerRegistry;

import net.sydalor.ResponseDecoder;

public abstract class BaseResponseParser<T> implements ResponseDecoder {
    public String code;
    public String msg;

    /**
     * Receives null when the reply was not JSON or had no data object that could be parsed, so
     * implementations must handle null.
     */
    public abstract T parseData(JSONObject jSONObject);

    @Override // net.sydalor.ResponseDecoder
    public final Object decode(byte[] response, String responseCharset) throws Exception {
        T t = null;
        JSONObject jSONObject = ResponseParser.parseJson(responseCharset, response);
        // Cleared first so that a reply that fails to parse cannot carry over the previous reply's
        // code and msg.
        this.code = null;
        this.msg = null;
        JSONObject jSONObject2 = null;
        if (jSONObject != null) {
            EvvolioLog.debug("getHttpRequestString Json response = " + jSONObject.toString());
            this.code = jSONObject.optString("code");
            // msg stays null when the key is absent, and becomes an empty string when its value is
            // JSON null.
            if (jSONObject.has("msg")) {
                this.msg = (!jSONObject.has("msg") || jSONObject.isNull("msg")) ? "" : jSONObject.optString("msg");
            }
            jSONObject2 = jSONObject.optJSONObject("data");
            // Handles data sent as a string, e.g. "data":"{\"a\":1}" becomes an object with a=1. A
            // string that is not JSON leaves data null.
            if (jSONObject2 == null) {
                String optString = jSONObject.optString("data");
                if (!TextUtils.isEmpty(optString)) {
                    try {
                        jSONObject2 = new JSONObject(optString);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            }
        }
        // Double-checked creation of the shared registry under the class lock; the listener list
        // is created lazily below.
        if (ListenerRegistry.instance == null) {
            synchronized (ListenerRegistry.class) {
                if (ListenerRegistry.instance == null) {
                    ListenerRegistry.instance = new ListenerRegistry();
                }
            }
        }
        ListenerRegistry listenerRegistry = ListenerRegistry.instance;
        if (listenerRegistry.listeners == null) {
            listenerRegistry.listeners = new CopyOnWriteArrayList();
        }
        // Every listener is notified on each decode, before parseData runs, whether or not the
        // reply parsed.
        CopyOnWriteArrayList<Callback2> copyOnWriteArrayList = listenerRegistry.listeners;
        if (copyOnWriteArrayList != null) {
            for (Callback2 listener : copyOnWriteArrayList) {
                listener.onEvent();
            }
        }
        // A parseData failure is rethrown only while DebugLog.enabled is set. Otherwise data stays
        // null and code and msg are still returned.
        try {
            t = parseData(jSONObject2);
        } catch (Exception e) {
            if (DebugLog.enabled) {
                throw e;
            }
        }
        ParsedResult parsedResult = new ParsedResult();
        parsedResult.code = this.code;
        parsedResult.msg = this.msg;
        parsedResult.data = t;
        return parsedResult;
    }

    @Override // net.sydalor.ResponseDecoder
    public final boolean isValid(Object obj) {
        return true;
    }
}
