/*
 * Enum singleton that holds SocketCallback listeners and relays socket events and received data to
 * them. Lifecycle events (start, connected, connect failed, closed, closed on error) go to every
 * callback. Received data goes only to callbacks whose getBiz() matches the data's biz code.
 * IMService calls the start, connected and connect-failed notifiers from its connector callbacks.
 */
package com.iqiyi.hcim.service;

import app.im.callbacks.Notifier;
import app.im.callbacks.SocketClosedNotifier;
import app.im.callbacks.SocketConnectFailedNotifier;
import app.im.callbacks.SocketConnectedNotifier;
import app.im.callbacks.SocketStartNotifier;
import app.common.ImLogger;

import java.util.HashSet;
import java.util.Set;

public enum SocketBinder {
    INSTANCE;

    private final String TAG = "SocketBinder";

    /**
     * A HashSet, so iteration order is unspecified and equal callbacks are kept once.
     */
    private final Set<SocketCallback> mCallbacks = new HashSet<>();

    /**
     * Filters by biz, so data for one business reaches only its own listeners, and data for a biz
     * with no listener is dropped silently. For example, with callbacks for biz 1 and 2 and data
     * for biz 2, only the second runs.
     */
    private void notifyIteration(int biz, Notifier<SocketCallback> notifier) {
        for (SocketCallback callback : this.mCallbacks) {
            if (callback.getBiz() == biz) {
                notifier.dispatch(callback);
            }
        }
    }

    private void notifyIteration(Notifier<SocketCallback> notifier) {
        for (SocketCallback callback : this.mCallbacks) {
            notifier.dispatch(callback);
        }
    }

    public void addCallback(SocketCallback callback) {
        this.mCallbacks.add(callback);
    }

    /**
     * Every matching callback receives the same content and identities arrays, so a change made by
     * one listener is seen by the ones after it.
     */
    public void notifyDataReceived(int biz, byte[] content, long[] identities) {
        this.notifyIteration(biz, callback -> callback.onDataReceived(content, identities));
    }

    public void notifySocketClosed() {
        ImLogger.debug(TAG, "notifySocketClosed, callback size: " + this.mCallbacks.size());
        this.notifyIteration(new SocketClosedNotifier());
    }

    /**
     * The same Throwable instance is passed to every callback.
     */
    public void notifySocketClosedOnError(Throwable error) {
        ImLogger.debug(TAG, "notifySocketClosedOnError, callback size: " + this.mCallbacks.size());
        this.notifyIteration(callback -> callback.onSocketClosedOnError(error));
    }

    public void notifySocketConnectFailed() {
        ImLogger.debug(TAG, "notifySocketConnectFailed, callback size: " + this.mCallbacks.size());
        this.notifyIteration(new SocketConnectFailedNotifier());
    }

    public void notifySocketConnected() {
        ImLogger.debug(TAG, "notifySocketConnected, callback size: " + this.mCallbacks.size());
        this.notifyIteration(new SocketConnectedNotifier());
    }

    public void notifyStartSocketConnect() {
        ImLogger.debug(TAG, "notifyStartSocketConnect, callback size: " + this.mCallbacks.size());
        this.notifyIteration(new SocketStartNotifier());
    }

    public void removeCallback(SocketCallback callback) {
        this.mCallbacks.remove(callback);
    }

    /**
     * getBiz is read on every data delivery, so its value at that moment decides whether the
     * callback receives the data.
     */
    public interface SocketCallback {

        int getBiz();

        void onDataReceived(byte[] content, long[] identities);

        void onSocketClosed();

        void onSocketClosedOnError(Throwable t);

        void onSocketConnectFailed();

        void onSocketConnected();

        void onStartSocketConnect();

    }
}
