/*
 * Holds one process-wide registry of skin listeners keyed by name, plus a priority queue of skin
 * updates for each SkinScope. The constructor gives every scope an empty name set and a queue
 * seeded with a default-type SkinTypeConfig, so each queue has a head from the start.
 * registerListener works only on SCOPE_ALL: it records the name, appends a weak reference to the
 * listener under that name, then hands the listener the head of that scope's queue.
 * unregisterListener drops the name together with every listener stored under it.
 */
package org.velreren.video.qyskin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import skin.config.SkinMaps;
import skin.config.SkinConfigStore;

import app.skin.ui.SkinTypeConfig;
import app.theme3.ThemeConfig;
import sharedstate.SharedState;
import holder.SingletonHolder;

import skin.SkinListener;
import skin.SkinUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

import org.velreren.video.qyskin.config.SkinScope;
import org.velreren.video.qyskin.config.SkinType;

public final class SkinManager {

    /**
     * Volatile so a thread that reads a non-null value in getInstance sees a fully built manager.
     */
    public static volatile SkinManager instance;

    // Skin names per scope and the weak listeners registered under each name
    public final SkinMaps registry;

    // Skin updates queued per scope
    public final SkinConfigStore queueRegistry;

    public SkinManager() {

        registry = new SkinMaps();
        registry.byScope = new HashMap<>(4);
        registry.byType  = new HashMap<>(8);
        Looper loopModel = Looper.getMainLooper();
        new Handler(loopModel);

        for (SkinScope scope : SkinScope.values()) {
            registry.byScope.put(scope, new HashSet<String>());
        }

        queueRegistry = new SkinConfigStore();
        queueRegistry.priorityQueues = new ConcurrentHashMap<>(4);

        // Every scope starts out with the default skin config
        for (SkinScope scope : SkinScope.values()) {
            // PriorityBlockingQueue orders updates by their own ordering, so peek returns the head
            // by that order, not necessarily the last update added.
            PriorityBlockingQueue<SkinUpdate> queue = new PriorityBlockingQueue<>();

            queue.add(new SkinTypeConfig(SkinType.TYPE_DEFAULT));

            queueRegistry.priorityQueues.put(scope, queue);
        }

        List<Object> listenerListInit = new ArrayList<>();
        listenerListInit.add(ThemeConfig.getInstance());
        listenerListInit.add(SharedState.INSTANCE);
        if (SingletonHolder.instance == null) {
            synchronized (SingletonHolder.class) {
                if (SingletonHolder.instance == null) {
                    SingletonHolder.instance = new SingletonHolder();
                }
            }
        }
        listenerListInit.add(SingletonHolder.instance);

    }


public static SkinManager getInstance() {
    if (instance == null) {
        synchronized (SkinManager.class) {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a manager.
                instance = new SkinManager();
            }
        }
    }
    return instance;
}


    /**
     * Registers a listener under the given name for all scopes and hands it
     * the current skin update right away, if there is one.
     */
public final void registerListener(String name , SkinListener listener) {
    SkinScope scope = SkinScope.SCOPE_ALL;
    HashMap<String, List<WeakReference<SkinListener>>> foggyListenerMap = registry.byType;

    // An empty name or null listener skips registration, but the lookup below still runs: a
    // listener with an empty name still receives the current update without being stored.
    if (!TextUtils.isEmpty(name) && listener != null) {
        Set<String> scopeKeys = (Set<String>) registry.byScope.get(scope);
        if (scopeKeys != null) {
            scopeKeys.add(name);
        }

        // Registering one name twice appends rather than replaces, so "home" registered twice
        // holds two weak references; these do not keep listeners alive.
        List<WeakReference<SkinListener>> listeners = foggyListenerMap.get(name);
        if (listeners == null) {
            listeners = new ArrayList<>();
            foggyListenerMap.put(name, listeners);
        }
        listeners.add(new WeakReference<>(listener));
    }

    // Apply the current skin of the scope to the listener
    PriorityBlockingQueue<SkinUpdate> queue = (PriorityBlockingQueue<SkinUpdate>) queueRegistry.priorityQueues.get(scope);
    // peek leaves the update in the queue, so every later registration receives the same head;
    // null if the queue is empty.
    SkinUpdate latestSkinUpdate = queue != null ? queue.peek() : null;

    if (listener != null && latestSkinUpdate != null) {
        // The callback runs at once on the calling thread.
        listener.onSkinUpdate(latestSkinUpdate);
    }
}


/**
 * Removes the name and all listeners registered under it.
 */
public final void unregisterListener(String name ) {

    SkinScope scope = SkinScope.SCOPE_ALL;

    if (!TextUtils.isEmpty(name)) {
        Set<String> scopeKeys = (Set<String>) registry.byScope.get(scope);
        if (scopeKeys != null) {
            scopeKeys.remove(name);
        }
        // Removing the whole list drops every listener under the name, including duplicates.
        registry.byType.remove(name);
    }
}


}
