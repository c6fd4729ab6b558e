/*
 * Keeps weak references to every ViewRender it creates, so style changes can re-render them on the
 * main thread without keeping views alive. destroy stops later rerenders, drops the list and
 * unregisters from the provider.
 */
package com.velreren.qyui.style.render.manager

import android.content.Context
import app.style.theme.ThemeManager
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.render.provider.StyleProviderManager
import java.lang.ref.WeakReference
import java.util.LinkedList

class WeakViewRenderManager(qyUi: ThemeManager, context: Context) : BaseViewRenderManager(qyUi, context) {

    /**
     * Collected entries are never pruned one by one; only destroy clears the list.
     */
    val observers = LinkedList<WeakReference<ViewRender<*>>>()
    var destroyed = false

    override fun onViewRenderCreated(viewRender: ViewRender<*>) {
        observers.add(WeakReference(viewRender))
    }

    fun destroy() {
        if (!destroyed) {
            destroyed =true
            observers.clear()

            if (null != theme) {
                val provider = theme.provider
                if (null != provider) {
                    val styleProviderManager = provider as StyleProviderManager
                    synchronized(styleProviderManager) {
                        styleProviderManager.renderObservers.remove(this)
                    }
                }
            }
        }
    }

    /**
     * The re-render is deferred to the main looper. RerenderTask checks destroyed again, since
     * destroy may run before it does.
     */
    override fun onChange(t: StyleProvider2) {
        if (destroyed) {
            return
        }
        mainHandler.post(RerenderTask(this))
    }
}
