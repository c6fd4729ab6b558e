/*
 * A TextView whose size, color, typeface, line spacing, line limit, truncation, alignment, gravity
 * and shadow all come from small integer codes. The codes are set from XML attributes in the
 * constructor, from string values in applyModeStyle, or by the setQy* setters. refresh pushes
 * every code onto the view, while each setter re-applies only the part its code affects. Size
 * comes from FontSizeUtil.getFontSize and color from FontSizeUtil.getStyleValue, and both read the
 * current token, so setToken updates both. Sizes are always written in pixels through
 * updateTextSize.
 */
package com.velreren.qyui.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import cmp.style.css.ModeStyleAttr
import com.velreren.qyui.style.unit.Sizing
import font.FontSizeUtil
import android.widget.TextView
import target.AvatarAttributeTarget
import ui.style.DefaultColorScheme
import ui.style.DefaultTheme
import ui.style.StyleTokens
import ui.style.ThemeTokens

/**
 * Extends the framework TextView directly, which the suppressed lint check would otherwise report.
 */
@SuppressLint("AppCompatCustomView")
open class QYControlTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): TextView(context, attrs), AvatarAttributeTarget {

    /**
     * Construction reads the font family provider of ComponentConfig, so the config is set up
     * before any instance is inflated.
     */
    init {
        // 要求组件配置已设置
        ComponentConfig.Instance.instance.providers.fontFamilyProvider
    }


    /**
     * 动态替换token, 也就是允许切换主题.
     */
    @JvmField
    protected var token: StyleTokens? = null

    /**
     * Shadow size code: 1 picks gloShadow2, 2 picks gloShadow3, and 0 or any other value picks
     * gloShadow1 in applyShadow.
     */
    private var shadowScale: Int = 0
    /**
     * Size category code passed to getFontSize; applyModeStyle maps names from caption1 (0) up to
     * h5 (13).
     */
    var type = 3 // body2
    /**
     * Read only in the constructor to choose the starting token: 1 gives DefaultColorScheme, 2
     * gives ThemeTokens, and anything else gives DefaultTheme.
     */
    var uiToken = 0
    /**
     * Color role code passed to getStyleValue; applyModeStyle maps role names to 0–10 and 12.
     */
    var variant = 0 // primary
    /**
     * applyModeStyle sets 0 for light and 1 for dark; the default of 2 is passed to getStyleValue
     * unchanged.
     */
    var mTextMode = 2
    var allowScale = true

    // 是否允许放大到3XL字号
    var mAllowScale3XL = false
    /**
     * applyModeStyle maps "01" to 0 and "02" to 1; the value goes into getFontSize.
     */
    var mScaleLevel = 1

    // 文字等比例缩放类型
    var mScaleType = 2
    /**
     * Codes 2 and 3 (number1, number2) also change the text size, because qyTextSize passes a flag
     * for them.
     */
    var mTextFont = 0 // defaultFont-Regular
    var mTextAlign = 0 // left
    var mTextLineSpacing = 0 // default
    /**
     * Copied into maxLines by applyLines; a value of 1 also makes the view single-line unless the
     * break mode is clip or clipByWord.
     */
    var numberOfLines = 1
    /**
     * Converted to an ellipsize position by toTruncateAt.
     */
    var mLineBreakMode = 0 // tail
    var eldersMode = false
    var textStatic = false
    var shadow = false

    var version: Int = 2

    /**
     * Recomputed on every read from the current fields and token; for example, mTextFont 3 passes
     * true as the last argument and 4 passes false.
     */
    private val qyTextSize: Float
        get() = FontSizeUtil.getFontSize(
            type,
            mScaleLevel,
            allowScale,
            mAllowScale3XL,
            mScaleType,
            token,
            // number1、number2 字体
            mTextFont == 2 || mTextFont == 3
        )

