/*
 * Process-wide enum singleton that holds ImConnectionCallback listeners and fans session start,
 * stop and error events out to each of them. Registration goes through a HashSet, so a callback
 * equal to one already held is kept once, and delivery order is unspecified.
 */
package com.iqiyi.hcim.service;

import app.im.callbacks.ConnectionCallbackNotifier;
import app.im.callbacks.Notifier;
import app.common.ImLogger;

import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.ServerConfig;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;

import java.util.HashSet;
import java.util.Set;

public enum SessionBinder {
    INSTANCE;

    private static final String TAG = "SessionBinder";

    private final Set<ImConnectionCallback> mCallbacks = new HashSet<>();

    /**
     * Calls the notifier once for each registered callback; with none registered it does nothing.
     */
    private void notifyIteration(Notifier<ImConnectionCallback> notifier) {
        for (ImConnectionCallback callback : mCallbacks) {
            notifier.dispatch(callback);
        }
    }

    public void addCallback(ImConnectionCallback callback) {
        this.mCallbacks.add(callback);
    }

    public void notifySessionError(ImConnectionCallback.Code code) {
        ImLogger.debug(TAG, "notifySessionError, callback size: " + this.mCallbacks.size());
        this.notifyIteration(callback -> callback.onSessionError(code));
    }

    /**
     * Only loginInfo reaches the callbacks; serverConfig is accepted but not forwarded.
     */
    public void notifySessionStarted(ImLoginInfo loginInfo, ServerConfig serverConfig) {
        ImLogger.debug(TAG, "notifySessionStarted, callback size: " + this.mCallbacks.size());
        this.notifyIteration(callback -> callback.onSessionStart(loginInfo));
    }

    public void notifySessionStopped() {
        ImLogger.debug(TAG, "notifySessionStopped, callback size: " + this.mCallbacks.size());
        // Stop events are dispatched through a ConnectionCallbackNotifier instead of a lambda.
        this.notifyIteration(new ConnectionCallbackNotifier());
    }

    public void removeCallback(ImConnectionCallback callback) {
        this.mCallbacks.remove(callback);
    }
}
