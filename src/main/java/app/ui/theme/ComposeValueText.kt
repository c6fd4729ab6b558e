@file:JvmName("ComposeValueText")

package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The text of a packed Compose value, as its toString gives it, for the Java token classes that
 * hold colors and sizes unboxed (long / float).
 */
fun colorText(packed: Long): String = Color(packed.toULong()).toString()

fun dpText(value: Float): String = Dp(value).toString()
