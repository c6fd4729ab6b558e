/*
 * Pads the attached view and the activity's title bar to fit the system bars: the view gets the
 * bottom inset plus a fixed extra, and the title bar moves below the status bar and grows by the
 * same top inset.
 */
package com.iqiyi.evvolio.publish.style

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.display.DensityUtils

class InsetsListener constructor(
  private val extraBottomPadding: Int,
  private val activity: ChangeStyleTemplateActivity
) : OnApplyWindowInsetsListener {

  override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
    val insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())

    // 将底部导航栏高度加上额外间距设置为view的底部pad
    val bottomMargin = insets.bottom + extraBottomPadding;
    // Top padding is forced to 0, so any top padding the view had is dropped. For example, a
    // bottom inset of 48px with an extra of 20 gives 68px.
    view.setPadding(view.paddingLeft, 0, view.paddingRight, bottomMargin);

    //TitleBar设置适配
    activity.titleBar?.let {
      it.setPadding(it.paddingLeft, insets.top, it.paddingRight, it.paddingBottom)
    }
    // 同时调大TitleBar的高度
    activity.titleBar?.let {
      val layoutParams = it.layoutParams
      // The height is the top inset plus 50dp, so the 50dp bar stays below the top padding set
      // just above.
      layoutParams.height = insets.top + DensityUtils.dpToPx(activity, 50f)
      it.layoutParams = layoutParams
    }

    return compat
  }
}
