/*
 * ViewRender for CombinedTextView that also styles the embedded text view and records that style
 * separately under tag key "T".
 */
package com.velreren.qyui.style.render.manager

import target.AvatarAttributeTarget
import app.widget2.CombinedTextView
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.render.TextViewStyleRender
import com.velreren.qyui.style.render.RenderParams
import com.velreren.qyui.style.render.StyleRenderRecord

class CombineViewRender<V : CombinedTextView>

/**
 * constructor.
 *
 * @param recorder A recorder for CombinedTextView.
 */
(recorder: StyleRenderRecord) :
        ViewRender<V>(recorder) {

    /**
     * The render is skipped only when both the outer record and the "T" record match. A hidden
     * text view always forces a re-render.
     */
    override fun checkRecorder(view: V, recorder: StyleRenderRecord, styleSet: StyleSet): Boolean {
        return if (super.checkRecorder(view, recorder, styleSet)) {
            if (view.isTextViewVisible()) {
                val textRecorder = recorder.tags?.get("T") as StyleRenderRecord?
                textRecorder?.matches(styleSet) ?: false
            } else {
                false
            }
        } else false
    }

    /**
     * The inner text is styled only when the renderer is a TextViewStyleRender and the text is
     * visible. Avatar targets apply the QYC style set themselves; other views go through
     * textStyle.
     */
    override fun invokeRender(v: V, params: RenderParams) {
        super.invokeRender(v, params)

        val renderer = renderer

        if (renderer is TextViewStyleRender<*>) {
            if (v.isTextViewVisible()) {

                val textView = v.textView
                if (v is AvatarAttributeTarget) {
                    v.applyModeStyle(params.styleSet?.mQYCStyleSet)
                } else {
                    renderer.textStyle.safeRender(textView, params)
                }

                val textRecorder = StyleRenderRecord()
                textRecorder.recordStyleSet(params.styleSet)
                recorder.putTag("T", textRecorder)
            }
        }
    }
}
