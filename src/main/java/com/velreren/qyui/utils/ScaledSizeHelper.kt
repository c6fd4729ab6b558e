/*
 * Holds width, height and margin values for each font size level, read in pixels from the
 * QYScaleSize XML attributes, and applies the values for the app's current level.
 * getWidthMeasureSpec and getHeightMeasureSpec take a measure spec and return either an exact spec
 * for that level or the input unchanged. applyMargins rewrites the host ViewGroup's left, top and
 * bottom margins from the per-level values. LEVEL_4 drops to its lower level when allowLevel4Scale
 * is false. Values of zero or below leave the view's own sizing as it was.
 */
package com.velreren.qyui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.velreren.qyui.component.ComponentConfig
import com.velreren.qyui.component.R
import com.velreren.qyui.component.font.IFontSizeLevelProvider.FontSizeLevel
import font.FontSizeUtil

class ScaledSizeHelper(
    private val viewGroup: ViewGroup,
    context: Context,
    attrs: AttributeSet?
) {

    /**
     * Pixel sizes for LEVEL_1 to LEVEL_4 (L to XXXL). A value of 0 means unset, and any value not
     * above 0 leaves the incoming spec in place.
     */
    var widthL = 0f
    var widthXL = 0f
    var widthXXL = 0f
    var widthXXXL = 0f

    var heightL = 0f
    var heightXL = 0f
    var heightXXL = 0f
    var heightXXXL = 0f

    // margin有设置才认为有效
    var marginLeftL = 0f
    var marginLeftXL = 0f
    var marginLeftXXL = 0f
    var marginLeftXXXL = 0f

    var marginRightL = 0f
    var marginRightXL = 0f
    var marginRightXXL = 0f
    var marginRightXXXL = 0f

    var marginTopL = 0f
    var marginTopXL = 0f
    var marginTopXXL = 0f
    var marginTopXXXL = 0f

    var marginBottomL = 0f
    var marginBottomXL = 0f
    var marginBottomXXL = 0f
    var marginBottomXXXL = 0f

    /**
     * When false, LEVEL_4 is replaced by its lowFontSizeLevel in the measure methods, and the flag
     * is passed on to pickByLevel for margins.
     */
    var allowLevel4Scale = true

    init {
        // Without attributes every size stays 0, so both measure methods return their input
        // unchanged.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.QYScaleSize)
            // getDimension returns pixels after applying display metrics, and returns the current
            // field value (0) when the attribute is missing.
            widthL = a.getDimension(R.styleable.QYScaleSize_qyScaleWidthL, widthL)
            widthXL = a.getDimension(R.styleable.QYScaleSize_qyScaleWidthXL, widthXL)
            widthXXL = a.getDimension(R.styleable.QYScaleSize_qyScaleWidthXXL, widthXXL)
            widthXXXL = a.getDimension(R.styleable.QYScaleSize_qyScaleWidthXXXL, widthXXXL)

            heightL = a.getDimension(R.styleable.QYScaleSize_qyScaleHeightL, heightL)
            heightXL = a.getDimension(R.styleable.QYScaleSize_qyScaleHeightXL, heightXL)
            heightXXL = a.getDimension(R.styleable.QYScaleSize_qyScaleHeightXXL, heightXXL)
            heightXXXL = a.getDimension(R.styleable.QYScaleSize_qyScaleHeightXXXL, heightXXXL)

            marginLeftL = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftL, marginLeftL)
            marginLeftXL = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXL, marginLeftXL)
            marginLeftXXL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXXL, marginLeftXXL)
            marginLeftXXXL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXXXL, marginLeftXXXL)

            marginRightL = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftL, marginRightL)
            marginRightXL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXL, marginRightXL)
            marginRightXXL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXXL, marginRightXXL)
            marginRightXXXL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginLeftXXXL, marginRightXXXL)

            marginTopL = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginTopL, marginTopL)
            marginTopXL = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginTopXL, marginTopXL)
            marginTopXXL = a.getDimension(R.styleable.QYScaleSize_qyScaleMarginTopXXL, marginTopXXL)
            marginTopXXXL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginTopXXXL, marginTopXXXL)

            marginBottomL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginBottomL, marginBottomL)
            marginBottomXL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginBottomXL, marginBottomXL)
            marginBottomXXL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginBottomXXL, marginBottomXXL)
            marginBottomXXXL =
                a.getDimension(R.styleable.QYScaleSize_qyScaleMarginBottomXXXL, marginBottomXXXL)
            allowLevel4Scale = a.getBoolean(R.styleable.QYScaleSize_qyAllowScale3XL, true)
            // The TypedArray must be recycled once reading is done, and no attribute may be read
            // from it afterwards.
            a.recycle()
        }
    }

    /**
     * Example: at LEVEL_2 with widthXL = 120.6 px this returns an EXACTLY spec of 120, because
     * toInt truncates. At LEVEL_0, or at a level whose value is 0, preWidth comes back unchanged.
     */
    fun getWidthMeasureSpec(preWidth: Int): Int {
        val level = ComponentConfig.Instance.instance.getFontSizeLevel().let {
            if (it == FontSizeLevel.LEVEL_4 && !allowLevel4Scale) {
                // Throws if LEVEL_4 has no lower level defined. The level is read on every call,
                // so a change of font size level takes effect on the next measure pass.
                it.lowFontSizeLevel!!
            } else {
                it
            }
        }
        // The when has no else branch, so every FontSizeLevel must be listed here. LEVEL_0 always
        // yields -1, which keeps the default size.
        val widthValue = when (level) {
            FontSizeLevel.LEVEL_0 -> -1f
            FontSizeLevel.LEVEL_1 -> widthL
            FontSizeLevel.LEVEL_2 -> widthXL
            FontSizeLevel.LEVEL_3 -> widthXXL
            FontSizeLevel.LEVEL_4 -> widthXXXL
        }
        return if (widthValue > 0) {
            View.MeasureSpec.makeMeasureSpec(widthValue.toInt(), View.MeasureSpec.EXACTLY)
        } else {
            preWidth
        }
    }

    /**
     * Uses the same level selection as getWidthMeasureSpec, applied to the height fields.
     */
    fun getHeightMeasureSpec(preHeight: Int): Int {
        val level = ComponentConfig.Instance.instance.getFontSizeLevel().let {
            if (it == FontSizeLevel.LEVEL_4 && !allowLevel4Scale) {
                it.lowFontSizeLevel!!
            } else {
                it
            }
        }
        val heightValue = when (level) {
            FontSizeLevel.LEVEL_0 -> -1f
            FontSizeLevel.LEVEL_1 -> heightL
            FontSizeLevel.LEVEL_2 -> heightXL
            FontSizeLevel.LEVEL_3 -> heightXXL
            FontSizeLevel.LEVEL_4 -> heightXXXL
        }
        return if (heightValue > 0) {
            View.MeasureSpec.makeMeasureSpec(heightValue.toInt(), View.MeasureSpec.EXACTLY)
        } else {
            preHeight
        }
    }

    fun applyMargins() {
        // Only MarginLayoutParams carry margins; for any other params type nothing is changed.
        val params = viewGroup.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            var changed = false
            // pickByLevel receives the four level values and allowLevel4Scale. Only a positive
            // result overrides the existing margin, so an unset level keeps the margin from the
            // layout.
            val marginLeft =
                FontSizeUtil.pickByLevel(marginLeftL, marginLeftXL, marginLeftXXL, marginLeftXXXL,allowLevel4Scale)
            if (marginLeft > 0) {
                // Comparing the truncated int first avoids marking a change, and so a relayout,
                // when the margin already matches.
                if (params.leftMargin != marginLeft.toInt()) {
                    params.leftMargin = marginLeft.toInt()
                    changed = true
                }
            }

            val marginTop =
                FontSizeUtil.pickByLevel(marginTopL, marginTopXL, marginTopXXL, marginTopXXXL,allowLevel4Scale)
            if (marginTop > 0) {
                if (params.topMargin != marginTop.toInt()) {
                    params.topMargin = marginTop.toInt()
                    changed = true
                }
            }

            val marginBottom = FontSizeUtil.pickByLevel(
                marginBottomL,
                marginBottomXL,
                marginBottomXXL,
                marginBottomXXXL,allowLevel4Scale
            )
            if (marginBottom > 0) {
                if (params.bottomMargin != marginBottom.toInt()) {
                    params.bottomMargin = marginBottom.toInt()
                    changed = true
                }
            }

            // Assigning the params back makes the view pick up the new margins and request a
            // layout. This is skipped when nothing differed.
            if (changed) {
                viewGroup.layoutParams = params
            }
        }
    }
}
