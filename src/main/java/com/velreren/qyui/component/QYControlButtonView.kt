/*
 * A text-view-based button that turns integer size, variant, color-mode, scale and light/dark
 * settings into a height, side padding, rounded background, text style and optional icon.
 * Attribute strings passed to applyAttributes, or the individual setters, update the integer
 * fields. Most paths then re-derive height and padding from controlHeight and controlLRPadding and
 * call updateStyle. updateStyle picks one of three outcomes: a solid rounded background with text
 * styling handed to the parent, a gradient background with a fixed text size and color, or, for
 * variants 3 and 4, only a new icon position. setIconUrlAndLoad loads a bitmap asynchronously and
 * places it by the iconPosition read when the load succeeds: as a tinted side icon, as the whole
 * background, or layered over a custom base drawable set beforehand.
 */
package com.velreren.qyui.component

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.graphics.drawable.DrawableCompat
import cmp.style.css.ModeStyleAttr
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.style.render.RoundRectColorDrawable
import com.velreren.qyui.style.render.RoundRectGradientDrawable
import com.velreren.qyui.style.unit.Sizing
import font.FontSizeUtil
import java.util.Arrays
import org.velreren.basecore.imageloader.AbstractImageLoader
import org.velreren.basecore.imageloader.ImageLoader
import ui.style.StyleTokens
import ui.style.UIColor
import ui.style.UIGradient
import target.AvatarAttributeTarget

/**
 * Style state lives in the integer fields below, and getters such as controlHeight and
 * middleBackground derive their values from those fields and the token on every read, so nothing
 * derived is cached.
 */
class QYControlButtonView protected constructor() : QYControlTextView(null, null), AvatarAttributeTarget {
    /**
     * 0 small, 1 medium, 2 large, 3 xlarge; selects height, side padding, text type and strong
     * text size.
     */
    private var size = 0
    /**
     * Gates scaling: setQyScale ignores new levels while this is false, and the flag is passed to
     * every FontSizeUtil call.
     */
    private var allowScale2 = false
    /**
     * Scale level: the "01" attribute maps to 0 and "02" maps to 1.
     */
    private var scale = 0
    private var variant2 = 0 // 0 弱按钮，1 中按钮，2 强按钮，3 超强按钮
    private var colorMode = 0 // 0 灰，1 红，2 橙，4 金，7 绿，8 灰橙，9 灰红，10 灰黄
    private var iconPosition = 0 //1 仅图标左侧，2 仅图标右侧， 3 全icon 外层不加逻辑padding
    private var customPaddingLR = 0
    private var customPaddingTB = 0
    /**
     * These four fields are read only by setCusMultiFullIcon, so they must be set before the icon
     * load completes; a hit color of 0 means no tint.
     */
    private var customBottomBgDrawable: Drawable? = null
    private var customBgHitColor = 0
    /**
     * 0 light, 1 dark; converted with QYCTextMode.fromKey whenever a color is resolved.
     */
    private var qyMode: Int = 0
    /**
     * Restyles at once because background colors, padding and radius all come from the token;
     * height is not recomputed here, though both style paths reset the side padding.
     */
    override fun setToken(token: StyleTokens) {
        super.setToken(token)
        updateStyle()
    }

