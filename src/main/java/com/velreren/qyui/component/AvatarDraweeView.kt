/*
 * Shows an avatar with Fresco and keeps the view square. The size comes from a size level or a
 * custom width, and can be scaled by font size level. It can also draw a small badge as the
 * hierarchy overlay, inset toward the bottom-right corner. setSizes, setCustomWidth and
 * setLayoutParams all get the size from getTagSize and write it into width and height, so set the
 * size fields before layout params are applied again. The badge setters read sizeLevel, so call
 * setSizes before setTagImage or setTagUrl. applyModeStyle maps string style attributes onto these
 * setters.
 */
package com.velreren.qyui.component

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.TextUtils
import android.view.ViewGroup
import app.common.task.LazyRegistry
import target.AvatarAttributeTarget
import cmp.style.css.ModeStyleAttr
import com.facebook.drawee.generic.RoundingParams
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.component.font.IFontSizeLevelProvider.FontSizeLevel
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.widget.QYCBaseDraweeView
import org.velreren.basecore.imageloader.ImageLoader
import ui.style.LegacyThemeTokens
import ui.style.UIColor

class AvatarDraweeView protected constructor() :
    QYCBaseDraweeView(null, null), AvatarAttributeTarget {

    /**
     * Size level: 0 is small (36px), 1 is the default (48px), 2 is large (72px) and 3 is xlarge
     * (88px). Level 0, the initial value, also turns badges off.
     */
    @JvmField
    var sizeLevel: Int = 0
    /**
     * When positive, this overrides the level-based size in getTagSize; null, zero or negative
     * falls back to sizeLevel.
     */
    @JvmField
    var customWidth: Float? = null
    @JvmField
    var mode: Int = 0
    /**
     * Font-size scaling in getTagSize needs both this flag and allowScale3XL to be true.
     */
    @JvmField
    var allowScale: Boolean = false
    @JvmField
    var allowScale3XL: Boolean = false

    fun setAvatarImage(resId: Int) {
        setActualImageResource(resId)
    }

    fun setAvatarUrl(url: String?) {
        setImageURI(url)
    }

    /**
     * Resizes the existing layout params in place; when layoutParams is null, only the level is
     * stored and setLayoutParams applies it later.
     */
    fun setSizes(level: Int) {
        sizeLevel = level
        val size = getTagSize(sizeLevel).toInt()
        layoutParams?.apply { width = size; height = size }
    }

    fun setTagImage(resId: Int) {
        // Gives no badge at level 0 or with no resource, and clears any earlier overlay so an old
        // badge does not stay on screen.
        if (resId == 0 || sizeLevel == 0) {
            clearTagOverlay()
            return
        }
        val bitmap = android.graphics.BitmapFactory.decodeResource(resources, resId)
        // decodeResource returns null when the resource cannot be decoded as a bitmap.
        if (bitmap == null) {
            clearTagOverlay()
        } else {
            applyTagBitmap(bitmap)
        }
    }

    fun setTagUrl(url: String?) {
        if (TextUtils.isEmpty(url) || sizeLevel == 0) {
            clearTagOverlay()
            return
        }
        // The loaded image goes to an ImageListenerAdapter built around this view.
        ImageLoader.loadImage(context, url, ImageListenerAdapter(this))
    }

    fun setCustomWidth(width: Float) {
        customWidth = width
        val size = getTagSize(sizeLevel).toInt()
        layoutParams?.apply { this.width = size; this.height = size }
    }

    fun setQyMode(mode: Int) {
        // Because of this early return, a first call with 0, the initial mode, changes nothing,
        // and repeating a mode does not reset the placeholder.
        if (this.mode == mode) return
        this.mode = mode
        // The border color is the primary border token resolved for the text mode that matches the
        // mode key.
        val borderColor: Int = (LazyRegistry.borderPrimary.value as UIColor)
            .resolveColor(QYCTextMode.fromKey(this.mode))
        hierarchy?.roundingParams?.setBorderColor(borderColor)
        hierarchy?.setPlaceholderImage(R.drawable.avatar_default_normal)
    }

    fun setQyVersion(version: Int) {
        // 无操作
    }

    fun setQyAllowScale(allowScale: Boolean) {
        this.allowScale = allowScale
    }

    fun setQyAllowScale3XL(allowScale3XL: Boolean) {
        this.allowScale3XL = allowScale3XL
    }

    fun setShape(shape: Int) {
        // Only 1 gives rounded corners with radius LegacyThemeTokens.w2(); every other value, 0
        // and 2 included, gives a circle.
        if (shape == 1) {
            hierarchy?.roundingParams =
                RoundingParams.fromCornersRadius(
                    LegacyThemeTokens.w2().toFloat())
        } else {
            hierarchy?.roundingParams = RoundingParams.asCircle()
        }
    }

    override fun applyModeStyle(attributes: ModeStyleAttr?) {
        attributes?.token?.let { }
        // Width is applied before sizes, so setSizes below already sees the custom width when it
        // computes the size.
        attributes?.width?.let { setCustomWidth(it.toFloat()) }

        attributes?.textAttr?.qycAttribute?.takeIf { it.isNotEmpty() }?.let {
            // toBoolean is true only for "true" in any letter case; any other non-empty text
            // leaves the mode unchanged.
            val mode = it.toBoolean()
            if (mode) {
                setQyMode(3)
            }
        }

        attributes?.sizesAttr?.let { setSizes(it.qycAttribute as String?) }
        attributes?.shapeAttr?.let { setShape(it.qycAttribute as String?) }
    }

    /** 清除角标装饰 */
    fun clearTagOverlay() {
        hierarchy?.setOverlayImage(null)
    }

    fun getTagSize(sizeLevel: Int): Float {
        // For example, a customWidth of 60f returns 60 at any level; null or 0f falls through to
        // the level table.
        if ((customWidth ?: 0f) > 0) return customWidth ?: 0f
        val size: Float = Sizing.obtain(
            when (sizeLevel) {
                0 -> "36px"
                2 -> "72px"
                3 -> "88px"
                else -> "48px"
            }
        ).size
        // The multiplier applies only when both flags are set: LEVEL_4 and LEVEL_3 give 1.3 times,
        // LEVEL_2 gives 1.2, LEVEL_1 gives 1.1, and any other level is unscaled. For example, the
        // 48px size at LEVEL_2 becomes 1.2 times that size. A custom width returns above and is
        // never scaled.
        if (allowScale) {
            return when {
                FontSizeLevel.LEVEL_4 == ComponentConfig.Instance.instance.getFontSizeLevel() && allowScale3XL ->
                    size * 1.3f
                FontSizeLevel.LEVEL_3 == ComponentConfig.Instance.instance.getFontSizeLevel() && allowScale3XL ->
                    size * 1.3f
                FontSizeLevel.LEVEL_2 == ComponentConfig.Instance.instance.getFontSizeLevel() && allowScale3XL ->
                    size * 1.2f
                FontSizeLevel.LEVEL_1 == ComponentConfig.Instance.instance.getFontSizeLevel() && allowScale3XL ->
                    size * 1.1f
                else -> size
            }
        }
        return size
    }

    /**
     * The badge side is 32px at level 3 and 26px at every other level.
     */
    private fun getTagSizes(): Int =
        Sizing.obtain(
            if (sizeLevel == 3) "32px"
            else "26px"
        ).size.toInt()

    fun applyTagBitmap(bitmap: Bitmap) {
        val drawable: Drawable = BitmapDrawable(resources, bitmap)
        // Insetting only the left and top pushes the badge into the bottom-right corner. For
        // example, if Sizing resolves 88px and 32px to 88 and 32, the inset is 56, leaving a
        // 32-wide badge square.
        val insetSize = getTagSize(sizeLevel).toInt() - getTagSizes()
        val insetDrawable = InsetDrawable(drawable, insetSize, insetSize, 0, 0)
        hierarchy?.setOverlayImage(insetDrawable)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Any width and height the caller passes are replaced by the computed square size, so
        // sizing goes through sizeLevel or customWidth, never through layout params.
        val size = getTagSize(sizeLevel).toInt()
        params?.apply { width = size; height = size }
        super.setLayoutParams(params)
    }

    private fun setShape(shape: String?) {
        setShape(
            when (shape) {
                "round" -> 1
                "square" -> 2
                else -> 0
            }
        )
    }

    /**
     * Unknown or null size text maps to level 1, the 48px default, not to level 0.
     */
    private fun setSizes(size: String?) {
        setSizes(
            when (size) {
                "small" -> 0
                "large" -> 2
                "xlarge" -> 3
                else -> 1
            }
        )
    }
}
