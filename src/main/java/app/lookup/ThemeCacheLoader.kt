/*
 * Holds a process-wide concurrent cache of themes keyed by name, which is read through
 * getCachedTheme.
 */
package app.lookup

import com.velreren.qyui.utils.Logger2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal object ThemeCacheLoader {
    @JvmField
    val themeCache = ConcurrentHashMap<String, Theme>()
    private val themeInitializations = ConcurrentHashMap<String, Any>(2)
    private val mApplyThemeRetryTimes = AtomicInteger(0)

    @JvmStatic
    fun getCachedTheme(name: String, nativeTheme: Boolean): Theme? {
        // The lookup is a single concurrent get, so no lock is held.
        val theme = themeCache[name]
        // A miss returns null, but for native themes it logs first. If an initialization entry
        // exists for the name, a NullPointerException is thrown instead of returning null.
        if (theme == null && nativeTheme) {
            Logger2.logError("ThemeLoader", "getCache name=", name, " theme is null  start fallback");
            val themeInitialization = themeInitializations[name]
            Logger2.logError("ThemeLoader", "themeInitialization is null = ",
                themeInitialization == null);
            if (themeInitialization != null){
                // 不支持从初始化配置回退解析主题
                throw NullPointerException()
            }

            Logger2.logError("ThemeLoader", "fallbackArray is null = ", true)
            return null
        }
        return theme
    }
}