    /**
     * A missing attribute or an unrecognized string keeps the field's current value, so repeated
     * calls overwrite only what the new attr carries. The token is applied first, which already
     * runs updateStyle with the old fields; the final updateStyle then uses the merged values.
     */
    override fun applyAttributes(attr: ModeStyleAttr?) {
        attr?.token?.let { setToken(it) }
        val sizeStr = attr?.size?.qycAttribute as? String
        size = when (sizeStr) {
            "small" -> 0
            "medium" -> 1
            "large" -> 2
            "xlarge" -> 3
            else -> size
        }
        // Falls back to allowScale2 as it stands before the allowScale attribute below is read in
        // this same call.
        mAllowScale3XL = attr?.allowScale3XL ?: allowScale2
        val variantStr = attr?.variant?.qycAttribute as? String
        variant2 = when (variantStr) {
            "weak" -> 0
            "middle" -> 1
            "strong" -> 2
            "ultrastrong" -> 3
            else -> variant2
        }
        // The mode value is not cast to String; when compares it with equals, so any non-string
        // value keeps qyMode.
        val qyModeStr = attr?.mode?.qycAttribute
        qyMode = when (qyModeStr) {
            "light" -> 0
            "dark" -> 1
            else -> qyMode
        }

        val colorModeStr = attr?.colorMode?.qycAttribute as? String
        colorMode = when (colorModeStr) {
            "red" -> 1
            "orange" -> 2
            "golden" -> 4
            "green" -> 7
            "gray" -> 0
            "gray-red" -> 9
            "gray-orange" -> 8
            "gray-yellow" -> 10
            else -> colorMode
        }
        // toBoolean gives true only for "true" in any letter case, so any other string sets false
        // rather than keeping the old value.
        val allowScaleStr = attr?.allowScale?.qycAttribute as? String
        this.allowScale2 = allowScaleStr?.toBoolean() ?: allowScale2
        val scaleStr = attr?.scale?.qycAttribute as? String
        scale = when (scaleStr) {
            "01" -> 0
            "02" -> 1
            else -> scale
        }

        val iconPositionStr = attr?.iconPosition?.qycAttribute as? String
        iconPosition = when (iconPositionStr) {
            "left" -> 1
            "right" -> 2
            else -> iconPosition
        }
        // Height and padding are derived after all fields are merged, so they reflect the new size
        // and scale; the middle and strong paths of updateStyle set the padding again.
        setHeight(controlHeight)
        val controlLRPadding = controlLRPadding
        setPadding(controlLRPadding, 0, controlLRPadding, 0)
        updateStyle()
    }

    /**
     * Acts only on a real change and does not call updateStyle, so text type and strong text size
     * keep the old size until something else restyles.
     */
    override fun setSizes(size: Int) {
        if (this.size != size) {
            this.size = size
            setHeight(controlHeight)
            val controlLRPadding = controlLRPadding
            setPadding(controlLRPadding, 0, controlLRPadding, 0)
        }
    }

    /**
     * Null and unknown strings, including "medium", map to 1.
     */
    private fun setSizes(s: String?) {
        var size = 1
        when (s) {
            "small" -> size = 0
            "large" -> size = 2
            "xlarge" -> size = 3
        }
        setSizes(size)
    }

    /**
     * Values 3, 5 and 6 have strong gradients, but no attribute string maps to them, so they can
     * arrive only through this setter.
     */
    fun setColorMode(colorMode: Int) {
        if (this.colorMode != colorMode) {
            this.colorMode = colorMode
            setHeight(controlHeight)
            val controlLRPadding = controlLRPadding
            setPadding(controlLRPadding, 0, controlLRPadding, 0)
            updateStyle()
        }
    }

    /**
     * 单位是px
     */
    val controlHeight: Int
        get() {
            // Each base height goes through Sizing and then FontSizeUtil.scaleByLevel with the
            // current scale and allowScale2; size 3 and any value outside 0–2 use the 64px base.
            val digSize: String
            digSize = when (size) {
                0 -> "28px"
                1 -> "36px"
                2 -> "40px"
                else -> "64px"
            }
            return FontSizeUtil.scaleByLevel(Sizing.obtain(digSize).size, scale, 2, allowScale2, true).toInt()
        }

    /**
     * 单位是px
     */
    val controlLRPadding: Int
        get() = when (size) {
            // Size 1 and any unknown value use the medium padding.
            0 -> token.buttonPaddingSmall()
            2 -> token.buttonPaddingLarge()
            3 -> token.buttonPaddingXLarge()
            else -> token.buttonPaddingMedium()
        }.toInt()

    /**
     * icon边框距离文案的间隙 单位是px
     */
    val iconPadding: Int
        get() {
            val digSize = "4px"
            return Sizing.obtain(digSize).size.toInt()
        }

    /**
     * icon图标大小 单位是px
     */
    val iconSize: Int
        get() {
            // Left-only icons use a 24px base and every other position uses 18px, both scaled with
            // the same scale and allowScale2 as the height.
            val digSize = if (iconPosition == 1) "24px" else "18px"
            return FontSizeUtil.scaleByLevel(Sizing.obtain(digSize).size, scale, 1, allowScale2, true).toInt()
        }

    fun getQyMode(): Int {
        return qyMode
    }

    override fun setQyMode(mode: Int) {
        qyMode = mode
        super.setQyMode(mode)
    }

    /**
     * When scaling is not allowed, the call is dropped entirely, including the parent's handling,
     * so the previous scale stays.
     */
    override fun setQyScale(i: Int) {
        if (allowScale2) {
            scale = i
            super.setQyScale(i)
        }
    }

