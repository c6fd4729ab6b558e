/*
 * Turns Compose inspection values into strings: a packed color into a decimal ARGB integer, corner
 * sizes and dp values into pixels via ComposeInspector.density, which must be set first, and a
 * Modifier's fields into an ordered name-to-value map read by reflection.
 */
package fenralia

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

fun colorToHexString(packedValue: ULong): String {
    val color = Color(packedValue)
    // Unspecified yields an empty string before any formatting.
    if (color == Color.Unspecified) {
        return ""
    }
    // 手动拼出 #AARRGGBB 形式的颜色字符串
    val formatted = if (color == Color.Unspecified) {
        "Unspecified"
    } else {
        // Each channel is rounded to the nearest value, so red 0.5f gives 128, which is hex 80.
        val red   = (color.red * 255f + 0.5f).toInt().coerceIn(0, 255)
        val green = (color.green * 255f + 0.5f).toInt().coerceIn(0, 255)
        val blue  = (color.blue * 255f + 0.5f).toInt().coerceIn(0, 255)
        val alpha = (color.alpha * 255f + 0.5f).toInt().coerceIn(0, 255)

        val aHex = alpha.toString(16).padStart(2, '0').uppercase()
        val rHex = red.toString(16).padStart(2, '0').uppercase()
        val gHex = green.toString(16).padStart(2, '0').uppercase()
        val bHex = blue.toString(16).padStart(2, '0').uppercase()

        "#$aHex$rHex$gHex$bHex"
    }
    // Android 平台直接用 Color.parseColor
    return runCatching {
        // The result is the signed ARGB int in decimal, so #FFFFFFFF gives -1; a parse failure
        // yields an empty string.
        val c = android.graphics.Color.parseColor(formatted) // formatted 默认是 #AARRGGBB
        c.toString()
    }.getOrDefault("")
}

fun parseCornerSizeToPx(input: String): String {
    val index = input.indexOf("CornerSize(size =")
    if (index >= 0) {
        // Drops the prefix and the last character, so "CornerSize(size =12.0.px)" yields 12.0;
        // input without the prefix yields an empty string.
        val substring = input.substring(index + "CornerSize(size =".length, input.length - 1)
        if (substring.endsWith(".px")) {
            return substring.substring(0, substring.length - 3)
        }
        if (substring.endsWith(".dp")) {
            val substring2 = substring.substring(0, substring.length - 3)
            return with(ComposeInspector.density!!) { Dp(substring2.toFloat()).toPx() }.toString()
        }
        return substring
    }
    return ""
}

fun dpStringToPx(input: String?): String {
    val value = input?.toFloatOrNull() ?: return ""
    return with(ComposeInspector.density!!) { Dp(value).toPx() }.toString()
}

fun collectModifierFields(instance: Modifier): LinkedHashMap<String, Any?> {
    val result = LinkedHashMap<String, Any?>()
    // Only fields declared on the runtime class are read, because the loop ends after one pass;
    // superclass fields are not visited.
    var clazz: Class<*>? = instance.javaClass
    while (clazz != null) {
        clazz.declaredFields.forEach { field ->
            if (!field.isSynthetic) {
                field.isAccessible = true
                result[field.name] = field.get(instance)
            }
        }
        clazz = null
    }
    return result
}
