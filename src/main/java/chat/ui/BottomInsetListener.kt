/*
 * Listens for window insets, stores the navigation bar's bottom inset in the fragment's baseHeight
 * and returns the insets unchanged, so later inset handling still sees them.
 */
package chat.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * 底部导航栏 Inset 监听器。
 * 记录导航栏占用的底部高度。
 */
internal class BottomInsetListener(
    private val fragment: GroupChatFragment
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        fragment.baseHeight = systemBars.bottom
        return insets
    }
}
