/*
 * Makes a modifier clickable with no visual indication, sending each click through an
 * EventClickLambda built from the remembered click gate and onClick, instead of calling onClick
 * directly.
 */
package app.ui5

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.iqiyi.nadouai.home.card.EventClickLambda

class ThrottleClickable(
    private val onClick: () -> Unit
) {
    @Composable
    fun Modifier.throttleClickable(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        // One throttle state per call site, kept across recompositions.
        val clickGate = remember { ClickThrottleState() }
        // Rebuilt only when the gate or the onClick reference changes, so a caller passing a new
        // lambda instance gets a new wrapper.
        val throttledClick = remember(clickGate, onClick) {
            EventClickLambda(
                1,
                clickGate,
                onClick
            )
        }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClick = { throttledClick.invoke() }
        )
    }

}
