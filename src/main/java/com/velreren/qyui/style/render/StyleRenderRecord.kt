package com.velreren.qyui.style.render

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.render.manager.ViewRender

/**
 * What a view was last rendered with: the style set and its changeId at that time, the
 * ViewRender that serves the view, and records of inner views under tags ("T" text, "I" icon).
 * A view whose record still matches is not rendered again.
 */
class StyleRenderRecord {
    private var styleSet: StyleSet? = null
    private var changeId: Long = 0

    var viewRender: ViewRender<*>? = null

    var tags: HashMap<String, Any>? = null
        private set

    fun recordStyleSet(styleSet: StyleSet?) {
        this.styleSet = styleSet
        changeId = styleSet?.changeId ?: 0
    }

    fun record(styleSet: StyleSet?) {
        recordStyleSet(styleSet)
    }

    /** True when the same style set was recorded and it has not changed since. */
    fun matches(styleSet: StyleSet): Boolean {
        return this.styleSet === styleSet && changeId == styleSet.changeId
    }

    fun putTag(key: String, value: Any) {
        val map = tags ?: HashMap<String, Any>().also { tags = it }
        map[key] = value
    }
}
