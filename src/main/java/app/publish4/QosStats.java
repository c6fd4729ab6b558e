/*
 * Base for QoS records: subclasses supply an event name, a description and a parameter map. send
 * reports them through the pingback library, and when debug logging is on it logs the description
 * and every parameter first.
 */
package app.publish4;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import debug.DebugLog;

import org.velreren.android.pingback.biz.PingbackMaker;

public abstract class QosStats {
    public String ext; // equals to 'diy_ext'
    public String state; // equals to 'diy_state'

    public abstract String getDescription();

    public abstract HashMap getParams();

    @NonNull
    public abstract String getEventName();

    public boolean shouldSkip() {
        return false;
    }

    public void send() {
        String eventName = getEventName();
        // An empty event name or a true shouldSkip stops the report entirely, including the debug
        // log.
        if (TextUtils.isEmpty(eventName) || shouldSkip()) {
            return;
        }
        if (DebugLog.enabled) {
            String description = getDescription();
            if (!TextUtils.isEmpty(description)) {
                String tag = "scian";
                Log.i(tag, description);
            }
            Log.i("scian", "-------------start--------------");
            Set params = getParams().entrySet();
            if (params.size() > 0) {
                // Each key and value is cast to String, so a non-String entry would throw
                // ClassCastException here.
                for (Map.Entry entry : (Set<Map.Entry>) params) {
                    Log.i("scian", "[" + ((String) entry.getKey()) + "]: " + ((String) entry.getValue()));
                }
            }
            Log.i("scian", "-------------end--------------");
            Log.i("scian", "");
            Log.i("scian", "");
        }
        // getParams is called again here, so the sent map is built fresh rather than reusing the
        // one logged above; the report is marked guaranteed.
        PingbackMaker.qos2(eventName, getParams(), 2000L).setGuaranteed(true).send();
    }
}
