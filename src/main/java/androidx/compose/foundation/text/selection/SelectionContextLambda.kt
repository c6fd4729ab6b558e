/*
 * A two-argument function used three ways, chosen by mode. It builds the text context menu from
 * the captured selection manager, closes the captured publish activity, or acts as a composable
 * body that provides window size and device size level locals around captured content. In the
 * composable case p1 is the Composer and p2 the change flags, so the remembered states live in
 * this call's slot table and survive recomposition.
 */
package androidx.compose.foundation.text.selection

import android.app.Dialog
import android.content.Context
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import com.iqiyi.video.cmp.ui.DeviceSizeLevel
import ui.theme.CompositionLocals
import ui.theme.ProvideLocalsContent
import app.publish.ui.BasePublishActivity

public class SelectionContextLambda public constructor(
    public val captured: Any,
    public val mode: Int,

    ) : Function2<Any?, Any?, Any> {

    override operator fun invoke(p1: Any?, p2: Any?): Any = when (mode) {
        0 -> {
            val manager = captured as SelectionManager
            val scope = p1 as TextContextMenuBuilderScope
            val context = p2 as Context
            // The context is passed first here, the reverse of the invoke parameter order.
            manager.b(context, scope)
        }

        1 -> {
            val activity = captured as BasePublishActivity
            val dialog = p1 as Dialog
            val requestCode = p2 as Int
            BasePublishActivity.DEFAULT_FLAG
            activity.finish()
        }

        else -> {
            val content = captured as Function2<Composer, Any, Any>
            val composer = p1 as Composer
            val changed = p2 as Int
            // Passes whether the low two bits of changed differ from 2, meaning the inputs may
            // have changed. When the composer decides not to execute, skipToGroupEnd keeps the
            // output of the previous composition.
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1910431753, changed, -1,
                        "com.iqiyi.video.cmp.ui.ProvideAppCompositionLocals.<anonymous> (CompositionLocals.kt:157)"
                    )
                }
                val density = composer.consume(LocalDensity)

                // Remembered values are matched by call order, so these two lookups must stay in
                // this order; swapping them would give each the other's stored state. On first
                // composition the slot holds Composer.Empty, so a new state is created and stored.
                var screenSizeState = composer.rememberedValue()
                if (screenSizeState === Composer.Empty) {
                    screenSizeState = mutableStateOf<IntSize>(IntSize.Zero)
                    composer.updateRememberedValue(screenSizeState)
                }
                val screenSize = screenSizeState as MutableState<IntSize>

                var deviceSizeLevelState = composer.rememberedValue()
                if (deviceSizeLevelState === Composer.Empty) {
                    deviceSizeLevelState = mutableStateOf<DeviceSizeLevel>(DeviceSizeLevel.NormalSize)
                    composer.updateRememberedValue(deviceSizeLevelState)
                }
                val deviceSizeLevel = deviceSizeLevelState as MutableState<DeviceSizeLevel>
                // Reading .value here subscribes this scope, so a write to either state recomposes
                // it and provides the locals again. The content receives the state objects
                // themselves, together with the density.
                CompositionLocalProvider(
                    arrayOf<ProvidedValue<*>>(
                        CompositionLocals.LocalWindowSize.provides<IntSize>(screenSize.value),
                        CompositionLocals.LocalDeviceSizeLevel.provides<DeviceSizeLevel>(deviceSizeLevel.value)
                    ),
                    rememberComposableLambda(
                        -766962505, true,
                        ProvideLocalsContent(density, screenSize, deviceSizeLevel, content), composer, 54
                    ) as Function2<*, *, *>,
                    composer,
                    ProvidedValue.`$stable` or 0x30
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
