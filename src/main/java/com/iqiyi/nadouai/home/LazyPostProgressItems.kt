package com.iqiyi.nadouai.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Item content for the upload progress list. Each row stays visible unless its itemId is in
 * selectedPages, and animates in and out vertically over 1000 ms.
 */
class LazyPostProgressItems(
    val items: List<UploadProgressItem>,
    val selectedPages: State<Set<Any?>>,
    val viewModel: PostLocalVideoProgressViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        it: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        // A slot whose bits are 0 is uncertain, so it is compared against the stored value: 4
        // means changed and 2 means same. The index uses 32 and 16.
        if (changed and 6 == 0) {
            changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (changed and 48 == 0) {
            changed = changed or if (composer.changed(it)) 32 else 16
        }
        // 147 keeps the force bit and one same-or-static bit per slot, and the body is skipped
        // only when the result is exactly 146. For example, 146 skips, but 148 (scope changed)
        // gives 144 and runs.
        if (composer.shouldExecute(changed and 147 != 146, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018, changed, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // The index must lie within items; an out-of-range index throws.
            val item = items[it]
            composer.startReplaceGroup(69679998)
            // Visibility is the negation, so adding an itemId to selectedPages animates that row
            // out.
            val boolean = selectedPages.value.contains(item.id)
            val modifier: Modifier = Modifier.padding(top = 5.dp)
            val expand = expandVertically(tween(1000), Alignment.Top)
            var slideIn = composer.rememberedValue()
            // The slide functions take no inputs, so they are remembered only on first composition
            // and never rebuilt.
            if (slideIn === Composer.Empty) {
                slideIn = NegateIntFunction
                composer.updateRememberedValue(slideIn)
            }
            val enter = expand + slideInVertically(tween(1000), slideIn as (Int) -> Int)
            val shrink = shrinkVertically(tween(1000), Alignment.Top)
            var slideOut = composer.rememberedValue()
            if (slideOut === Composer.Empty) {
                slideOut = NegateNumberFunction
                composer.updateRememberedValue(slideOut)
            }
            AnimatedVisibility(
                !boolean,
                modifier,
                enter,
                shrink + slideOutVertically(tween(1000), slideOut as (Int) -> Int),
                null,
                rememberComposableLambda(
                    210207641,
                    true,
                    AnimatedProgressContent(viewModel, item),
                    composer,
                    54
                ),
                composer,
                196656,
                16
            )
            // Paired with startReplaceGroup on this branch only; the skip branch opens no group.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
