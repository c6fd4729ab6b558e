/*
 * Composable body of a selection handle, run as a Function2 of Composer and change flags. If a
 * handle size is specified, it emits one layout node sized at least to that size and places the
 * handle icon at the right edge for a start handle or the left edge otherwise. If the size is
 * Unspecified, it emits the icon directly with the caller's modifier. In both branches the offset
 * lambda passed to SelectionHandleIcon is remembered and rebuilt only when the OffsetProvider
 * instance changes. Groups and nodes must be started and ended in matching pairs, as shown, for
 * the composer's slot table to stay consistent.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.foundation.gestures.n2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.lazy.grid.q_2
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.DpSize

public class SelectionHandleContent(
    val size: DpSize,
    val isStartHandle: Boolean,
    val modifier: Modifier,
    val offsetProvider: OffsetProvider
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The composer decides from the low bits of changed whether the body must run. When it
        // does not, skipToGroupEnd keeps the previously composed output.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1260045569,
                    changed,
                    -1,
                    "androidx.compose.foundation.text.selection.SelectionHandle.<anonymous>.<anonymous> (AndroidSelectionHandles.android.kt:86)"
                )
            }
            val provider: OffsetProvider = this.offsetProvider
            val isStart: Boolean = this.isStartHandle
            val handleSize: DpSize = this.size
            // The two branches open replace groups with different keys, so switching between a
            // specified and an unspecified size replaces the emitted content rather than reusing
            // slots across shapes.
            if (handleSize != DpSize.Unspecified) {
                composer.startReplaceGroup(3458246)
                // The start handle is pushed to the right of its box and the end handle to the
                // left, so each handle sits against the side nearest the selected text.
                val horizontal: Arrangement.Horizontal = if (isStart)
                    Arrangement.Absolute.Right
                else
                    Arrangement.Absolute.Left
                val width: Float = handleSize.width.value
                val height: Float = handleSize.height.value
                val sizedModifier: Modifier =
                    modifier.requiredSizeIn(minWidth = handleSize.width, minHeight = handleSize.height)
                val policy: MeasurePolicy =
                    RowKt.rowMeasurePolicy(horizontal, Alignment.Top, composer, 0)
                val keyHashCode: Long = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0)
                // Folds the 64-bit composite key hash into an Int by xoring its high and low
                // halves. For example, 0x0000000100000002 gives 1 xor 2 = 3.
                val hash: Int = (keyHashCode xor (keyHashCode ushr 32)).toInt()
                val ctx: CompositionLocalMap = composer.currentCompositionLocalMap
                val materialized: Modifier = composer.materializeModifier(sizedModifier)
                val constructor: () -> ComposeUiNode = ComposeUiNode.Constructor
                // Node emission requires an applier, so a null applier is reported through
                // invalidApplier before any node is created.
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // A node is created only while inserting new content; on recomposition the
                // existing node is reused and only changed properties are pushed through the
                // updater.
                if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(policy, ComposeUiNode.SetMeasurePolicy)
                updater.set(ctx, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash: ComposeUiNode.(Int) -> Unit =
                    ComposeUiNode.SetCompositeKeyHash
                // The folded hash is remembered in the slot table and applied to the node only on
                // insertion or when it differs from the stored value, which avoids redundant node
                // updates.
                if (composer.inserting || composer.rememberedValue() != hash) {
                    composer.updateRememberedValue(hash)
                    composer.apply(hash, setCompositeKeyHash)
                }
                updater.set(materialized, ComposeUiNode.SetModifier)
                val changedInstance: Boolean = composer.changedInstance(provider)
                var remembered: Any? = composer.rememberedValue()
                // The offset lambda is rebuilt when the provider is a different instance or the
                // slot is still empty; otherwise the remembered one is reused so
                // SelectionHandleIcon sees a stable argument.
                if (changedInstance || remembered === Composer.Empty) {
                    remembered = q_2(provider, 1)
                    composer.updateRememberedValue(remembered)
                }
                // The plain Modifier is passed here because the caller's modifier is already
                // applied to the enclosing node.
                SelectionHandleIcon(Modifier, remembered as Function0<Offset>, isStart, composer, 6)
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(4389176)
                val changedInstance: Boolean = composer.changedInstance(provider)
                var remembered: Any? = composer.rememberedValue()
                if (changedInstance || remembered === Composer.Empty) {
                    remembered = n2(provider, 1)
                    composer.updateRememberedValue(remembered)
                }
                // Without a box, the caller's modifier goes straight to the icon.
                SelectionHandleIcon(
                    modifier,
                    remembered as Function0<Offset>,
                    isStart,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
