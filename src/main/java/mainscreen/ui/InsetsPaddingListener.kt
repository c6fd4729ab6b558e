/*
 * Pads the fragment container and the optional compose view on the left, right and bottom by the
 * navigation bar insets, keeps their top padding at zero, and logs the bottom value.
 */
package mainscreen.ui

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.iqiyi.nadouai.MainActivity
import debug.DebugLog

class InsetsPaddingListener(
    private val composeView: ComposeView?,
    private val activity: MainActivity
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only navigation bars are read here, so the status bar height is never applied as
        // padding.
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val paddingLeft = systemBars.left
        val paddingBottom = systemBars.bottom
        val paddingRight = systemBars.right

        activity.fragmentContainer
            ?.setPadding(paddingLeft, 0, paddingRight, paddingBottom)

        composeView?.setPadding(paddingLeft, 0, paddingRight, paddingBottom)
        DebugLog.infoObject(
            "applyWindowInsets on parent: bottom=$paddingBottom",
            "EdgeFeature"
        )
        // Returns the insets unchanged, so none of them are consumed here.
        return insets
    }
}
