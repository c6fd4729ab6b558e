/*
 * Finds or creates the ViewRender for a view and keeps it on the view's StyleRenderRecord tag, so
 * later calls reuse it. The renderer is chosen by view kind from one registry shared by all
 * managers. Construction registers the manager as an observer on the theme's provider. Subclasses
 * decide through onViewRenderCreated whether new renders are tracked.
 */
package com.velreren.qyui.style.render.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.lookup.Theme
import app.lookup.ThemeCacheLoader
import stylechange.StyleChangeListener
import app.style.theme.ThemeManager
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.render.StyleRenderRecord
import com.velreren.qyui.style.render.StyleRenderer
import com.velreren.qyui.style.render.ViewRenderTags
import com.velreren.qyui.style.render.provider.StyleProviderManager

/**
 * 获取和缓存 ViewRender 的管理器。对外隐藏了 ViewRender 及内部 Recorder 的实现。
 * A manager that gets and caches ViewRender. The implementation of ViewRender and Internal Recorder is hidden from the outside world.
 *
 * ViewRender 会持有 View 的引用，因此在 View 不用时必须取消引用。否则会造成内存泄漏。
 * ViewRender will hold a reference to the View, so it must be cancel the reference when the View is not in use. Otherwise there will be a memory leak.
 */
abstract class BaseViewRenderManager(qyUi: ThemeManager, context: Context) : StyleChangeListener<StyleProvider2> {

    companion object {
        @JvmField
        val defaultRenders = RendererRegistry()

        /**
         * A null or untagged view gets a fresh record that is not stored here;
         * ViewRender.renderWithParams sets the tag after the first render.
         */
        @JvmStatic
        fun getRecorder(view: View?): StyleRenderRecord {
            val tag = view?.getTag(ViewRenderTags.viewRenderTagKey)

            if (tag is StyleRenderRecord) {
                return tag
            }
            return StyleRenderRecord()
        }
    }

    val theme: Theme? = qyUi.provider
    val name: String = qyUi.themeKey
    val mainHandler = Handler(Looper.getMainLooper())

    init {
        theme?.provider?.let {
            (it as StyleProviderManager).addObserver(this)
        }
    }

    abstract fun onViewRenderCreated(viewRender: ViewRender<*>)

    val renders: RendererRegistry = defaultRenders

    /**
     * Links recorder and render, copies the theme (which may be null) and the view, then calls the
     * hook. The caller sets the renderer.
     */
    fun <V : View> createViewRender(view: V, recorder: StyleRenderRecord): ViewRender<V> {
        val viewRender = ViewRender<V>(recorder)
        recorder.viewRender = viewRender

        viewRender.theme = theme
        if (viewRender.theme == null) {
            ThemeCacheLoader.getCachedTheme(name, false)
            viewRender.theme = null
        }

        viewRender.view = view

        onViewRenderCreated(viewRender)
        return viewRender
    }

    /**
     * Lookup uses the exact runtime class, so a subclass of a registered type falls back to
     * viewRenderer.
     */
    fun getViewRender(v: View): ViewRender<*> {
        val recorder = getRecorder(v)
        var viewRender = recorder.viewRender

        if (viewRender == null) {
            viewRender = createViewRender(v, recorder)
            @Suppress("UNCHECKED_CAST")
            viewRender.renderer = (renders.rendererCache[v.javaClass] as StyleRenderer<in View>?) ?: renders.viewRenderer
            recorder.viewRender = viewRender
        }
        return viewRender
    }

    /**
     * A render that already exists is returned unchanged, keeping whatever renderer an earlier
     * call gave it.
     */
    fun getImageViewRender(v: ImageView): ViewRender<*> {
        val recorder = getRecorder(v)
        var render = recorder.viewRender

        if (render == null) {
            render = createViewRender(v, recorder)
            render.renderer = renders.imageViewRenderer
        }

        return render
    }

    fun getTextViewRender(v: TextView): ViewRender<*> {
        val recorder = getRecorder(v)
        var renderer = recorder.viewRender
        if (renderer == null) {
            renderer = createViewRender(v, recorder)
            renderer.renderer = renders.textViewRenderer
        }
        return renderer
    }
}
