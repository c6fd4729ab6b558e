/*
 * An insets listener that applies nothing to the view and returns the insets it receives, so none
 * are consumed at this point.
 */
package wechat.debug

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsPassthroughListener : OnApplyWindowInsetsListener {
    // Hands the insets on unchanged
    override fun onApplyWindowInsets(
            v: View,
            windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        return windowInsetsCompat
    }
}
