/*
 * Lazily created singleton that maps tags to bridger classes, with creation guarded by the class
 * lock. register keeps the first entry for a tag and always stores QYWebContainerBridger.class
 * itself. getInstance fills the map before publishing; an instance built directly has a null map.
 */
package app.webcontainer;

import com.iqiyi.webcontainer.interactive.QYWebContainerBridger;

import java.util.HashMap;

public final class BridgerRegistry {

    public static BridgerRegistry instance = null;

    public static synchronized BridgerRegistry getInstance() {
        if (instance == null) {
            BridgerRegistry registry = new BridgerRegistry();
            registry.bridgers = new HashMap<>();
            instance = registry;
        }
        return instance;
    }

    public HashMap<String, Class<? extends QYWebContainerBridger>> bridgers = null;

    public final void register(String tag) {
        if (bridgers.get(tag)!=null) {
            return;
        }
        bridgers.put(tag, QYWebContainerBridger.class);
    }
}
