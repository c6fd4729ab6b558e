/*
 * Keeps one ThemeManager per theme key, plus a lazily built default instance. Each instance holds
 * a Theme looked up in ThemeCache and a ViewRenderManagerRetriever built with a reference to that
 * instance. The companion's static helpers go through the default instance from getInstance().
 * They return render managers for a Context or View, read a Color style's value by reference, and
 * read or write the style name stored per theme key in styleCache. When an instance is built, any
 * style name already cached for its key is applied to its StyleProviderManager, so a name set
 * earlier carries over to instances created later.
 */
package app.style.theme

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.render.manager.BaseViewRenderManager
import com.velreren.qyui.style.render.manager.ViewRenderManagerRetriever
import com.velreren.qyui.style.render.provider.StyleProviderManager
import com.velreren.qyui.utils.Logger2
import app.lookup.KeyValueResolver
import app.lookup.Theme
import app.lookup.ThemeCache
import app.lookup.ThemeCacheLoader
import app.style.CssTokens
import java.util.concurrent.ConcurrentHashMap

/**
 * One theme's state: its key, the Theme it reads styles from, and a render manager retriever.
 */
class ThemeManager(@JvmField val themeKey: String) {
    @JvmField
    var provider: Theme? = null
    /**
     * Created once per instance with a reference to it; the static getRenderManager helpers reach
     * it only through the default instance.
     */
    @JvmField
    val renderManager = ViewRenderManagerRetriever(this)

    /**
     * Returns the Theme assigned by create or initDefault. When none is set, it asks
     * ThemeCacheLoader for the cached theme under themeKey (passing true), and that call still
     * returns null.
     */
    fun getProvider(): Theme? {
        if (provider == null) {
            ThemeCacheLoader.getCachedTheme(themeKey, true)
            provider = null
        }
        return provider
    }

    companion object {
        /**
         * Instances by theme key; create adds to it and getInstance(themeKey) reads it.
         */
        @JvmField
        val instances = HashMap<String, ThemeManager>()
        /**
         * Source of each instance's Theme, looked up by theme key and cast to Theme?.
         */
        private val defaultProvider = ThemeCache

        /**
         * Style name per theme key. setStyleName writes it; create, initDefault and getStyleName
         * read it. The ConcurrentHashMap starts with capacity 1.
         */
        @JvmField
        val styleCache = KeyValueResolver().apply { map = ConcurrentHashMap(1) }
        @JvmField
        var current: ThemeManager? = null

        /**
         * Double-checked creation: the outer check skips the lock once current is set, and the
         * inner check stops two threads that both saw null from each running initDefault.
         */
        @JvmStatic
        fun getInstance(): ThemeManager {
            if (current == null) {
                synchronized(ThemeManager::class.java) {
                    if (current == null) {
                        initDefault()
                    }
                }
            }
            return current!!
        }

        /**
         * Registers the instance for s before its Theme is set, then applies any style name cached
         * for s. getProvider()!! throws if a name is cached but ThemeCache returned no Theme for
         * s.
         */
        fun create(s: String): ThemeManager {
            val instance = ThemeManager(s)
            instances[s] = instance
            instance.provider = defaultProvider.getTheme(s) as Theme?
            (styleCache.resolve(s) as String?)?.let {
                (instance.getProvider()!!.provider as StyleProviderManager).setProviderByName(it)
            }
            Logger2.debug("QyUi", "checkAndInitialize set styleName:",
                styleCache.resolve(s))
            return instance
        }

        /**
         * The same double-checked pattern, per key. The inner branch returns the newly created
         * instance directly; otherwise the map is read again after the lock.
         */
        @JvmStatic
        fun getInstance(themeKey: String): ThemeManager {
            if (themeKey == null) {
                return getInstance()
            }
            if (instances[themeKey] == null) {
                synchronized(ThemeManager::class.java) {
                    if (instances[themeKey] == null) {
                        return create(themeKey)
                    }
                }
            }
            return instances[themeKey]!!
        }

        /**
         * Mirrors create for the fixed key "base_layout", but stores the result in current instead
         * of instances. So getInstance("base_layout") builds a separate instance through create.
         */
        fun initDefault() {
            current = ThemeManager("base_layout")
            current!!.provider = defaultProvider.getTheme(current!!.themeKey) as Theme?

            (styleCache.resolve(current!!.themeKey) as String?)?.let {
                (current!!.getProvider()!!.provider as StyleProviderManager).setProviderByName(it)
            }

            Logger2.debug("QyUi", "checkAndInitialize set styleName:",
                styleCache.resolve(current!!.themeKey))
        }

        @JvmStatic
        fun getRenderManager(context: Context): BaseViewRenderManager {
            return getInstance().renderManager.getRenderManager(context)
        }

        /**
         * Looks colorRef up in the default theme's current style provider. Only a Color style
         * yields a value, its attribute converted to Int; a missing provider or any other style
         * logs an error and returns 0.
         */
        @JvmStatic
        fun getColor(context: Context, colorRef: String): Int {
            val provider = getInstance().getProvider()
            val style: AbsStyle<*>? = (provider?.provider as StyleProviderManager?)?.currentProvider?.getStyle(colorRef)
            return if(style is Color) {
                (style.attribute as Number).toInt()
            } else {
                Logger2.error("QyUi", "cannot get color: ", colorRef, " form: ", getInstance().getProvider())
                0
            }
        }

        /**
         * context is not used; the name comes from styleCache under the default instance's key, or
         * null if none was set.
         */
        @JvmStatic
        fun getStyleName(context: Context): String? {
            return styleCache.resolve(getInstance().themeKey) as String?
        }

        /**
         * Sets CssTokens.defaultMode, records the name in styleCache so instances built later
         * reuse it, and switches the provider by name. Because getInstance(key) resolves through
         * instances rather than current, the switch applies to that map's entry for the default
         * key, created on first call.
         */
        @JvmStatic
        fun setStyleName(context: Context, styleName: String) {
            val key = getInstance().themeKey
            CssTokens.defaultMode= styleName
            var themeKey: String? = getInstance(key).themeKey
            if (themeKey != null && styleName != null) {
                Logger2.debug("QyUi","set themeName:",themeKey,",styleName:",styleName)
                styleCache.map[themeKey] = styleName
            }
            (getInstance(key).getProvider()?.provider as StyleProviderManager?)?.setProviderByName(styleName)
        }

        /**
         * Uses the lifecycle-aware lookup when the view's context is a LifecycleOwner, such as a
         * FragmentActivity, and the plain Context lookup otherwise.
         */
        @JvmStatic
        fun getRenderManager(v: View): BaseViewRenderManager {
            return if (v.context is LifecycleOwner) {
                getInstance().renderManager.getRenderManagerFor(v.context as LifecycleOwner, v.context)
            } else getInstance().renderManager.getRenderManager(v.context)
        }
    }
}
