package androidx.compose.foundation.text.input.internal

import androidx.compose.ui.unit.dp

import app.ui.theme.ColorTokenProvider
import app.ui.theme.ShadowStyle

// Shared no-argument callback: [a] selects the body, [b] is the captured receiver.
class h3_2(@JvmField val b: Any?, @JvmField val a: Int) : Function0<Any?> {
  override operator fun invoke(): Any? {
    // Every value builds a shadow from [b]'s palette.
    return when(a) {
    else ->  {
        val shadow = b as app.ui.theme.ColorTokenProvider
        // The shadow colour is set to 50% alpha. The three Dp arguments are 0, 0 and 3.
        ShadowStyle(shadow.tokens.palette.shadowColor.copy(alpha = 0.5F).value.toLong(), 0.dp.value, 0.dp.value, 3.dp.value)
    }
    }
  }
}
