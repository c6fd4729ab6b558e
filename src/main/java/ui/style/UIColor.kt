/*
 * Stores a light color, an optional dark color and an optional static color as ints, and picks one
 * of them for a text mode. resolveColor falls back to lightColor whenever darkColor is missing.
 * The static mode prefers staticColor and otherwise follows the mode returned by
 * QYCTextMode.resolve(BOTH), as any other mode does. defaultColor and resolveColorByTheme both go
 * through resolveColor.
 */
package ui.style

import com.velreren.qyui.component.attr.QYCTextMode

/**
 * 颜色属性值
 *
 * 支持明、暗、静态模式的颜色
 */
class UIColor @JvmOverloads constructor(
    val lightColor: Int,
    val darkColor: Int? = null,
    val staticColor: Int? = null,
) {
    val defaultColor: Int
        get() = resolveColor(QYCTextMode.resolve(QYCTextMode.BOTH))

    fun resolveColor(mode: QYCTextMode): Int {
        return when (mode) {
            QYCTextMode.LIGHT -> lightColor
            QYCTextMode.DARK -> darkColor ?: lightColor
            // With staticColor null, the result depends on the mode resolved at call time, so two
            // calls can return different ints.
            QYCTextMode.STATIC -> {
                staticColor?.let {
                    return it
                }

                if (QYCTextMode.resolve(QYCTextMode.BOTH) == QYCTextMode.DARK) {
                    return darkColor ?: lightColor
                }

                return lightColor
            }
            else -> {
                if (QYCTextMode.resolve(QYCTextMode.BOTH) == QYCTextMode.DARK) {
                    return darkColor ?: lightColor
                }

                return lightColor
            }
        }
    }

    fun resolveColorByTheme(isDark: Boolean) = resolveColor(if (isDark) QYCTextMode.DARK else QYCTextMode.LIGHT)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIColor) return false

        if (lightColor != other.lightColor) return false
        if (darkColor != other.darkColor) return false
        if (staticColor != other.staticColor) return false

        return true
    }

    /**
     * Null colors contribute 0, so UIColor(a) and UIColor(a, null, null) hash alike, in line with
     * equals.
     */
    override fun hashCode(): Int {
        var result = lightColor
        result = 31 * result + (darkColor?.hashCode() ?: 0)
        result = 31 * result + (staticColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UIColor{ light:$lightColor, dark:$darkColor, static:$staticColor }"
    }
}
