/*
 * Shows a square icon whose edge length comes from a size level and whose tint comes from a color
 * variant and display mode, all resolved against style tokens. Attributes read at inflation, or
 * values passed to the setters, change fields and then call updateSize, updateColorFilter or
 * loadIcon, which apply the result to layout params, the color filter and the image.
 * applyModeStyle maps textual style attributes onto the same fields and reruns all three.
 * onMeasure forces the computed square regardless of parent constraints.
 */
package com.velreren.qyui.component

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import cmp.style.css.ModeStyleAttr
import com.velreren.qyui.component.attr.QYCTextMode
import font.FontSizeUtil
import target.AvatarAttributeTarget
import org.velreren.basecore.imageloader.ImageLoader
import ui.style.DefaultTheme
import ui.style.StyleTokens

open class QYControlIcon constructor(
    context: Context,
    attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatImageView(context, attrs), AvatarAttributeTarget {

    private var token: StyleTokens? = null

    private var iconDrawable: Drawable? = null
    private var iconUrl: String? = null
    /**
     * This starts at the default theme's medium width, because no token is set yet; updateSize in
     * init replaces it with the scaled value.
     */
    private var sizePx = getToken().aliWidthIconM

    /** 0=small 1=medium 2=large 3=xlarge 4=xxlarge 5=xxxlarge 6=xsmall */
    private var sizeLevel = 1
    private var colorVariant = 0
    private var mode = 2
    private var isStatic = false
    private var colorTokens = getToken().aliColorIconAnti

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.QYControlIcon)
            try {
                sizeLevel = ta.getInt(R.styleable.QYControlIcon_qyIconSize, sizeLevel)
                colorVariant = ta.getInt(R.styleable.QYControlIcon_qyIconColor, 0)
                iconDrawable = ta.getDrawable(R.styleable.QYControlIcon_qyBtnIconRes)
                iconUrl = ta.getString(R.styleable.QYControlIcon_qyBtnIconUrl)
                isStatic = ta.getBoolean(R.styleable.QYControlIcon_qyBtnStatic, isStatic)
                mode = ta.getInt(R.styleable.QYControlIcon_qyMode, mode)
            } finally {
                // The typed array is recycled even if reading an attribute throws.
                ta.recycle()
            }
        }

        updateSize(sizeLevel)

        updateColorFilter()
        loadIcon()


    }

    private fun getToken(): StyleTokens {
        return token ?: DefaultTheme.INSTANCE
    }

    open fun setQyMode(qyMode: Int) {
        // The recolor is skipped when the mode is unchanged.
        if (mode != qyMode) {
            mode = qyMode
            updateColorFilter()
        }
    }

    open fun setQyVersion(version: Int) {}

    open fun setSizes(size: Int) {
        setIconSizes(size)
    }

    private fun setIcon(drawable: Drawable?) {
        setImageDrawable(drawable)
    }

    open fun setQyIconRes(resId: Int) {
        iconDrawable = ContextCompat.getDrawable(context, resId)
        loadIcon()
    }


    open fun setQyIconRes(drawable: Drawable?) {
        iconDrawable = drawable
        loadIcon()
    }


    open fun setQyIconUrl(url: String?) {
        iconUrl = url
        loadIcon()
    }


    open fun setQyIconColor(variant: Int) {
        colorVariant = variant
        updateColorFilter()
    }


    /**
     * A non-zero value overrides the token color, both here and in updateColorFilter; setting 0
     * returns to the token color for the current mode.
     */
    var iconColor: Int = 0
        set(color) {
            field = color
            val mode = if (isStatic) QYCTextMode.STATIC else QYCTextMode.fromKey(this.mode)
            val color = if (this.iconColor == 0) colorTokens.resolveColor(mode) else this.iconColor
            setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

    open fun setIconSizes(size: Int) {
        sizeLevel = size
        updateSize(sizeLevel)
    }

    /* -------- internal -------- */

    fun updateColorFilter() {
        val mode = if (isStatic) QYCTextMode.STATIC else QYCTextMode.fromKey(this.mode)

        // Variants other than 0 to 5 and 12 leave colorTokens as it was, so the previous palette
        // stays.
        when (colorVariant) {
            0 -> colorTokens = getToken().aliColorIconPrimary
            1 -> colorTokens = getToken().aliColorIconSecondary
            2 -> colorTokens = getToken().aliColorIconTertiary
            3 -> colorTokens = getToken().aliColorIconAnti
            4 -> colorTokens = getToken().aliColorBrand1
            5 -> colorTokens = getToken().aliColorError1
            12 -> colorTokens = getToken().aliColorIconQuaternary
        }

        val color = if (this.iconColor == 0) colorTokens.resolveColor(mode) else this.iconColor
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun updateSize(level: Int) {
        // Level 5 and any unknown level fall back to the medium width, and the raw token width is
        // then scaled by FontSizeUtil.
        val raw = when (level) {
            0 -> getToken().aliWidthIconS
            1 -> getToken().aliWidthIconM
            2 -> getToken().aliWidthIconL
            3 -> getToken().aliWidthIconXl
            4 -> getToken().aliWidthIconXxl
            6 -> getToken().aliWidthIconXs
            else -> getToken().aliWidthIconM
        }
        sizePx = FontSizeUtil.scaleByLevel(raw, 1, 1, true, true)
        // With no layout params, only sizePx changes, and onMeasure still applies it.
        layoutParams?.run {
            width = sizePx.toInt()
            height = sizePx.toInt()
        }
    }


    fun loadIcon() {
        // 优先本地 Drawable
        iconDrawable?.let {
            setIcon(it)
            return
        }

        // 再远程
        iconUrl?.let {
            // A string without an http prefix is wrapped as a URI with scheme "res", while "https"
            // URLs also pass through unchanged. The URL goes into the view's tag before
            // ImageLoader receives the view.
            val url = if (!it.startsWith("http")) {
                Uri.Builder().scheme("res").path(it).build().toString()
            } else it
            tag = url
            ImageLoader.loadImage(this)
            return
        }
    }

    /* -------- measure -------- */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent measure specs are ignored, so a sizePx of 48.6 measures as 48 by 48.
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(sizePx.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(sizePx.toInt(), MeasureSpec.EXACTLY)
        )
    }

    final override fun applyModeStyle(data: ModeStyleAttr?) {
        if (data == null) return

        // With a new token, size, color and icon are refreshed using the old attributes before the
        // fields below are parsed again.
        data?.token?.run {
            token = data.token
            updateSize(sizeLevel)
            updateColorFilter()
            loadIcon()
        }
        val isStaticStr = data?.textAttr?.qycAttribute
        // Only a case-insensitive "true" turns static on; a missing or other value turns it off.
        isStatic = isStaticStr?.toBoolean() ?: false

        val colorVariantStr: String? = data?.colorAttr?.qycAttribute
        // An unrecognized string keeps the current variant, and "gradient-brand" maps to variant
        // 3, the anti icon color.
        when (colorVariantStr) {
            "primary" -> colorVariant = 0
            "secondary" -> colorVariant = 1
            "tertiary" -> colorVariant = 2
            "gradient-brand" -> colorVariant = 3
        }

        val sizeStr: String? = data?.sizesAttr?.qycAttribute
        when (sizeStr) {
            "xsmall" -> sizeLevel = 6
            "small" -> sizeLevel = 0
            "medium" -> sizeLevel = 1
            "large" -> sizeLevel = 2
            "xlarge" -> sizeLevel = 3
            "xxlarge" -> sizeLevel = 4
            "xxxlarge" -> sizeLevel = 5
        }

        val modeStr: String? = data?.modeAttr?.qycAttribute
        // isStatic is parsed first, so static overrides any mode string and gives mode 3.
        mode = if (this.isStatic) {
            3
        } else if (modeStr == "light") {
            0
        } else if (modeStr == "dark") {
            1
        } else {
            2
        }
        updateSize(sizeLevel)
        updateColorFilter()
        loadIcon()
    }
}
