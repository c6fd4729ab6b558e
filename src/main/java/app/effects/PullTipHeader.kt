/*
 * A pull-to-refresh header that replaces the parent's loading views with a single tip text, then
 * fades and slides the text in as the user drags. updateDragProgress must be called on each drag
 * change. It does nothing until initLoadingView has created the text view.
 */
package app.effects

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.graphics.ColorUtils2
import org.velreren.basecore.widget.ptr.header.CircleHeaderView
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

class PullTipHeader(context: Context) : CircleHeaderView(context) {
  var textView: TextView? = null

  override fun initLoadingView(context: Context?) {
    super.initLoadingView(context)

    val tv = TextView(context).apply {
      setTextColor(ColorUtils2.parseColorOrDefault(0, "#99FFFFFF"))
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
      setGravity(Gravity.CENTER)
      setPadding(0, 20, 0, 20)
      alpha = 0f
      visibility = View.INVISIBLE
    }
    textView = tv

    val lp = RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )

    // This drops every view super.initLoadingView added, leaving only the tip text in the header.
    removeAllViews()
    addView(tv, lp)
  }

  fun updateDragProgress(dragOffset: Float, refreshHeight: Float, isRefreshing: Boolean) {
    val tv = textView ?: return
    // While refreshing, or when not pulled at all, the tip is reset and hidden.
    if (isRefreshing || dragOffset <= 0f) {
      tv.alpha = 0f
      tv.translationY = 0f
      tv.visibility = View.INVISIBLE
      return
    }

    val safeThreshold = if (refreshHeight <= 0f) 1f else refreshHeight
    // A height of zero or less is treated as 1 to avoid dividing by zero. Dragging 60 of 120 gives
    // alpha 0.5 and a translationY of 15; the slide stops at 24 once the drag passes 96.
    val progress = (dragOffset / safeThreshold).coerceIn(0f, 1f)

    if (tv.visibility != View.VISIBLE) {
      tv.visibility = View.VISIBLE
    }

    tv.alpha = progress
    tv.translationY = (dragOffset * 0.25f).coerceAtMost(24f)
  }
}