    /**
     * Unlike setQyScale, this turns scaling on first so the level always takes effect, then
     * rebuilds height, padding and style.
     */
    fun setTagScale(i: Int) {
        allowScale2 = true
        scale = i
        super.setQyScale(i)
        setHeight(controlHeight)
        val controlLRPadding = controlLRPadding
        setPadding(controlLRPadding, 0, controlLRPadding, 0)
        updateStyle()
    }

    val variant: Int
        get() = variant2

    /**
     * Always restyles, even when the value is unchanged.
     */
    fun setVariant(variant: Int) {
        variant2 = variant
        setHeight(controlHeight)
        val controlLRPadding = controlLRPadding
        setPadding(controlLRPadding, 0, controlLRPadding, 0)
        updateStyle()
    }

    private val borderRadius: Float
        get() = token.buttonRadius()

    private fun updateStyle() {
        // Variants 0, 1 and any value other than 2–4 get the middle style. Variants 3 and 4 only
        // set the icon position for the next successful icon load and keep whatever background is
        // already in place.
        when (variant2) {
            2 -> applyStrongStyle()
            3 -> iconPosition = 3
            4 -> iconPosition = 4
            else -> applyMiddleStyle()
        }
    }

    /**
     * Elders mode is switched off, then scale, mode, type and variant go to the parent text view,
     * which chooses the text size and color. setQyScale here is the override, so the scale reaches
     * the parent only while allowScale2 is true.
     */
    private fun applyMiddleStyle() {
        val drawable = RoundRectColorDrawable()
        drawable.radius = borderRadius.toInt()
        drawable.setColor(middleBackground)
        setClipToOutline(true)
        background = drawable
        val controlLRPadding = controlLRPadding
        setPadding(controlLRPadding, 0, controlLRPadding, 0)
        isQyEldersMode = false
        isQyAllowScale = allowScale2
        setQyScale(scale)
        setQyMode(qyMode)
        setQyType(middleTextType)
        setQyVariant(middleTextVariant)
        gravity = Gravity.CENTER
    }

