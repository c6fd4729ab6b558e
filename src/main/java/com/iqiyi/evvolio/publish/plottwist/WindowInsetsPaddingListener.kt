/*
 * Applies system bar insets to the plot-twist layout. The root's bottom padding grows by the
 * bottom bar, and the title bar takes the status bar height as top padding and as extra height.
 */
package com.iqiyi.evvolio.publish.plottwist

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.display.DensityUtils

class WindowInsetsPaddingListener(val baseBottomPadding: Int, val activity: PlotTwistActivity) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Recomputed from the fixed base on each dispatch, so repeated insets never stack; for
        // example, a base of 24px plus a 48px bar gives 72px.
        val bottomPadding = baseBottomPadding + bars.bottom
        // Top padding is forced to 0; the status bar space goes to the title bar (albumTitleLayout, R.id.title_bar) instead.
        view.setPadding(view.paddingLeft, 0, view.paddingRight, bottomPadding)

        activity.albumTitleLayout?.let {
            it.setPadding(
                it.paddingLeft,
                bars.top,
                it.paddingRight,
                it.paddingBottom
            )
        }

        // 动态修改高度
        activity.albumTitleLayout?.let { titleView ->
            val params = titleView.layoutParams as ViewGroup.LayoutParams
            // 高度是 50dp + 状态栏高度
            val originalHeight = DensityUtils.dpToPxWithContext(activity, 50f)
            // For example, 50dp at density 3 is 150px, and a 72px status bar makes it 222px.
            params.height = originalHeight + bars.top
            titleView.setLayoutParams(params)
        }

        return insets
    }
}
