/*
 * Shows a vertical letter index whose selected letter gets a highlighted circle and a floating
 * bubble that follows the finger. Setting letters rebuilds one child per letter, and setting
 * selectedPosition repaints the highlight, so touch handling only has to change selectedPosition.
 * Down and move events map the touch to an index, show and place the bubble, then tell
 * onLetterSelectedListener. Up starts a fade animator and keeps it in bubbleView.tag, so the next
 * touch can cancel it before showing the bubble again. The theme field picks colors and the bubble
 * image, and is read on every rebuild and repaint.
 */
package com.iqiyi.interact.wechat.at

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import im.atuser.ui.SliderAlphaUpdater
import im.atuser.ui.SliderBarAnimatorListener
import com.iqiyi.interact.wechat.R
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import app.theme4.ThemedResources
import app.display.DensityUtils

class SliderBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.we_chat_layout_slider_bar, this)

    /**
     * Stays public so the fade listeners built on release can reach the bubble.
     */
    @JvmField val bubbleView: View = rootView.findViewById(R.id.bubble_view)
    private val bubbleBg: QiyiDraweeView = rootView.findViewById(R.id.bubble_bg)
    private val bubbleText: TextView = rootView.findViewById(R.id.bubble_text)
    private val lettersView: LinearLayout = rootView.findViewById(R.id.letters_view)

    /**
     * Any index is accepted; an index outside the letters leaves every letter unhighlighted.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            updateLetterColors()
        }

    var onLetterSelectedListener: ((String) -> Unit)? = null

    /**
     * Each letter gets a square box whose side is the 8dp text size (cut to whole pixels) plus
     * 6dp, with the text centred in it. The colors are redone at the end so the new children match
     * selectedPosition.
     */
    var letters: List<String> = emptyList()
        set(value) {
            field = value
            lettersView.removeAllViews()
            for (letter in field) {
                val letterSize =
                    DensityUtils.dpToPxFloat(context, 8f)
                lettersView.addView(
                    RelativeLayout(context).apply {
                        addView(TextView(context).apply {
                            text = letter
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, letterSize)
                            setTextColor(
                                ThemedResources.getThemedColor(
                                    org.velreren.context.R.color.base_level2_CLR, context, theme
                                )
                            )
                        }, RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                        ).apply {
                            addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                        })
                    },
                    FrameLayout.LayoutParams(
                        letterSize.toInt() + DensityUtils.dpToPxWithContext(
                            context,
                            6f
                        ), letterSize.toInt() + DensityUtils.dpToPxWithContext(context, 6f)
                    )
                )
            }

            updateLetterColors()
        }

    /**
     * Children that are not RelativeLayout are skipped. Only the child at selectedPosition gets a
     * themed green oval and white text; every other child loses its background and goes back to
     * the base text color.
     */
    fun updateLetterColors() {
        for (i in 0 until lettersView.childCount) {
            val child = lettersView.getChildAt(i) as? RelativeLayout ?: continue
            val childText = child.getChildAt(0)
            if (i == selectedPosition) {
                child.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(
                        ColorStateList.valueOf(
                            ThemedResources.getThemedColor(
                                R.color.we_chat_green_color, child.context, theme
                            )
                        )
                    )
                }

                if (childText is TextView) {
                    childText.setTextColor(Color.WHITE)
                }
            } else {
                child.background = null
                if (childText is TextView) {
                    childText.setTextColor(
                        ThemedResources.getThemedColor(
                            org.velreren.context.R.color.base_level2_CLR, child.context, theme
                        )
                    )
                }
            }
        }
    }

    /**
     * "dark" and "light" force the bubble image; any other value, null included, follows the app's
     * night mode. Colors are read from this value when letters are set or repainted.
     */
    var theme: String? = null

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // The first child gives the row height and screen top for all rows, since every
                // letter box has the same size.
                val itemHeight = lettersView.getChildAt(0)?.height ?: 0
                val lettersPosition = intArrayOf(0, 0)
                lettersView.getChildAt(0)?.getLocationOnScreen(lettersPosition)
                // Nothing is selected until the rows are laid out, with a height above 0 and a
                // screen top above 0. With no letters there is no child, so the height check also
                // keeps coerceIn from getting an upper bound of -1.
                if (itemHeight > 0 && lettersPosition[1] > 0) {
                    // For example, a top at 400px, a row height of 40 and a rawY of 495 give 95 /
                    // 40 = 2.375, so index 2. Touches above the first row or below the last are
                    // clamped to the ends.
                    selectedPosition = ((ev.rawY - lettersPosition[1]) / itemHeight).toInt().coerceIn(
                        0,
                        letters.lastIndex
                    )
                    letters.getOrNull(selectedPosition)?.let { l ->
                        val animator = bubbleView.tag as? Animator
                        // Stops a fade still running from an earlier release, so it can't hide the
                        // bubble again while the finger is down.
                        animator?.cancel()
                        bubbleView.visibility = VISIBLE
                        bubbleView.alpha = 1f
                        bubbleText.text = letters.getOrNull(selectedPosition)
                        val isNightMode = when (theme) {
                            "dark" -> true
                            "light" -> false
                            else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
                        }
                        bubbleBg.setImageURI(if (isNightMode) "https://images.example/slider_bubble_dark.png" else "https://images.example/slider_bubble_light.png")
                        lettersView.getChildAt(selectedPosition)?.also { childView ->
                            val childPosition = intArrayOf(0, 0)
                            childView.getLocationOnScreen(childPosition)
                            val selfPosition = intArrayOf(0, 0)
                            getLocationOnScreen(selfPosition)
                            // Centres the bubble on the row: the row's top inside this view, minus
                            // half the height difference. For example, a row at 520, this view at
                            // 100, a 60px bubble and a 20px row give 420 - 20 = 400.
                            val bubbleTopMargin =
                                (childPosition[1] - selfPosition[1] - ((bubbleView.height - childView.height) / 2))
                            bubbleView.layoutParams = (bubbleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                topMargin = bubbleTopMargin
                            }
                        }

                        onLetterSelectedListener?.invoke(l)
                    }
                }
                return true  //consume event ,not pass to parent
            }

            MotionEvent.ACTION_UP -> {
                // Repaints the highlight for the last selected position once the finger lifts.
                updateLetterColors()
                val animator = ValueAnimator.ofFloat(1F, 0F)
                    .setDuration(350)
                    .apply {
                        addUpdateListener(SliderAlphaUpdater(this@SliderBarView))
                        addListener(SliderBarAnimatorListener(this@SliderBarView))
                    }
                animator.start()
                // Kept on the bubble so the next down or move can cancel this fade.
                bubbleView.tag = animator
                return true  //consume event ,not pass to parent
            }

            else -> return super.onTouchEvent(ev)
        }
    }
}
