/*
 * Composable body that shows PublishButton with the given modifier and publish type, wrapping the
 * call in a trace section when Compose tracing is active.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

class HomeSingletonLambda : Function5<Boolean, Any?, Modifier, Composer, Int, Unit> {
    override fun invoke(
        it: Boolean,
        publishType: Any?,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                475055042,
                changed,
                -1,
                "com.iqiyi.nadouai.home.ComposableSingletons\$MainViewModelKt.lambda\$475055042.<anonymous> (MainViewModel.kt:349)"
            )
        }
        PublishButton(
            modifier,
            publishType,
            composer,
            (changed and 0x70) or ((changed shr 6) and 0xe)
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
