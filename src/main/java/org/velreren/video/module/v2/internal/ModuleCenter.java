package org.velreren.video.module.v2.internal;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.module.v2.IModuleProvider;

/**
 * The registry of v2 modules: the provider of each module name and the processes it lives in.
 * Registration runs from several threads at once (GlobalModuleAutoRegister), so both maps are
 * concurrent.
 */
public final class ModuleCenter {
    private final Map<String, IModuleProvider> providers = new ConcurrentHashMap<>();
    private final Map<String, List<String>> moduleProcessMap = new ConcurrentHashMap<>();

    private static final class Holder {
        static final ModuleCenter INSTANCE = new ModuleCenter();
    }

    public static ModuleCenter getInstance() {
        return Holder.INSTANCE;
    }

    private ModuleCenter() {
    }

    public void initModuleProcessMap(String moduleName, List<String> processList) {
        if (moduleName != null && processList != null) {
            moduleProcessMap.put(moduleName, Collections.unmodifiableList(processList));
        }
    }

    public void registerModuleProvider(String moduleName, IModuleProvider provider) {
        if (moduleName != null && provider != null) {
            providers.put(moduleName, provider);
        }
    }

    public Map<String, List<String>> getModuleProcessMap() {
        return moduleProcessMap;
    }

    /** The module registered under the name, or null when none is. */
    public Object getModule(String moduleName) {
        IModuleProvider provider = moduleName != null ? providers.get(moduleName) : null;
        return provider != null ? provider.get(moduleName) : null;
    }
}
