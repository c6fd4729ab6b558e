/*
 * Applies navigation-bar insets to two views of PublishEntranceActivity. The close icon's bottom
 * margin becomes 10dp plus the bottom inset. The blur target's height is derived from the status
 * bar height plus that inset. The listener is attached to the close icon by applyWindowInsets2. It
 * returns the insets it receives.
 */
package com.iqiyi.evvolio.publish.entrance

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import app.display.DensityUtils
import app.display.ScreenUtils2

class NavBarInsetsListener(
    private val activity: PublishEntranceActivity
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only the navigation-bar inset is used, and only its bottom edge.
        val navInsets: Insets = insets.getInsets(Type.navigationBars())
        val closeIconView = activity.closeIconView
        val marginLayoutParams = closeIconView?.layoutParams as? MarginLayoutParams
        marginLayoutParams?.let {
            val activity = activity
            // For example, at density 3 this is 30px, so with a 48px inset the margin becomes
            // 78px.
            val bottomMargin = DensityUtils.dpToPxWithContext(activity, 10.0f)
            val bottomInset = navInsets.bottom
            it.bottomMargin = bottomMargin + bottomInset
            val closeIconView = activity.closeIconView
            // Assigning the layout params again makes the view pick up the new margin.
            closeIconView?.layoutParams = marginLayoutParams
        }
        val blurTargetView = activity.blurTargetView
        val blurLayoutParams = blurTargetView?.layoutParams
        if (blurLayoutParams != null) {
            val statusBarHeight = ScreenUtils2.getStatusBarHeight(activity)
            val navBarHeight = navInsets.bottom
            val totalHeight = navBarHeight + statusBarHeight
            val clipFraction = 0.6048387f
            // For example, a 72px status bar plus a 48px inset gives 120 / 0.6048387 ≈ 198.4,
            // which toInt truncates to 198px.
            blurLayoutParams.height = (totalHeight / clipFraction).toInt()
            val blurTargetView2 = activity.blurTargetView
            blurTargetView2?.layoutParams = blurLayoutParams
        }
        return insets
    }
}
