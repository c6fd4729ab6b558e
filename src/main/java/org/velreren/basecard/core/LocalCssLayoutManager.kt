/*
 * Resolves layout strings from a native store, looked up by the Java hash code of a string key,
 * with each layout lookup serialized on one shared lock. The native side can also be set up from a
 * file path or an asset, and queried for CSS and for dark or light styles. cssNameMap pairs
 * one-letter keys with CSS property names.
 */
package org.velreren.basecard.core

import android.content.res.AssetManager
import android.text.TextUtils

/**
 * 解析css layout文件
 */
object LocalCssLayoutManager {
    /**
     * Monitor held around each native layout lookup, so concurrent callers reach nativeGetLayout
     * one at a time.
     */
    private val lock = Any()

    private external fun nativeInitFromFile(path: String): Boolean
    private external fun nativeInitFromAssets(assetManager: AssetManager, fileName: String): Boolean
    private external fun nativeGetCss(hashCode: Int): String
    private external fun nativeGetDarkStyle(key: String): String
    private external fun nativeGetLightStyle(key: String): String
    private external fun nativeGetLayout(hashCode: Int): String?

    // val-key与css属性名映射关系
    private val cssNameMap = mutableMapOf<String, String>(
        "A" to "text-lines",
        "B" to "text-decoration",
        "C" to "background-selected-color",
        "D" to "text-lines",
        "E" to "border-radius",
        "F" to "font-family",
        "G" to "text-color",
        "H" to "end-color",
        "I" to "text-align",
        "J" to "text-gradient",
        "K" to "font-size",
        "L" to "line-space",
        "M" to "border-style",
        "N" to "gradient-angle",
        "O" to "shadow-padding",
        "P" to "height",
        "Q" to "margin",
        "R" to "imgmode",
        "S" to "margin",
        "T" to "color",
        "U" to "shadow",
        "V" to "align",
        "W" to "padding",
        "X" to "width",
        "a" to "include-font-padding",
        "b" to "font-weight",
        "c" to "press-border-radius",
        "d" to "border-width",
        "e" to "border-gradient-angle",
        "f" to "font-style",
        "g" to "max-width",
        "h" to "border-end-color",
        "i" to "background-press-color",
        "j" to "press-alpha",
        "k" to "min-width",
        "l" to "text-decoration-color",
        "m" to "text-shadow",
        "n" to "border-color",
        "o" to "border-start-color",
        "p" to "start-color",
        "q" to "press-color",
        "r" to "background-color",
        "s" to "font-color",
        "t" to "selected-color",
        "u" to "background-gradient-color",
        "v" to "press-border-width",
        "w" to "inner-align",
        "x" to "touch-padding",
        "y" to "line-height",
        "z" to "background-press-ripple-color",
    )


    /**
     * Returns an empty string for a null or empty key, or when the native call throws an
     * Exception. Otherwise it returns whatever native code gives back, which may be null.
     */
    fun getLayout(key: String?): String? {
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        return try {
            synchronized(lock) {
                // The key is sent as its String hash; for example "ab" becomes 97 * 31 + 98 =
                // 3105. Distinct keys with equal hashes therefore resolve to the same layout.
                nativeGetLayout(key.hashCode())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
