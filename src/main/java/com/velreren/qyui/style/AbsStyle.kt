package com.velreren.qyui.style

import android.text.TextUtils
import androidx.annotation.Keep
import com.velreren.qyui.style.provider.StyleProvider2
import stylechange.StyleChangeListener
import app.style.CssTokens
import java.io.Serializable

/**
 * Base of a parsed css property: keeps the property name, the raw value text and the parsed value.
 * Values starting with `$` are references that are resolved through the style provider.
 */
abstract class AbsStyle<T>(
    var mCssPropertyName: String,
    private var mCssPropertyValueText: String,
    private var mStyleProvider: StyleProvider2?
) : Serializable,
    StyleChangeListener<StyleProvider2> {
    var tag: Any? = null
    private val fontSize = "font-size"
    private var attributeInternal: T? = null

    open val cssName: String
        get() = mCssPropertyName

    val attribute: T
        get() = attributeInternal!!

    private val exceptionLabel: String
        get() = "name:" + mCssPropertyName + " cannot get value:" + mCssPropertyValueText + " from provider:" + mStyleProvider

    open fun initStyle(){
        if (!TextUtils.isEmpty(mCssPropertyValueText)){
            attributeInternal = if (startsWithRef(mCssPropertyValueText)){
                parseRef(mCssPropertyValueText)
            }else{
                parse(mCssPropertyValueText.trim())
            }
        }

    }

    init {
        initStyle()
    }

    private fun setAttribute(value: T?) {
        attributeInternal = value
    }


    fun isRefCss(): Boolean {
        if (TextUtils.isEmpty(mCssPropertyValueText)) {
            return false
        }else{
            return startsWithRef(mCssPropertyValueText)
        }
    }

    open fun getAbsStyleByRef(refAttribute: String): AbsStyle<*>? {
        return mStyleProvider?.getStyle(refAttribute.trim())
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val style = other as AbsStyle<*>
        if (mCssPropertyName != style.mCssPropertyName) return false
        return attribute == style.attribute
    }

    override fun hashCode(): Int {
        var result = mCssPropertyName.hashCode()
        result = 31 * result + attribute!!.hashCode()
        return 31 * result + mCssPropertyValueText.hashCode()
    }

    override fun toString(): String {
        return "AbsStyle{" +
                "name='" + mCssPropertyName + '\'' +
                ", mAttribute=" + attributeInternal +
                ", mCssValueText='" + mCssPropertyValueText + '\'' + '}'
    }

    open fun valid(): Boolean {
        return attributeInternal != null
    }

    abstract fun parse(cssValueText: String): T?

    open fun parseRef(valueName: String): T? {
        return parseRef(valueName, mStyleProvider)
    }

    open fun parseRef(valueName: String, styleProvider: StyleProvider2?): T? {
        // 引用css的theme token
        val resolveLabel = styleProvider?.getThemeTokenProvider()?.resolveLabel(
            CssTokens.TokenInfo(null, valueName, null, mStyleProvider?.getName())
        )
        if (resolveLabel?.isNotEmpty() == true) {
            return parse(resolveLabel)
        }

        // 引用css的样式
        val absStyleByRef = getAbsStyleByRef(valueName)
        return if (absStyleByRef != null) {
            absStyleByRef.attribute as T
        }else null
    }

    override fun onChange(t: StyleProvider2) {
        mStyleProvider = t
        if (startsWithRef(mCssPropertyValueText)) {
            // value 为 引用
            attributeInternal = parseRef(mCssPropertyValueText, t)
        }
    }

    /**
     * 解析异常
     */
    @Keep
    class StyleParserException(s: String?) : IllegalArgumentException(s) {
    }

    companion object {
        private const val REF_PREFIX = "$"
        private const val TAG = "AbsStyle"

        fun startsWithRef(cssValueText: String): Boolean {
            return cssValueText.startsWith(REF_PREFIX)
        }

        fun isRefValue(cssValueText: String): Boolean {
            // A value starting with the prefix references another style
            if (startsWithRef(cssValueText)) {
                return true
            }
            // The prefix anywhere in the value also marks a reference
            return if (cssValueText.contains(REF_PREFIX)) {
                true
            } else false
        }
    }
}
