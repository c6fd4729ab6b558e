/*
 * Holds a string-keyed table of AppHolder subclasses; each new instance starts with the single
 * entry "1" mapped to AppHolder.class.
 */
package app.registry;

import java.util.HashMap;

/**
 * Registry from string key to class type
 */
public final class TypeRegistry
{
    public HashMap<String, Class<? extends AppHolder>> typesByKey = new HashMap<>();
    public static volatile TypeRegistry instance = null;

    public TypeRegistry() {
        if (null == typesByKey) {
            typesByKey = new HashMap<>();
        }
        // The double-brace map is an anonymous HashMap subclass; only its entries are copied into
        // typesByKey, so typesByKey stays a plain HashMap.
        typesByKey.putAll(
                new HashMap<String, Class<? extends AppHolder>>()
                {{
                    put("1", AppHolder.class);
                }});
    }
}
