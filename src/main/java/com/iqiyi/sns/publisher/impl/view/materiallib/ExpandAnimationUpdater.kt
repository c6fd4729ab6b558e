/*
 * Drives one frame of the bulb entrance expanding or collapsing. Each update interpolates the
 * entrance's width, corner radius and end padding between the constructor's start and end values,
 * and fades the material title. On the first forward frame it also reveals the guide layout
 * through the helper's shared entrance animator.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.TextView
import com.iqiyi.sns.publisher.impl.R
import app.display.DensityUtils

class ExpandAnimationUpdater(
        val helper: MaterialLibGuideHelper,
        val reverse: Boolean,
        val paddingStartEnd: Int,
        val paddingEndEnd: Int,
        val startWidth: Int,
        val endWidth: Int,
        val startRadius: Int,
        val endRadius: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        val titleView: TextView = helper.materialTitleView
        val entranceAnimator = helper.entranceAnimator
        val guideLayout = helper.guideLayout
        val bulbEntrance = helper.bulbEntrance
        // In reverse the title alpha follows the animated value. Going forward it uses 1 - 2 *
        // value, so the title is already at 0 when value reaches 0.5.
        titleView.alpha = if (reverse) value else 1 - 2 * value

        val layoutParams = bulbEntrance.layoutParams
        // A value of 1 yields startWidth and 0 yields endWidth. For example, startWidth 200,
        // endWidth 100 and value 0.5 give (200 - 100) * 0.5 + 100 = 150.
        layoutParams.width = ((startWidth - endWidth) * value + endWidth).toInt()
        bulbEntrance.layoutParams = layoutParams

        (bulbEntrance.background as? LayerDrawable)
                ?.let {
                    (it.findDrawableByLayerId(R.id.layer1) as? GradientDrawable)?.cornerRadius =
                            (startRadius - endRadius) * value + endRadius
                    (it.findDrawableByLayerId(R.id.layer2) as? GradientDrawable)?.cornerRadius =
                            (startRadius - endRadius) * value + endRadius
                }
        // Left padding is fixed at 6dp. Only the end padding is interpolated, using the same
        // formula as the width.
        bulbEntrance.setPadding(
                DensityUtils.dpToPxWithContext(helper.context, 6f),
                bulbEntrance.paddingTop,
                ((paddingStartEnd - paddingEndEnd) * value + paddingEndEnd).toInt(),
                bulbEntrance.paddingBottom)
        // Because this block makes the layout VISIBLE, later frames skip it. The screenshot fade
        // runs only if ScreenshotGuideRunnable has already marked the picture guide shown.
        if (value > 0 && !reverse && guideLayout.visibility == View.GONE) {
            guideLayout.visibility = View.VISIBLE
            guideLayout.alpha = 0f
            entranceAnimator.setTarget(guideLayout)
            entranceAnimator.start()
            if (helper.picGuideShowed) {
                val anim = ObjectAnimator.ofFloat(helper.screenShotView, "alpha", 0.0f, 1.0f)
                anim.setDuration(150).start()
            }
        }
    }

}
