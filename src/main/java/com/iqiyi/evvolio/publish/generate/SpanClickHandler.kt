package com.iqiyi.evvolio.publish.generate

import android.text.style.ClickableSpan

/**
 * 新建视频页的 ClickableSpan 点击处理：重置 atTriggerIndex、禁用输入框，
 * 并以点击范围 (start, end) 打开素材选择。
 */
class SpanClickHandler(
    private val activity: GenerateVideoActivity
) : (ClickableSpan, Int, Int) -> Unit {

    override fun invoke(span: ClickableSpan, start: Int, end: Int) {
        // span 参数未使用
        activity.atTriggerIndex = -1
        activity.editText?.isEnabled = false
        activity.showMaterialPicker(start to end)
    }
}
