/*
 * Holds a light and a dark CSS color string from JSON and turns the one that matches the current
 * theme name into a cached ColorStateList. setThemeName clears the cache only when the name
 * changes, then resolves again against the theme registered under "CARD_BASE_NAME".
 * resolveColorStateList returns the cached list if it has one, and otherwise parses the color
 * through the theme's style provider. themeName and the cached list are transient, so Gson and
 * Java serialization skip them.
 */
package org.velreren.basecard.v3.data.element

import android.content.res.ColorStateList
import android.text.TextUtils
import app.card.context.CardContext
import com.google.gson.annotations.SerializedName
import app.zaldaza.ExceptionUtils2
import com.velreren.qyui.style.css.Color
import card.registry.BaseTheme
import card.registry.CardRegistry

class TintColor {
    @SerializedName("light")
    private var lightColor: String? = null

    @SerializedName("dark")
    private var darkColor: String? = null

    @Transient
    @JvmField
    var themeName: String? = null

    @Transient
    @JvmField
    var tintColorStateList: ColorStateList? = null

    fun setThemeName(themeName: String?) {
        if (!TextUtils.equals(this.themeName, themeName)) {
            tintColorStateList = null
            this.themeName = themeName
            resolveColorStateList(CardRegistry.instance.cards["CARD_BASE_NAME"])
        }
    }

    fun resolveColorStateList(baseTheme: BaseTheme?): ColorStateList? {
        if (baseTheme == null) {
            return null
        }
        // Any theme name other than "dark", null included, picks the light color; a missing value
        // for the picked mode returns null without touching the cache.
        val cssValue: String = if ("dark" == themeName) {
            darkColor ?: return null
        } else {
            lightColor ?: return null
        }
        if (TextUtils.isEmpty(cssValue)) {
            return null
        }
        tintColorStateList?.let { return it }
        try {
            val color = Color.obtainParser().getCachedStyle(baseTheme.getStyleProvider(), "color", cssValue, false, true)
            if (color is Color) {
                // The parsed attribute is cast to an Int color; any other type throws here, the
                // catch below handles it, and the result is null.
                tintColorStateList = ColorStateList.valueOf(color.attribute as Int)
                return tintColorStateList
            }
        } catch (e: Exception) {
            ExceptionUtils2.printStackTrace(e)
            val config = CardContext.config
            return null
        }
        // Reached when the parser yields something other than a Color; the cache stays empty, so a
        // later call tries again.
        return null
    }

    override fun toString(): String {
        return "TintColor{" +
                "light='" + lightColor + '\''.toString() +
                ", dark='" + darkColor + '\''.toString() +
                ", themeName='" + themeName + '\''.toString() +
                ", mTintColorStateList=" + tintColorStateList +
                '}'.toString()
    }
}
