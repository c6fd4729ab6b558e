/*
 * Keeps one process-wide list of WindowChangeListener objects and forwards each configuration or
 * window-size change to them in the order they were added. The instance is created lazily with
 * double-checked locking on a volatile field; the list has no locking of its own.
 */
package org.velreren.base;

import android.content.res.Configuration;

import java.util.ArrayList;

import org.velreren.screentools.WindowSizeType;

import window.size.WindowChangeListener;

public final class ConfigChangeDispatcher {

    public ArrayList<WindowChangeListener> listeners;
    public volatile static ConfigChangeDispatcher instance;

    public static ConfigChangeDispatcher getInstance() {
        if (instance == null) {
            synchronized (ConfigChangeDispatcher.class) {
                if (instance == null) {
                    instance = new ConfigChangeDispatcher();
                }
            }
        }
        return instance;
    }

    public final void dispatchConfigChange(final Configuration newConfig, final WindowSizeType windowSizeType) {
        // Returns at once when no listener is registered, covering both the null and the empty
        // list.
        if (listeners == null || listeners.size() == 0) return;
        for (final WindowChangeListener listener : listeners) {
            listener.onConfigOrWindowChange(newConfig, windowSizeType);
        }
    }

    public final void addListener(final WindowChangeListener listener) {
        if (listener == null) return;
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A listener already in the list is ignored, so registering it twice still gives one
        // callback per change.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public final void removeListener(final WindowChangeListener listener) {
        if (listener == null) return;
        if (listeners != null) {
            listeners.remove(listener);
            // The list is dropped once empty and recreated by the next addListener.
            if (listeners.size() == 0) listeners = null;
        }
    }

}