    /**
     * Unlike the middle style, text size and color are set directly rather than through the
     * parent's type and variant.
     */
    private fun applyStrongStyle() {
        val backgroundDrawable = RoundRectGradientDrawable()
        val radius = borderRadius.toInt()
        val cornerRadii = backgroundDrawable.cornerRadii
        // With a radius of 0, the drawable's existing corner radii are left untouched.
        if (radius > 0) {
            Arrays.fill(cornerRadii, radius.toFloat())
        }
        backgroundDrawable.radius = radius
        // The clip path is reset only when hasInvalidRadii reports the radii as usable.
        if (!RoundRectGradientDrawable.hasInvalidRadii(cornerRadii)) {
            backgroundDrawable.clipPath.reset()
        }
        val gradient = strongBackground
        val mode = QYCTextMode.fromKey(qyMode)
        // Each gradient color is resolved for the current light or dark mode before it is handed
        // to the drawable.
        val solidColors = gradient.colors.map { it.colorFor(mode) }.toIntArray()
        // The overload that takes stop offsets is used only from Android Q; earlier versions
        // receive the colors alone. Every gradient from strongBackground uses stops 0 and 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundDrawable.setColors(solidColors, gradient.stops)
        } else {
            backgroundDrawable.setColors(solidColors)
        }
        backgroundDrawable.orientation = gradient.orientation
        background = backgroundDrawable
        val controlLRPadding = controlLRPadding
        setPadding(controlLRPadding, 0, controlLRPadding, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, qYTextSize)
        setTextColor(strongTextColor)
        setClipToOutline(true)
        gravity = Gravity.CENTER
    }

    private val middleBackground: Int
        get() {
            val bg: UIColor?
            bg = when (colorMode) {
                1 -> token.redButtonBg()
                0 -> token.grayButtonBg()
                2 -> token.defaultButtonBg()
                4 -> token.goldenButtonBg()
                7 -> token.greenButtonBg()
                8 -> token.grayButtonBg()
                9 -> token.grayButtonBg()
                10 -> token.grayButtonBg()
                else -> token.defaultButtonBg()
            }
            return bg!!.colorFor(QYCTextMode.fromKey(qyMode))
        }

    private val strongBackground: UIGradient
        get() {
            val angle: Int
            val colors: Array<UIColor>
            val stops: FloatArray
            // Every branch yields two colors with stops 0 and 1. All use a 45° angle except golden
            // at any size other than large, which uses 225°. The colors are fixed values rather
            // than token lookups, so setToken does not change them; only the large golden pair
            // uses the two-argument UIColor constructor.
            when (colorMode) {
                1 -> {
                    angle = 45
                    colors = arrayOf<UIColor>(UIColor(-360546), UIColor(-29527))
                    stops = floatArrayOf(0f, 1f)
                }
                3 -> {
                    angle = 45
                    colors = arrayOf<UIColor>(UIColor(-8741633), UIColor(-10713601))
                    stops = floatArrayOf(0f, 1f)
                }
                4 -> {
                    if (size == 2) {
                        angle = 45
                        colors = arrayOf<UIColor>(
                            UIColor(-6503, -14343394),
                            UIColor(-13003, -14343394)
                        )
                        stops = floatArrayOf(0f, 1f)
                    } else {
                        angle = 225
                        colors = arrayOf<UIColor>(
                            UIColor(-1657229),
                            UIColor(-864355)
                        )
                        stops = floatArrayOf(0f, 1f)
                    }
                }
                5 -> {
                    angle = 45
                    colors = arrayOf<UIColor>(UIColor(-21673), UIColor(-26317))
                    stops = floatArrayOf(0f, 1f)
                }
                6 -> {
                    angle = 45
                    colors = arrayOf<UIColor>(UIColor(-7957069), UIColor(-9140826))
                    stops = floatArrayOf(0f, 1f)
                }
                7 -> {
                    angle = 45
                    colors = arrayOf<UIColor>(UIColor(-14037934), UIColor(-15551686))
                    stops = floatArrayOf(0f, 1f)
                }
                else -> {
                    angle = 45
                    colors = arrayOf<UIColor>(UIColor(-8741633), UIColor(-10713601))
                    stops = floatArrayOf(0f, 1f)
                }
            }
            return UIGradient(colors, stops, angle)
        }

    /**
     * Gray-red (9) shares red's variant 5, and colors with no entry, such as 3, 5 and 6, get 6.
     */
    private val middleTextVariant: Int
        get() = when (colorMode) {
            1 -> 5
            0 -> 0
            4 -> 8
            7 -> 4
            8 -> 9
            9 -> 5
            10 -> 10
            else -> 6
        }

    // 文本类型：large 为 1，xlarge 为 3，其余为 0
    private val middleTextType: Int
        get() = when (size) {
            1 -> 0
            2 -> 1
            3 -> 3
            else -> 0
        }

    private val qYTextSize: Float
        get() {
            // Small and medium use font level 0, large and xlarge use level 1.
            val fontScaleDig: Int = if (size == 0 || size == 1) {
                0
            } else {
                1
            }
            return FontSizeUtil.getFontSizeSimple(fontScaleDig, scale, 0, 112, allowScale2, true)
        }

    private val strongTextColor: Int
        get() = if (colorMode == 4) {
            if (size == 2) {
                if (QYCTextMode.fromKey(qyMode) === QYCTextMode.DARK) -2906832 else -6662372
            } else {
                -10077184
            }
        } else {
            -1
        }

    /**
     * 文本颜色
     */
    private val qyColorForLab: Int
        get() {
            // Used only to tint side icons so they match the text color of the color mode;
            // gray-red (9) reuses the red text color.
            val color = when (colorMode) {
                1 -> token.redButtonText()
                0 -> token.grayButtonText()
                2 -> token.orangeButtonText()
                4 -> token.goldenButtonText()
                7 -> token.greenButtonText()
                8 -> token.grayOrangeButtonText()
                9 -> token.redButtonText()
                10 -> token.grayYellowButtonText()
                else -> token.defaultButtonText()
            }
            return color!!.colorFor(QYCTextMode.fromKey(qyMode))
        }

    private val weakTextVariant: Int
        get() = 1

    override fun setIcon(icon: Boolean) {}

    /**
     * Null or empty URLs do nothing, and load errors are ignored, leaving the current icon and
     * background as they are.
     */
    fun setIconUrlAndLoad(iconUrl: String?) {
        if (!TextUtils.isEmpty(iconUrl) && iconUrl != null) {
            ImageLoader.loadImage(getContext(), iconUrl, object : AbstractImageLoader.ImageListener {
                override fun onErrorResponse(errorCode: Int) {}
                override fun onSuccessResponse(bitmap: Bitmap?, url: String?) {
                    // Earlier compound drawables and width limits are cleared before the bitmap is
                    // placed. iconPosition is read inside the callback, so a change made while
                    // loading takes effect.
                    if (bitmap != null) {
                        this@QYControlButtonView.setCompoundDrawables(null, null, null, null)
                        this@QYControlButtonView.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        this@QYControlButtonView.setMaxWidth(Integer.MAX_VALUE)
                        this@QYControlButtonView.minWidth = 0
                        // Position 0 and any unlisted value leave the button with no icon, because
                        // the compound drawables were cleared above.
                        when (iconPosition) {
                            1 -> setLeftIcon(BitmapDrawable(bitmap))
                            2 -> setRightIcon(BitmapDrawable(bitmap))
                            3 -> setFullIcon(bitmap)
                            4 -> setCusMultiFullIcon(bitmap)
                            else -> {}
                        }
                    }
                }
            })
        }
    }

    /**
     * 设置边框切圆角
     */
    private fun setFullIcon(bitmap: Bitmap) {
        // Width follows the bitmap's aspect ratio at the control height. A 100×50 bitmap gives a
        // proportion of 0.5, so a 36px height yields a 72px width. The bitmap replaces the
        // background, and the outline clips it to the token radius.
        val height = bitmap.height.toFloat()
        val width = bitmap.width.toFloat()
        val proportion = height / width
        this.setWidth((controlHeight / proportion).toInt())
        background = BitmapDrawable(bitmap)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0, 0, view.getWidth(), view.height,
                    borderRadius
                )
            }
        }
        clipToOutline = true
    }

    /**
     * 在自定义底纹上叠加图标
     */
    private fun setCusMultiFullIcon(second: Bitmap) {
        // Nothing happens until setCustomBottomBgDrawable has supplied a base layer.
        if (customBottomBgDrawable == null) return
        val height = second.height.toFloat()
        val width = second.width.toFloat()
        val proportion = height / width
        // The icon height is the control height minus the top and bottom insets, and its width
        // follows the bitmap ratio; the side insets are then added. Height 36, TB 4, LR 8 and a
        // 100×50 bitmap give (36 − 8) / 0.5 + 16 = 72.
        this.setWidth(
            ((controlHeight - 2 * customPaddingTB) / proportion + 2 * customPaddingLR).toInt()
        )
        val secondDrawable: Drawable = BitmapDrawable(second)
        if (customBgHitColor != 0) {
            DrawableCompat.setTint(secondDrawable, customBgHitColor)
        }

        // 为第二层 Drawable 设置 padding，使其比第一层 Drawable 小
        val layerDrawable = LayerDrawable(arrayOf(customBottomBgDrawable!!, secondDrawable))
        // Layer 1 is the icon; insetting it by the custom paddings keeps it inside the base layer
        // at index 0.
        layerDrawable.setLayerInset(
            1,
            customPaddingLR,
            customPaddingTB,
            customPaddingLR,
            customPaddingTB
        )

        // 设置 LayerDrawable 为控件的背景
        background = layerDrawable
    }

    fun setCustomPaddingLR(customPaddingLR: Int) {
        this.customPaddingLR = customPaddingLR
    }

    fun setCustomPaddingTB(customPaddingTB: Int) {
        this.customPaddingTB = customPaddingTB
    }

    fun setCustomBottomBgDrawable(customBottomBgDrawable: Drawable) {
        this.customBottomBgDrawable = customBottomBgDrawable
    }

    fun setCustomBgHitColor(customBgHitColor: Int) {
        // Zero is ignored, so once a tint is set, this setter cannot clear it.
        if (customBgHitColor != 0) this.customBgHitColor = customBgHitColor
    }

    /**
     * Takes effect on the next successful icon load; an icon already shown is not moved.
     */
    fun setIconPosition(iconPosition: Int) {
        this.iconPosition = iconPosition
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to an iconSize
     * square first, and the icon is tinted with the color-mode text color. Passing null clears all
     * four sides.
     */
    fun setLeftIcon(drawable: Drawable?) {
        val iconSize = iconSize
        val iconPadding = iconPadding

        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize)
            this.setCompoundDrawablePadding(iconPadding)
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(qyColorForLab))
        }
        setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Works like setLeftIcon but on the right side; either call removes any icon on the other
     * side.
     */
    fun setRightIcon(drawable: Drawable?) {
        val iconSize = iconSize
        val iconPadding = iconPadding

        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize)
            this.setCompoundDrawablePadding(iconPadding)
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(qyColorForLab))
        }
        setCompoundDrawables(null, null, drawable, null)
    }
}
