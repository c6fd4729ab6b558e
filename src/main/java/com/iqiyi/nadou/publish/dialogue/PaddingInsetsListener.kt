/*
 * Pads the attached view at the top by basePaddingTop plus the system-bar top inset and zeroes its
 * bottom padding. It also gives the activity's suggestion layout a bottom padding equal to the
 * system-bar bottom inset.
 */
package com.iqiyi.nadou.publish.dialogue

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class PaddingInsetsListener(
    private val basePaddingTop: Int,
    private val activity: ChangeDialoguePublishActivity,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // 设置顶部布局的 padding，包含状态栏高度
        v.setPadding(
            v.paddingLeft,
            basePaddingTop + systemInsets.top,
            v.paddingRight,
            0,
        )

        // 更新底部布局的底部padding
        activity.aiSuggestWordsLayout?.let {
            val newPaddingBottom = systemInsets.bottom
            it.setPadding(
                it.paddingLeft,
                it.paddingTop,
                it.paddingRight,
                newPaddingBottom,
            )
        }

        // The insets are returned unconsumed, so they keep propagating.
        return insets
    }
}
