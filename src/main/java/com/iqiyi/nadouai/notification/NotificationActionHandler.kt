/*
 * Runs one of two actions chosen by kind and casts target to match. Kind 0 treats target as a
 * MutableState<Float> and adds only negative drag amounts to it. Any other kind treats target as a
 * StoryPublishFragment: it shows a temporary tip popup over the fragment's activity, records a
 * shared-preference flag and reports the edit text's height to the fragment's callback.
 */
package com.iqiyi.nadouai.notification

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.MutableState
import app.publish.story.StoryPublishFragment
import app.zaldaza.SharedPrefsHelper
import app.effects.AnimatedPopupWindow
import app.effects.DismissIfShowingTask
import app.effects.SlideInFadeInListener
import app.graphics.ColorUtils2
import com.iqiyi.evvolio.publish.R
import text.ViewUtils2
import app.display.DensityUtils
import statusbar.StatusBarUtils

class NotificationActionHandler(
    private val target: Any,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(change: Any?, dragAmount: Any?) {
        when (kind) {
            0 -> {
                val state = target as MutableState<Float>
                // Positive amounts are dropped, so the value can only decrease: starting from 0,
                // drags of -12 and then +5 leave -12.
                if ((dragAmount as Float) < 0f) {
                    state.value = state.value + dragAmount
                }
            }

            else -> {
                // Any non-zero kind requires a StoryPublishFragment target; a target of another
                // type fails the cast.
                val fragment = target as StoryPublishFragment
                val activity = fragment.requireActivity()
                val popup = AnimatedPopupWindow()
                val contentView = LayoutInflater.from(activity)
                    .inflate(R.layout.popup_nd_publish_top_tip, null)
                popup.anchorView = contentView
                val tvMessage = contentView?.findViewById<TextView?>(R.id.tv_message)
                contentView?.let { view ->
                    popup.setContentView(view)
                    popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    popup.isOutsideTouchable = false
                    popup.isFocusable = false
                    popup.setBackgroundDrawable(ColorDrawable(0))
                }
                val bgColor = ColorUtils2.parseColorOrDefault(0, "#FFFFFF")
                contentView?.setBackgroundColor(bgColor)
                contentView?.let {
                    ViewUtils2.clipToRoundedCorners(30f, it)
                }
                val textColor = ColorUtils2.parseColorOrDefault(0, "#000000")
                tvMessage?.setTextColor(textColor)
                // Sum of the status bar height and the converted 56f; it becomes the popup's y
                // offset from the top.
                val statusBarHeight = StatusBarUtils.getStatusBarHeight(fragment.requireActivity()) +
                        DensityUtils.dpToPxWithContext(fragment.activity, 56f)
                // The popup is shown only while the activity is alive, so no window is attached to
                // a finishing or destroyed activity; the preference write and callback below run
                // either way.
                if (!activity.isFinishing && !activity.isDestroyed && !popup.isDismissing) {
                    tvMessage?.text = "排队中，可至「我的-草稿箱」查看"
                    val decorView = activity.window.decorView.rootView
                    contentView?.let { _ ->
                        popup.showAtLocation(decorView, 49, 0, statusBarHeight)
                        contentView.viewTreeObserver.addOnGlobalLayoutListener(
                            SlideInFadeInListener(contentView)
                        )
                        contentView.postDelayed(DismissIfShowingTask(popup), 5000L)
                    }
                }
                SharedPrefsHelper.putBoolean(fragment.context, "nd_publish_create_success", true, true)
                fragment.callback.onInputHeightChanged(fragment.editText?.height)
            }
        }
    }
}
