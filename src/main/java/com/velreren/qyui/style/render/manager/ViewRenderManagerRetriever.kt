/*
 * Keeps one render manager for each lifecycle owner, such as an activity, plus one shared
 * application-level manager for any other context. A request with a LifecycleOwner context looks
 * up its entry in a newest-first list and otherwise creates a manager, puts it at the front and
 * posts a LifecycleRegistrar to the main thread with this retriever as the observer. When that
 * owner reports ON_DESTROY, onStateChanged destroys its manager and drops the entry. Owners are
 * held only through weak references; their managers are held strongly until that removal.
 */
package com.velreren.qyui.style.render.manager

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.context3.AppContextHolder
import app.style.theme.ThemeManager
import com.velreren.qyui.screen.ScreenHelper
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Description 可自动感知生命周期的viewRenderManager收集器
 * 使用弱引用绑定activity
 *
 * 自动检测绑定的activity销毁并从集合中删除对应的renderer，防止内存泄漏
 *
 */
class ViewRenderManagerRetriever constructor(
    val qyUi: ThemeManager
) : GenericLifecycleObserver {

    /**
     * Newest entries sit at the front, so the owner asked for most recently is usually found
     * first.
     */
    private val lifecycleRenderers = LinkedList<Pair<WeakReference<LifecycleOwner>, WeakViewRenderManager>>()

    /**
     * Built on the first non-lifecycle request; it reads AppContextHolder.appContext at that
     * moment, so getRenderManager fills the holder before touching this.
     */
    private val mApplicationViewRenderManager: ApplicationViewRenderManager by lazy {
        ApplicationViewRenderManager(qyUi, AppContextHolder.appContext)
    }

    /**
     * Bound to the main looper, so registration runs on the main thread whichever thread asked for
     * the manager.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 根据context获取renderManager，context不是LifecycleOwner时返回application级别的renderManager
     */
    fun getRenderManager(context: Context): BaseViewRenderManager {
        if (context is LifecycleOwner) {
            return getRenderManagerFor(context, context)
        }
        // Only the first non-lifecycle call made while the holder is empty stores the application
        // context and initialises the screen helper.
        if (AppContextHolder.appContext == null) {
            val appContext = context.applicationContext
            AppContextHolder.appContext = appContext
            if (appContext is Application) {
                val applicationContext = appContext.applicationContext as Application
                ScreenHelper.screen.init(applicationContext)
            }
        }
        return mApplicationViewRenderManager
    }

    fun getRenderManagerFor(
        lifecycleOwner: LifecycleOwner,
        context: Context
    ): BaseViewRenderManager {
        val size = lifecycleRenderers.size
        if (size > 0) {
            // Fast path: the head entry is the owner added most recently.
            val cache = lifecycleRenderers.first
            if (cache?.first != null && cache.first.get() != null) {
                if (lifecycleOwner == cache.first.get()) {
                    return cache.second
                }
            }
            // Full scan, which also checks the head again; owners are compared by equality.
            for (cache in lifecycleRenderers) {
                if (cache.first != null && cache.first.get() != null) {
                    if (cache.first.get() == lifecycleOwner) {
                        return cache.second
                    }
                }
            }
        }

        // The default factory ignores lifecycleOwner and builds the manager from qyUi and context
        // alone.
        val manager = factory.createRenderNode(qyUi, lifecycleOwner, context)
        lifecycleRenderers.addFirst(
            kotlin.Pair<WeakReference<LifecycleOwner>, WeakViewRenderManager>(
                WeakReference(lifecycleOwner),
                manager
            )
        )
        try {
            // Registration is deferred by the post, and any exception from posting is swallowed;
            // the new manager is returned either way.
            mainHandler.post(LifecycleRegistrar(lifecycleOwner, this))
        } catch (ex: Exception) {
        }
        return manager
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val list = lifecycleRenderers
        if (Lifecycle.Event.ON_DESTROY == event) {
            try {
                // Iterates over a copy so that list.remove inside the loop does not break the
                // iteration.
                for (pairs in LinkedList(list)) {
                    // must check owner
                    if (pairs.first != null && pairs.first.get() != null) {
                        if (pairs.first.get() == source) {
                            // The manager is destroyed before its entry leaves the list.
                            pairs.second.destroy()
                            list.remove(pairs)
                        }
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    companion object {

        /**
         * Used as the only factory, through the factory field below.
         */
        val DEFAULT_FACTORY: RenderFactory = object : RenderFactory {
            override fun createRenderNode(
                qyUi: ThemeManager,
                lifecycleOwner: LifecycleOwner,
                context: Context
            ): WeakViewRenderManager {
                return WeakViewRenderManager(qyUi, context)
            }
        }
    }

    private val factory: RenderFactory = DEFAULT_FACTORY
}
