/*
 * Turns system-bar insets into padding. On each inset pass, the view's top and bottom padding
 * become the stored base values plus the system-bar insets, the left and right padding are kept,
 * and the bottom inset is copied into the activity's bottomInset. The insets are returned
 * unconsumed, so child views still receive them.
 */
package app.publish.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window Insets 监听器 —— SAM 实现
 */
class WindowInsetsPaddingListener(
    private val paddingTopOffset: Int,
    private val paddingBottomOffset: Int,
    private val activity: BasePublishActivity
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            v.paddingLeft,
            paddingTopOffset + systemBars.top,
            v.paddingRight,
            paddingBottomOffset + systemBars.bottom
        )
        activity.bottomInset = systemBars.bottom
        return insets
    }
}
