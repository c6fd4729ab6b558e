/*
 * Process-wide registry that maps a bridge method name to a set of callbacks. Registering adds to
 * the set for that name, and lookups return either the whole set or one member of it.
 * Unregistering clears or trims a set but leaves its name in the map. Only the shared-instance
 * accessor is synchronized.
 */
package com.iqiyi.webcontainer.webview;

import android.app.Activity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class QYWebviewCoreBridgerAgent {
    public static QYWebviewCoreBridgerAgent shareInstance;
    /**
     * Holds one set per name, so a name can have several callbacks, and adding an equal callback
     * again has no effect.
     */
    public HashMap<String, Set<Callback>> callbacksByName = null;

    public synchronized static QYWebviewCoreBridgerAgent shareIntance() {
        if (shareInstance == null) {
            shareInstance = new QYWebviewCoreBridgerAgent();
        }
        return shareInstance;
    }

    public QYWebviewCoreBridgerAgent() {
        this.callbacksByName = new HashMap<>();
    }

    /**
     * Creates the set on first use for a name, and returns false only for a null name or callback.
     */
    public boolean register(String name, Callback callback) {
        if (name == null || callback == null) {
            return false;
        }
        Set<Callback> callbackSet = this.callbacksByName.get(name);
        if (callbackSet == null) {
            callbackSet = new HashSet<>();
        }
        callbackSet.add(callback);
        this.callbacksByName.put(name, callbackSet);
        return true;
    }

    /**
     * Behaves the same as register, including keeping earlier callbacks for the name.
     */
    public boolean registerForse(String name, Callback callback) {
        if (name == null || callback == null) {
            return false;
        }
        Set<Callback> callbackSet = this.callbacksByName.get(name);
        if (callbackSet == null) {
            callbackSet = new HashSet<>();
        }
        callbackSet.add(callback);
        this.callbacksByName.put(name, callbackSet);
        return true;
    }

    @Deprecated
    public Callback getCallback(String name) {
        if (name == null) {
            return null;
        }
        Set<Callback> callbacks = this.callbacksByName.get(name);
        if (callbacks == null) {
            return null;
        }
        // Returns whichever non-null member the set's iteration reaches first, so with several
        // callbacks the choice does not follow registration order.
        for (Callback callback : callbacks) {
            if (callback != null) {
                return callback;
            }
        }
        return null;
    }

    public Set<QYWebviewCoreBridgerAgent.Callback> getCallbackSet(String name) {
        if (name == null) {
            return null;
        }
        return this.callbacksByName.get(name);
    }

    @Deprecated
    public boolean unregister(String name) {
        if (name == null) {
            return false;
        }
        // Clearing keeps the empty set under the name, so isRegister still reports true
        // afterwards.
        if (this.callbacksByName.get(name) != null) {
            this.callbacksByName.get(name).clear();
            return true;
        }
        return false;
    }

    public boolean unregisterSingle(String name, Callback callback) {
        if (name == null || callback == null) return false;
        if (this.callbacksByName.get(name) == null) return false;

        // Returns true even when the callback was not in the set.
        this.callbacksByName.get(name).remove(callback);
        return true;
    }

    public boolean unregisterAll(String name) {
        if (name == null) return false;
        if (this.callbacksByName.get(name) != null) {
            this.callbacksByName.get(name).clear();
            return true;
        }
        return false;
    }

    public boolean isRegister(String name) {
        if (name == null) {
            return false;
        }
        // True whenever the name has been registered at some point, even if its set is now empty.
        if (this.callbacksByName.get(name) != null) {
            return true;
        }
        return false;
    }

    public interface Callback {
        void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject jSONObject, QYWebviewCoreCallback qyWebviewCoreCallback);
    }
}
