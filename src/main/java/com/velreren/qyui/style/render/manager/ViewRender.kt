package com.velreren.qyui.style.render.manager

import android.view.View
import app.lookup.Theme
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.render.RenderParams
import com.velreren.qyui.style.render.RenderPolicy
import com.velreren.qyui.style.render.StyleRenderRecord
import com.velreren.qyui.style.render.StyleRenderer
import com.velreren.qyui.style.render.ViewRenderTags
import com.velreren.qyui.utils.Logger2

/**
 * 负责渲染单个视图，并缓存渲染器和 StyleRenderRecord 对象
 */
open class ViewRender<V : View>(val recorder: StyleRenderRecord) {

    // 要渲染的 View
    // The view to be rendered
    var view: V? = null

    /**
     * Contravariant, so a renderer written for a supertype of V can be used.
     */
    var renderer: StyleRenderer<in V>? = null
    /**
     * Kept so that RerenderTask can replay the last render after a style change.
     */
    var lastParams: RenderParams? = null

    var theme: Theme? = null

    // 是否已渲染过该 Style, 返回 true 时不再重新设置
    // Whether the Style has already been rendered; if true it is not set again
    open fun checkRecorder(view: V, recorder: StyleRenderRecord, styleSet: StyleSet): Boolean {
        return recorder.matches(styleSet)
    }

    // 调用渲染 view，可在子类中修改使用的 Renderer
    // Invoking the render() method of StyleRenderer, this method can be overridden.
    open fun invokeRender(v: V, params: RenderParams) {
        // Throws if no renderer has been set. The manager getters assign one after
        // createViewRender.
        renderer!!.render(v, params)
    }

    fun render(styleSet: StyleSet, scaleType: Int, scaleLevel: Int) {
        renderWithParams(RenderParams(styleSet, RenderPolicy.DEFAULT, scaleType, scaleLevel))
    }

    fun renderWithParams(params: RenderParams) {

        // Both the view and params.styleSet must be non-null, otherwise !! throws.
        val view: V = this.view!!
        val styleSet: StyleSet? = params.styleSet
        if (checkRecorder(view, recorder, styleSet!!)) {
            return
        }
        // Stored only when a render actually happens; a matching style set returns before this
        // point.
        lastParams = params

        invokeRender(view, params)

        // Recording after rendering lets the next call with the same style set be skipped. The
        // view tag lets getRecorder find this recorder again.
        recorder.recordStyleSet(styleSet)
        view.setTag(ViewRenderTags.viewRenderTagKey, recorder)
    }

    fun renderByClassName(cssClassName: String) {
        renderByName(null, cssClassName)
    }

    /**
     * @param cssSelector    Css 选择器
     * @param cssClassName   Css 类名称
     */
    fun renderByName(cssSelector: String?, cssClassName: String) {
        // Without a theme no StyleSet can be created, so the call logs and returns.
        val styleSet = if (theme != null) {
            theme!!.createStyle(cssSelector, cssClassName, null)
        } else {
            null
        }
        if (styleSet == null) {
            Logger2.debug("ViewRender", cssClassName, "'s StyleSet is null. and theme is ", theme)
            return
        }
        render(styleSet, -2, -2)
    }

    /**
     * 视图渲染时发生的异常
     * The exception that occurred when the view was rendered.
     */
    class ViewRenderException(msg: String) : RuntimeException(msg)
}