    /**
     * A null info returns with nothing changed. Each attribute that is present overwrites its
     * field, and unknown strings keep the current value. The token is set first, and refresh then
     * applies all fields at once.
     */
    override fun applyModeStyle(info: ModeStyleAttr?) {
        info?:return
        info.token?.also {
            setToken(it)
        }

        // 字号类型
        info.typeAttr?.qycAttribute?.let {
            type = when(it){
                "h1" -> 5
                "h2" -> 6
                "h3" -> 7
                "h4" -> 8
                "h5" -> 13
                "button1" -> 9
                "button2" -> 10
                "button3" -> 11
                "body1" -> 2
                "body2" -> 3
                "body3" -> 4
                "caption1" -> 0
                "caption2" -> 1
                "footnote" -> 12
                else ->type
            }
        }

        // 文字样式
        info.variantAttr?.qycAttribute?.let {
            variant = when(it){
                "primary" -> 0
                "secondary" -> 1
                "tertiary" -> 2
                "anti" -> 3
                "brand" -> 4
                "error" -> 5
                "warning" -> 6
                "score" -> 7
                "golden" -> 8
                "orange" -> 9
                "yellow" -> 10
                "quaternary" -> 12
                else ->variant
            }
        }

        // 明暗模式
        info.modeAttr?.qycAttribute?.let {
            mTextMode = when(it){
                "light" -> 0
                "dark" -> 1
                else ->mTextMode
            }
        }

        // 不需要变色
        info.textAttr?.qycAttribute?.let {
            // Kotlin's toBoolean is true only for "true" in any letter case; any other string
            // gives false.
            textStatic = it.toBoolean()
        }

        // 是否需要等比例缩放
        info.allowScaleAttr?.qycAttribute?.let {
            allowScale = it.toBoolean()
        }

        // 是否允许放大到3XL字号
        mAllowScale3XL = info.allowScale3XLAttr

        // 控制文字是否支持等比例缩放
        info.scaleAttr?.qycAttribute?.let {
            mScaleLevel = when(it){
                "01" -> 0
                "02" -> 1
                else ->mScaleLevel
            }
        }

        // 文字的字体
        info.fontAttr?.qycAttribute?.let {
            mTextFont = when(it){
                "defaultFont-Regular" -> 0
                "defaultFont-Medium" -> 1
                "number1" -> 2
                "number2" -> 3
                "number3" -> 4
                "number4" -> 5
                else ->mTextFont
            }
        }

        // 文字的对齐
        info.textAlignAttr?.qycAttribute?.let {
            mTextAlign = when(it){
                "left" -> 0
                "right" -> 1
                "center" -> 2
                "leftcenter" -> 3
                "rightcenter" -> 4
                "leftbottom" -> 5
                "rightbottom" -> 6
                "centerbottom" -> 7
                "centertop" -> 8
                else ->mTextAlign
            }
        }

        // 行间距
        info.lineSpacingAttr?.qycAttribute?.let {
            mTextLineSpacing = when(it){
                "default" -> 0
                "large" -> 1
                else ->mTextLineSpacing
            }
        }

        // 文字在一个容器内显示的最大行数
        info.numberOfLinesAttr?.qycAttribute?.let {
            // A non-numeric string makes toInt throw, so the remaining attributes and refresh are
            // skipped.
            numberOfLines = it.toInt()
        }

        // 换行模式。包括4种（tail、clip、clipByWord、middle）
        info.lineBreakAttr?.qycAttribute?.let {
            mLineBreakMode = when(it){
                "tail" -> 0
                "clip" -> 1
                "clipByWord" -> 2
                "middle" -> 3
                else ->mLineBreakMode
            }
        }

        // 是否需要阴影
        info.shadowAttr?.qycAttribute?.let {
            shadow = it.toBoolean()
        }

        // 阴影类型:小,中,大
        info.shadowScaleAttr?.qycAttribute?.let {
            shadowScale = when(it){
                "01" -> 0
                "02" -> 1
                "03" -> 2
                else ->shadowScale
            }
        }
        // Applies every field at once, so the order of the assignments above does not affect the
        // result.
        refresh()
    }

    /**
     * Pushes the new size and color at once; the shadow reads the token only when applyShadow
     * runs.
     */
    open fun setToken(t: StyleTokens) {
        this.token = t
        updateTextSize(this)
        super.setTextColor(getQyColor())
    }

