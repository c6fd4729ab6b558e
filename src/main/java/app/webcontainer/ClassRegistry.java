/*
 * Lazily created singleton that maps page tags to classes, holding the HashMap as an Object and
 * casting it on each use. The first class registered for a tag wins, and later ones are ignored.
 */
package app.webcontainer;

import java.util.HashMap;

public final class ClassRegistry {

    public static ClassRegistry instance = null;

    public static synchronized ClassRegistry getInstance() {
        if (instance == null) {
            ClassRegistry registry = new ClassRegistry();
            registry.map = new HashMap<>();
            instance = registry;
        }
        return instance;
    }

    // holds a HashMap<String, Class> keyed by tag
    public Object map = null;

    public void register(@SuppressWarnings("rawtypes") Class classObj, String fragmentPageTag) {
        // A null stored value counts as absent, so registering null leaves the tag open to a later
        // class.
        if (((HashMap<String, Class>) map).get(fragmentPageTag) != null) {
            return;
        }
        ((HashMap<String, Class>) map).put(fragmentPageTag, classObj);
    }
}
