/*
 * Returns a value on demand. The mode, fixed at construction, picks both the branch and the type
 * that the captured object is cast to. Each mode must be paired with a captured value of the
 * matching type, because a mismatch only throws ClassCastException when invoke runs.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.ui.theme.AppColorScheme
import app.ui.theme.Brush2
import app.ui.theme.LightColorScheme
import kotlin.jvm.functions.Function0

public class DeferredSelectionValue public constructor(
    public val captured: Any,
    public val mode: Int,

    ) : Function0<Any?> {

    override operator fun invoke(): Any? = when (mode) {
        0 -> {
            val selectionManager = captured as TextFieldSelectionManager
            m(selectionManager)
        }

        1 -> {
            val invoke = captured as DrawerState
            DrawerState.c(invoke)
        }

        2 -> {
            // Reads the state on every call, so later changes to it are seen. A null or non-List
            // value makes the cast throw.
            val isTextVisible = captured as State<*>
            (isTextVisible.value as List<*>).size
        }

        3 -> {
            val invoke = captured as Function0<Unit>
            invoke.invoke()
        }

        else -> {
            // Any mode other than 0 to 3 lands here, negatives included. Both colour stops use the
            // same colour and differ only in alpha.
            val scheme: AppColorScheme = captured as LightColorScheme
            val themeColors = scheme.themeColors
            // Horizontal fade from the overlay colour to transparent
            Brush2.LinearGradient2(
                listOf(
                    Pair(
                        0.0f,
                        themeColors.lightOverlays.packedValue
                    ),
                    Pair(
                        1.0f,
                        themeColors.lightOverlays.packedValue
                            .copy(alpha = 0.0f)
                    )
                ), Offset(0.0f, 0.0f),
                Offset(Float.POSITIVE_INFINITY, 0.0f)
            )
        }
    }
}
