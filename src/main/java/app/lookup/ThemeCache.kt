/*
 * Process-wide lookup of Theme objects by string key, read under the object's lock; a key that is
 * not a String throws ClassCastException.
 */
package app.lookup

import java.util.concurrent.ConcurrentHashMap

/**
 * Theme cache
 */
internal object ThemeCache {
    private val themeCache: MutableMap<String, Theme> = ConcurrentHashMap(1)

    fun getTheme(key: Any): Theme? {
        synchronized(this) {
            return themeCache[key as String]
        }
    }
}