    /**
     * Runs after the field initializers and the first init block, so XML values override the field
     * defaults.
     */
    init {
        version = 2 //默认是V2

        attrs?.also { attrs ->
            context.obtainStyledAttributes(
                attrs,
                R.styleable.QYControlTextView
            ).apply {
                try {
                    // Both listed qyTheme values leave version at 2, so the qyVersion attribute is
                    // read next.
                    getInt(R.styleable.QYControlTextView_qyTheme, -1).also {
                        when (it) {
                            -1 -> {
                                version = 2
                            }
                            0 -> {
                                version = 2
                            }
                        }
                    }

                    if (version == 2){
                        version = getInt(R.styleable.QYControlTextView_qyVersion, 2)
                    }
                    type = getInt(R.styleable.QYControlTextView_qyType, 3)
                    uiToken = getInt(R.styleable.QYControlTextView_qyUIToken, 0)
                    variant = getInt(R.styleable.QYControlTextView_qyVariant, 0)
                    mTextMode = getInt(R.styleable.QYControlTextView_qyMode, 2)
                    allowScale = getBoolean(R.styleable.QYControlTextView_qyAllowScale, allowScale)
                    mAllowScale3XL = getBoolean(
                        R.styleable.QYControlTextView_qyAllowScale3XL,
                        mAllowScale3XL
                    )

                    eldersMode = getBoolean(R.styleable.QYControlTextView_qyEldersMode, eldersMode)
                    textStatic = getBoolean(R.styleable.QYControlTextView_qyTextStatic, textStatic)
                    // If this read fails, mScaleLevel keeps its default of 1.
                    try {
                        mScaleLevel = getInt(
                            R.styleable.QYControlTextView_qyScale,
                            1
                        )
                    }catch (e : Throwable){
                    }

                    mScaleType = getInt(R.styleable.QYControlTextView_qyScaleType2, 2)

                    mTextFont = getInt(R.styleable.QYControlTextView_qyFont, 0)
                    mTextAlign =
                        getInt(R.styleable.QYControlTextView_qyTextAlign, 0)
                    mTextLineSpacing = getInt(
                        R.styleable.QYControlTextView_qyLineSpacing,
                        0
                    )
                    numberOfLines =
                        getInt(R.styleable.QYControlTextView_qyNumberOfLines, numberOfLines)
                    mLineBreakMode = getInt(
                        R.styleable.QYControlTextView_qyLineBreakMode,
                        0
                    )
                    shadow = getBoolean(R.styleable.QYControlTextView_qyShadow, shadow)
                    shadowScale =
                        getInt(R.styleable.QYControlTextView_qyShadowScale, 0)
                } finally {
                    // The typed array is released in finally, so it is freed even if a read
                    // throws.
                    recycle()
                }
            }
        }
        // Sets size and color from the chosen token before refresh applies the remaining fields.
        when (uiToken) {
            1 -> {
                setToken(DefaultColorScheme.INSTANCE)
            }
            2 -> {
                setToken(ThemeTokens.INSTANCE)
            }
            else -> {
                setToken(DefaultTheme.INSTANCE)
            }
        }

        refresh()
    }


    /**
     * Size, color and typeface are compared before they are written, so calls that change nothing
     * are skipped. Line spacing, lines, alignment, shadow and gravity are written every time.
     */
    fun refresh() {
        if (textSize != qyTextSize) updateTextSize(this)
        val color = getQyColor()
        if (ColorStateList.valueOf(color) != textColors) super.setTextColor(color)
        val typeface = FontSizeUtil.getTypeface(mTextFont, context)
        if (typeface != getTypeface()) super.setTypeface(typeface)
        super.setLineSpacing(
            when (mTextLineSpacing) {
                // The large spacing adds the pixel size of "2px" as extra spacing, with the
                // multiplier fixed at 1.
                1 -> Sizing.obtain("2px").size
                else -> 0f
            }, 1f
        )
        applyLines(numberOfLines, mLineBreakMode.toTruncateAt())
        super.setTextAlignment(
            when (mTextAlign) {
                0 -> TEXT_ALIGNMENT_TEXT_START
                1 -> TEXT_ALIGNMENT_TEXT_END
                2 -> TEXT_ALIGNMENT_CENTER
                else -> TEXT_ALIGNMENT_INHERIT
            }
        )
        applyShadow()
        // For codes 3–8 the text alignment above is INHERIT, so gravity alone sets the placement;
        // for example, 5 gives START or BOTTOM.
        gravity = when (mTextAlign) {
            1 -> Gravity.END
            2 -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            3 -> Gravity.START or Gravity.CENTER_VERTICAL
            4 -> Gravity.END or Gravity.CENTER_VERTICAL
            5 -> Gravity.START or Gravity.BOTTOM
            6 -> Gravity.END or Gravity.BOTTOM
            7 -> Gravity.CENTER or Gravity.BOTTOM
            8 -> Gravity.CENTER or Gravity.TOP
            else -> Gravity.START
        }
    }

