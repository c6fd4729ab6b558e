/*
 * The stored inset feeds CommentInputView.onKeyboardHeightChanged, which subtracts it on API 35
 * and later. The insets are returned unchanged.
 */
package app.publisher.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Records the bottom navigation bar inset on the owner view.
 */
class InsetsListener(@JvmField val owner: CommentInputView) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val height = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        owner.lastWidth = height
        return insets
    }
}
