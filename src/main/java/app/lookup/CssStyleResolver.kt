/*
 * Turns CSS class names into one merged style map and then rewrites its values in place.
 * collectStyles merges the provider's styles for each class name. resolveStyles then replaces
 * theme references in a fixed order of passes, expanding margin and padding shorthand between the
 * first and second passes. Each pass only touches values that still start with a reference, so
 * later passes act as fallbacks for references the earlier ones could not resolve.
 */
package app.lookup

import android.text.TextUtils
import app.bridge.callback.ResultProvider
import app.design.AuthTypeUtils
import app.style.StyleProvider2
import com.velreren.qyui.component.font.IFontSizeLevelProvider
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import style.theme.ThemeParser
import ui.style.DefaultTheme
import ui.style.UISize

/**
 * CSS 样式解析器
 * 负责收集样式、变量引用替换、字号等级处理、margin/padding简写展开
 */
class CssStyleResolver(
    val theme: Theme,
    var cssDataProvider: ResultProvider,
    val themeParser: ThemeParser,
    val themeTokenProvider: StyleProvider2,
    val timestamp: Long
) {

    companion object {
        /**
         * 展开 margin/padding 简写属性，并合并 -top/-right/-bottom/-left 单项属性
         *
         * @param key 属性前缀，如 "margin" 或 "padding"
         * @param styles 样式 Map
         */
        @JvmStatic
        fun expandShorthand(key: String, styles: HashMap<String, Any>) {
            // Slots are ordered top, right, bottom, left.
            val values = arrayOfNulls<String>(4)
            var modify = false

            val numbers = styles[key]?.toString()?.split(" ".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            if (numbers != null) {
                // One token fills all four sides. Otherwise the tokens fill slots in order and the
                // rest stay unset, so "4px 8px" ends up as "4px 8px 0px 0px".
                if (numbers.size == 1) {
                    val top = numbers[0]
                    values[0] = top
                    values[1] = top
                    values[2] = top
                    values[3] = top
                } else {
                    for (i in numbers.indices) {
                        values[i] = numbers[i]
                    }
                }
                modify = true
            }

            val topValue = styles[key + "-top"]
            val rightValue = styles[key + "-right"]
            val bottomValue = styles[key + "-bottom"]
            val leftValue = styles[key + "-left"]

            // Per-side keys override the shorthand and stay in the map. For example, margin "4px"
            // with margin-left "2px" yields "4px 4px 4px 2px".
            if (topValue != null) { values[0] = topValue.toString(); modify = true }
            if (rightValue != null) { values[1] = rightValue.toString(); modify = true }
            if (bottomValue != null) { values[2] = bottomValue.toString(); modify = true }
            if (leftValue != null) { values[3] = leftValue.toString(); modify = true }

            // When neither the shorthand nor any side key is present, the map is left unchanged.
            if (modify) {
                // 未设置的方向默认 0px
                val value = StringBuilder()
                    .append(values[0] ?: "0px").append(" ")
                    .append(values[1] ?: "0px").append(" ")
                    .append(values[2] ?: "0px").append(" ")
                    .append(values[3] ?: "0px").toString()
                styles[key] = value
            }
        }
    }

    /**
     * 解析样式值，处理变量引用和字号
     *
     * @param info 样式解析信息
     * @param styles 样式 Map（会被直接修改）
     */
    fun resolveStyles(info: StyleParseInfo, styles: HashMap<String, Any>) {
        val fontSizeLevel = info.fondSizeLevel

        // 1. 变量引用替换（StyleProvider）
        for (k: String in styles.keys){
            val v = styles[k] ?: continue
            if (AbsStyle.startsWithRef(v as String)) {
                val t = themeTokenProvider.getTyped(v) as String?
                if (t != null) {
                    // The token result is split on colons and used only when it has exactly two
                    // parts. For example, "x:12px" gives "12px", while other shapes leave the
                    // reference for later passes.
                    val s = t.split(":")
                    if (s.size == 2) {
                        styles[k] = s[1]
                    }
                }
            }
        }

        // 2. 展开 margin/padding 简写
        expandShorthand("margin", styles)
        expandShorthand("padding", styles)

        // 3. 字号等级处理
        for (k: String in styles.keys){
            val v = styles[k] ?: continue
            if (AbsStyle.startsWithRef(v as String)) {
                val value = themeTokenProvider.resolveFontSize(v, fontSizeLevel)
                if (value != null) {
                    styles[k] = value
                }
            }
        }

        // 4. 其他直接值替换
        for (k: String in styles.keys){
            val v = styles[k] ?: continue
            if (AbsStyle.startsWithRef(v as String)) {
                val value = themeTokenProvider.resolveValue(v)
                if (value != null) {
                    styles[k] = value
                }
            }
        }

        // 5. 非颜色属性的字号资源替换
        for (k: String in styles.keys){
            val v = styles[k] ?: continue
            if (AbsStyle.startsWithRef(v as String)) {
                // Keys whose name contains "color" keep their reference in this pass.
                if (!k.contains("color")) {
                    val uiSize =
                        AuthTypeUtils.resolveCustomFontSize(AuthTypeUtils.normalizeKey(v), DefaultTheme.INSTANCE)
                    if (uiSize is UISize) {
                        // Each level maps to the UISize slot of the same rank, from LEVEL_0 to
                        // medium up to LEVEL_4 to xxxLarge. A null slot keeps the reference.
                        val level = when (fontSizeLevel) {
                            CssFontSizeLevelManager.FontSizeLevel.LEVEL_0 -> IFontSizeLevelProvider.FontSizeLevel.LEVEL_0
                            CssFontSizeLevelManager.FontSizeLevel.LEVEL_1 -> IFontSizeLevelProvider.FontSizeLevel.LEVEL_1
                            CssFontSizeLevelManager.FontSizeLevel.LEVEL_2 -> IFontSizeLevelProvider.FontSizeLevel.LEVEL_2
                            CssFontSizeLevelManager.FontSizeLevel.LEVEL_3 -> IFontSizeLevelProvider.FontSizeLevel.LEVEL_3
                            CssFontSizeLevelManager.FontSizeLevel.LEVEL_4 -> IFontSizeLevelProvider.FontSizeLevel.LEVEL_4
                        }
                        val value = when (level) {
                            IFontSizeLevelProvider.FontSizeLevel.LEVEL_0 -> uiSize.medium
                            IFontSizeLevelProvider.FontSizeLevel.LEVEL_1 -> uiSize.large
                            IFontSizeLevelProvider.FontSizeLevel.LEVEL_2 -> uiSize.xLarge
                            IFontSizeLevelProvider.FontSizeLevel.LEVEL_3 -> uiSize.xxLarge
                            IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 -> uiSize.xxxLarge
                        }
                        value?.also { styles[k] = it }
                    } else if (uiSize is Float) {
                        // A plain Float is doubled and truncated, so 7.5 gives "15px".
                        styles[k] = (uiSize * 2).toInt().toString() + "px"
                    }
                }
            }
        }
    }


    /**
     * 按空格拆分 className，逐个从 cssDataProvider 收集样式并合并
     *
     * @param info 样式解析信息
     * @return 合并后的样式 map
     */
    fun collectStyles(info: StyleParseInfo): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val name = info.name

        // Class names are split on single spaces, and empty tokens and null provider results are
        // skipped. Because putAll lets later classes override earlier ones, for "title bold" the
        // keys from bold win. A null or empty name yields an empty map.
        if (!TextUtils.isEmpty(name)) {
            val strings = name?.split(" ")
            strings?.forEach {
                if (!TextUtils.isEmpty(it)) {
                    val provide: Map<String, Any> = cssDataProvider.provide(it, info) ?: return@forEach
                    if (!provide.isEmpty()) {
                        map.putAll(provide)
                    }
                }
            }
        }
        return map
    }
}