    /**
     * Stores the line count and applies ellipsize and single-line mode; for example, 1 line with
     * clip gives multi-line mode, maxLines 1 and no ellipsis.
     */
    fun applyLines(lines: Int, at: TextUtils.TruncateAt?) {
        numberOfLines = lines
        ellipsize = at
        // clip、clipByWord 模式不使用单行
        isSingleLine = mLineBreakMode != 1
                && mLineBreakMode != 2
                && lines == 1
        // Checked after isSingleLine because that setter can change the line limit.
        if (getMaxLines() != lines) {
            this.maxLines = lines
        }

    }

    /**
     * Returns early when shadow is off. Otherwise the token's radius and color are drawn with zero
     * offset.
     */
    fun applyShadow() {
        if (!shadow) return
        (when (shadowScale) {
            1 -> getToken().gloShadow2
            2 -> getToken().gloShadow3
            else -> getToken().gloShadow1
        }).run {
            super.setShadowLayer(radius, 0f, 0f, color)
        }
    }

    /**
     * Like the other setQy* setters, this does nothing when the value is unchanged.
     */
    open fun setQyAllowScale(allowScale: Boolean) {
        if (this.allowScale != allowScale) {
            this.allowScale = allowScale
            updateTextSize(this)
        }
    }

    /**
     * Color depends on variant, mode, token and the static flag; none of the setters for these
     * write the color directly.
     */
    fun getQyColor(): Int = FontSizeUtil.getStyleValue(variant, mTextMode, token, textStatic)

    /**
     * Falls back to DefaultTheme while no token has been set.
     */
    fun getToken(): StyleTokens = token ?: DefaultTheme.INSTANCE


    /**
     * set allowScale3XL
     */
    fun setQyAllowScale3XL(allowScale3XL: Boolean) {
        if (this.mAllowScale3XL != allowScale3XL) {
            this.mAllowScale3XL = allowScale3XL
            updateTextSize(this)
        }
    }

    open fun setQyEldersMode(eldersMode: Boolean) {
        if (this.eldersMode != eldersMode) {
            this.eldersMode = eldersMode
            updateTextSize(this)
        }
    }

    /**
     * Size is recomputed only when the font moves into or out of the number1/number2 pair; for
     * example, 0 to 1 keeps the size and 1 to 2 updates it.
     */
    open fun setQyFont(font: Int) {
        if (this.mTextFont != font) {
            val shouldUpdateSize = (this.mTextFont == 2 || this.mTextFont == 3) !=
                    (font == 2 || font == 3)

            this.mTextFont = font
            if (shouldUpdateSize)
                updateTextSize(this)
            super.setTypeface(FontSizeUtil.getTypeface(this.mTextFont, context))
        }
    }

    /**
     * Re-applies truncation and single-line mode with the current line count.
     */
    open fun setQyLineBreakMode(lineBreakMode: Int) {
        if (this.mLineBreakMode != lineBreakMode) {
            this.mLineBreakMode = lineBreakMode
            applyLines(numberOfLines, this.mLineBreakMode.toTruncateAt())
        }
    }

    /**
     * Uses the same spacing rule as refresh: code 1 adds the "2px" size, and any other code adds
     * none.
     */
    open fun setQyLineSpacing(lineSpacing: Int) {
        if (this.mTextLineSpacing != lineSpacing) {
            this.mTextLineSpacing = lineSpacing
            super.setLineSpacing(
                when (this.mTextLineSpacing) {
                    1 -> Sizing.obtain("2px").size
                    else -> 0f
                }, 1f
            )
        }
    }

    /**
     * Only the color depends on mode, so nothing else is re-applied.
     */
    open fun setQyMode(mode: Int) {
        if (this.mTextMode != mode) {
            this.mTextMode = mode
            val color = getQyColor()
            if (ColorStateList.valueOf(color) != textColors) {
                super.setTextColor(color)
            }
        }
    }

    /**
     * applyLines stores the value again and updates maxLines and single-line mode.
     */
    open fun setQyNumberOfLines(numberOfLines: Int) {
        if (this.numberOfLines != numberOfLines) {
            this.numberOfLines = numberOfLines
            applyLines(numberOfLines, this.mLineBreakMode.toTruncateAt())
        }
    }

    open fun setQyScale(scaleLevel: Int) {
        if (this.mScaleLevel != scaleLevel) {
            this.mScaleLevel = scaleLevel
            updateTextSize(this)
        }
    }

