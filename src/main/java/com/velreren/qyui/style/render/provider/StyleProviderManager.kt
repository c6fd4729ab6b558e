/*
 * Holds style providers by name and the current provider, and tells listeners when the current one
 * is switched. Listeners are split at registration: WeakViewRenderManager instances go to
 * renderObservers and all others go to observers. The setter takes copies of both sets under the
 * same lock as addObserver, then calls listeners outside it: general observers first, then render
 * observers, each set newest first.
 */
package com.velreren.qyui.style.render.provider

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleListener
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.render.manager.WeakViewRenderManager
import stylechange.StyleChangeListener
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * @Desc  style provider manager
 *
 * StyleProvider2.name 是 provider 的唯一标识。
 *
 * StyleProviderManager 提供 currentProvider 切换当前 provider，提供 setProviderByName 根据名字切换 currentProvider
 *
 * StyleProviderManager 切换 currentProvider 会通知所有监听者。
 */
class StyleProviderManager : StyleListener {
    /**
     * Chooses whether a switch to a different provider that has the same name still notifies.
     */
    enum class NotifyStyleChangeStrategy {
        STRICT,
        EASY
    }

    /**
     * Fixed to EASY, so replacing the provider with another one of the same name stays silent.
     */
    private val strategy: NotifyStyleChangeStrategy = NotifyStyleChangeStrategy.EASY

    private val observers = LinkedHashSet<StyleChangeListener<StyleProvider2>>()

    internal val renderObservers = LinkedHashSet<StyleChangeListener<StyleProvider2>>()

    /**
     * Locks the same monitor that the currentProvider setter uses for its snapshot.
     */
    @Synchronized
    fun addObserver(observer: StyleChangeListener<StyleProvider2>) {
        if (observer is WeakViewRenderManager) {
            renderObservers.add(observer)
        } else {
            observers.add(observer)
        }
    }

    /**
     * Keyed by provider name; setting a provider with a name already present replaces the stored
     * one.
     */
    internal val providersByName = ConcurrentHashMap<String, StyleProvider2>(4)

    var currentProvider: StyleProvider2? = null
        set(value) {
            var notify = false
            if (value != field) {
                // The first assignment, from null, never notifies.
                if (field != null) {
                    notify = true // 切换styleName应该通知change
                    if (strategy == NotifyStyleChangeStrategy.EASY) {
                        // currentProvider still returns the old value here, because field is only
                        // assigned below. Example: moving from provider "a" to a different
                        // instance also named "a" stores it but sends no callback.
                        if (value?.name == currentProvider?.name) {
                            notify = false // 确认名字相同则不必通知更新
                        }
                    }
                }
                field = value
                if (value != null) {
                    providersByName[value.name] = value
                }
                // Setting null over a provider leaves notify true, but currentProvider?.let then
                // skips every call, so no listener hears about it.
                if (notify) {
                    val clArr: Array<Any>
                    val eleArr: Array<Any>
                    synchronized(this) {
                        clArr = observers.toTypedArray()
                        eleArr = renderObservers.toTypedArray()
                    }
                    if (clArr.isNotEmpty()) {
                        // Reversed indices over insertion-ordered sets, so the listener added last
                        // is called first.
                        for (i in clArr.indices.reversed()) {
                            currentProvider?.let {
                                (clArr[i] as StyleChangeListener<StyleProvider2>).onChange(
                                    it
                                )
                            }
                        }
                    }
                    if (eleArr.isNotEmpty()) {
                        for (i in eleArr.indices.reversed()) {
                            currentProvider?.let {
                                (eleArr[i] as StyleChangeListener<StyleProvider2>).onChange(
                                    it
                                )
                            }
                        }
                    }
                }
            }
        }
    var currentName: String? = null

    /** The theme mode ("dark" or "light") a page's own manager was created for. */
    var themeMode: String? = null

    fun getProvider(name: String): StyleProvider2? {
        return providersByName[name]
    }

    /**
     * 设置当前皮肤，根据providerName
     */
    fun setProviderByName(styleProvider: String) {
        // An unknown name yields null, which clears the current provider without any callback.
        currentProvider = providersByName[styleProvider]
    }

    /**
     * A style whose value is a reference into the provider: it resolves the reference again when
     * the current provider changes.
     */
    fun addDynamicStyle(style: AbsStyle<*>) {
        // Goes into the general observers set unless the style is a WeakViewRenderManager.
        addObserver(style)
    }

    /** A style set holding reference styles: its change id moves when the provider changes. */
    fun addDynamicStyleSet(styleSet: StyleSet) {
        addObserver(styleSet)
    }

    inner class StyleProviderManagerIllegalStateException(s: String) : IllegalStateException(s)
}
