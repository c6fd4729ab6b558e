/*
 * Resolves module names to Module instances through one shared instance held in SingletonHolder
 * and two concurrent maps. getModule checks the loaded map first, falls back to the registered
 * map, and copies a registered hit into the loaded map so later lookups end at the first map. A
 * null or empty name skips both maps and yields an EmptyModule.
 */
package app.modules;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;


import debug.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

public final class ModuleManager2 {

    public ConcurrentHashMap<String, Module> loadedModules;
    /**
     * Entries here are looked up but never removed by getModule, so a promoted module ends up in
     * both maps.
     */
    public ConcurrentHashMap<String, Module> registeredModules;

    public static final class SingletonHolder {
        public static final ModuleManager2 INSTANCE = new ModuleManager2();
    }

    {
        loadedModules = new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();

        registeredModules = new ConcurrentHashMap<>();
        new Handler(Looper.getMainLooper());
    }

    public final Module getModule(String moduleName) {
        Module pPBaseCommunication;
        ConcurrentHashMap<String, Module> loaded = loadedModules;
        if (!TextUtils.isEmpty(moduleName)) {
            pPBaseCommunication = loaded.get(moduleName);
            if (pPBaseCommunication == null) {
                pPBaseCommunication = registeredModules.get(moduleName);
                if (pPBaseCommunication == null) {
                    // A non-empty name found in neither map fails hard, e.g. "abc" throws
                    // RuntimeException("module not found abc").
                    throw new RuntimeException("module not found ".concat(moduleName));
                } else if (!TextUtils.isEmpty(moduleName)) {
                    // Registered but not yet loaded: move it into the loaded map
                    String message = "[ModuleManager] " + DebugLog.joinArgs("ModuleManager->registerModule:", moduleName);
                    if (message != null && DebugLog.enabled) {
                        Log.v("PaoPao", message);
                    }
                    // Promotion happens after the log line; a concurrent caller may put the same
                    // instance again, which leaves the map unchanged in effect.
                    loaded.put(moduleName, pPBaseCommunication);
                }
            }
        } else {
            if (DebugLog.enabled) {
                Log.v("PaoPao", "[ModuleManager] ModuleManager->getModule fail:");
            }
            // A new EmptyModule is made on each such call and is stored in neither map.
            pPBaseCommunication = new EmptyModule();
        }
        return pPBaseCommunication;
    }
}
