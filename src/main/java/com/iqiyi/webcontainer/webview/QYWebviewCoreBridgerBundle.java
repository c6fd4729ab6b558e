/*
 * Older registry holding at most one callback per name in a process-wide instance; a name must be
 * unregistered before it can be registered again.
 */
package com.iqiyi.webcontainer.webview;

import java.util.HashMap;

@Deprecated
public class QYWebviewCoreBridgerBundle {
    public static QYWebviewCoreBridgerBundle shareInstance;
    public HashMap<String, QYWebviewCoreBridgerAgent.Callback> callbacksByName = null;

    /**
     * Lazily creates the shared instance under the class lock.
     */
    public synchronized static QYWebviewCoreBridgerBundle shareIntance() {
        if (shareInstance == null) {
            shareInstance = new QYWebviewCoreBridgerBundle();
        }
        return shareInstance;
    }

    public QYWebviewCoreBridgerBundle() {
        this.callbacksByName = new HashMap<>();
    }

    public boolean register(String name, QYWebviewCoreBridgerAgent.Callback callback) {
        // Returns false without replacing anything when the name already has a callback.
        if (name == null || callback == null || this.callbacksByName.get(name) != null) return false;
        this.callbacksByName.put(name, callback);
        return true;
    }

    public QYWebviewCoreBridgerAgent.Callback getCallback(String name) {
        if (name == null) return null;
        return this.callbacksByName.get(name);
    }

    public boolean unregister(String name) {
        if (name == null) return false;
        // Returns true for any non-null name, whether or not it was registered.
        this.callbacksByName.remove(name);
        return true;
    }

    public boolean isRegister(String name) {
        if (name == null) return false;
        if (this.callbacksByName.get(name) != null) return true;
        return false;
    }
}