    /**
     * Scale type is one of the getFontSize inputs, so a change recomputes the size.
     */
    fun setQyScaleType(scaleType: Int) {
        if (this.mScaleType != scaleType) {
            this.mScaleType = scaleType
            updateTextSize(this)
        }
    }

    fun setQyShadow(shadow: Boolean) {
        if (this.shadow != shadow) {
            this.shadow = shadow
            applyShadow()
        }
    }

    /**
     * Only the color depends on the static flag.
     */
    open fun setQyStatic(textStatic: Boolean) {
        if (this.textStatic != textStatic) {
            this.textStatic = textStatic
            val color = getQyColor()
            if (ColorStateList.valueOf(color) != textColors) {
                super.setTextColor(color)
            }
        }
    }

    /**
     * Uses the same alignment and gravity tables as refresh.
     */
    open fun setQyTextAlign(textAlign: Int) {
        if (this.mTextAlign != textAlign) {
            this.mTextAlign = textAlign
            super.setTextAlignment(
                when (this.mTextAlign) {
                    0 -> TEXT_ALIGNMENT_TEXT_START
                    1 -> TEXT_ALIGNMENT_TEXT_END
                    2 -> TEXT_ALIGNMENT_CENTER
                    else -> TEXT_ALIGNMENT_INHERIT
                }
            )
            gravity = when (this.mTextAlign) {
                1 -> Gravity.END
                2 -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                3 -> Gravity.START or Gravity.CENTER_VERTICAL
                4 -> Gravity.END or Gravity.CENTER_VERTICAL
                5 -> Gravity.START or Gravity.BOTTOM
                6 -> Gravity.END or Gravity.BOTTOM
                7 -> Gravity.CENTER or Gravity.BOTTOM
                8 -> Gravity.CENTER or Gravity.TOP
                else -> Gravity.START
            }
        }
    }

    /**
     * -1 maps to version 0 and 0 to version 2; other values are ignored.
     */
    open fun setQyTheme(theme: Int) {
        when (theme) {
            -1 -> setQyVersion(0)
            0 -> setQyVersion(2)
        }
    }

    /**
     * Writes the size in pixels only when it differs from the current size.
     */
    open fun setQyType(type: Int) {
        if (this.type != type) {
            this.type = type
            val textSize = qyTextSize
            if (textSize != this.textSize) {
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

        }
    }

    /**
     * Only the color depends on variant.
     */
    open fun setQyVariant(variant: Int) {
        if (this.variant != variant) {
            this.variant = variant
            val color = getQyColor()
            if (ColorStateList.valueOf(color) != textColors) {
                super.setTextColor(color)
            }
        }
    }

    /**
     * Recomputes the color when the version changes and writes it only if it differs.
     */
    open fun setQyVersion(version: Int) {
        if (this.version != version) {
            this.version = version
            val color = getQyColor()
            if (ColorStateList.valueOf(color) != textColors) {
                setTextColor(color)
            }
        }
    }


    open fun setSizes(sizes: Int){

    }


    open fun setSuffix(label: View?){

    }

    open fun setSpans(spans: List<Any>){


    }

    fun setSpans(builder: SpanBuilder) {
        throw NullPointerException()
    }

    class SpanBuilder

    /**
     * Subclasses cannot override this; refresh and setQyTextAlign call the TextView version
     * directly.
     */
    final override fun setTextAlignment(textAlignment: Int) {
        super.setTextAlignment(textAlignment)
    }

    /**
     * Lets the companion's updateTextSize reach TextView.setTextSize.
     */
    private fun superSetTextSize(unit: Int, size: Float) = super.setTextSize(unit, size)

    companion object {

        // 换行模式转换为省略位置: tail -> END, clip/clipByWord -> null, middle -> MIDDLE
        @JvmStatic
        fun Int.toTruncateAt() =
            when (this) {
                0 -> TextUtils.TruncateAt.END
                1, 2 -> null
                3 -> TextUtils.TruncateAt.MIDDLE
                else -> TextUtils.TruncateAt.END
            }

        // Writes qyTextSize in pixels without comparing it to the current size.
        @JvmStatic
        fun updateTextSize(view: QYControlTextView) =
            view.superSetTextSize(TypedValue.COMPLEX_UNIT_PX, view.qyTextSize)

    }


}
