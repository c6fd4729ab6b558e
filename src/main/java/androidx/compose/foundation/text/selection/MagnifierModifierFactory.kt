/*
 * Turns a position supplier into a magnifier modifier. Each call builds a new Modifier whose
 * source centre comes from the supplied function and whose size changes go to a provider holding
 * the captured density and screen size state.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.foundation.PlatformMagnifierFactory
import androidx.compose.foundation.magnifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import app.message.ui.OffsetProvider2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

public class MagnifierModifierFactory public constructor(
    public val density: Density,
    public val screenSize: MutableState<IntSize>,
) : Function1<Any?, Any?> {

    /**
     * p1 must be a Function0, and any other value throws before a modifier is built.
     */
    override operator fun invoke(p1: Any?): Any? = Modifier.magnifier(
        sourceCenter = OffsetProvider2(p1 as Function0<*>, 1),
        onSizeChanged = MagnifierCenterProvider(density, screenSize),
        useTextDefault = true,
        platformMagnifierFactory = PlatformMagnifierFactory.getForCurrentPlatform()
    )
}
