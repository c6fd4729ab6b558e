package com.iqiyi.nadouai.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Row content shown inside AnimatedVisibility for one upload item; it builds cancel and delete
 * callbacks bound to this view model and item and passes them to the row.
 */
class AnimatedProgressContent(
    val viewModel: PostLocalVideoProgressViewModel,
    val item: UploadProgressItem
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        AnimatedVisibility: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                210207641,
                changed,
                -1,
                "com.iqiyi.nadouai.home.PostLocalVideoProgressUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PostLocalVideoProgressUi.kt:107)"
            )
        }
        val item = item
        // The cancel callback is rebuilt only when the view model instance or the item changes, so
        // the row gets the same lambda across other recompositions.
        val cancelChanged = composer.changedInstance(viewModel) or composer.changed(item)
        var cancelUpload = composer.rememberedValue()
        if (cancelChanged || cancelUpload === Composer.Empty) {
            cancelUpload = CancelUploadAction(viewModel, item)
            composer.updateRememberedValue(cancelUpload)
        }
        val deleteChanged = composer.changedInstance(viewModel) or composer.changed(item)
        // Remembered slots are read back in call order, so the delete slot must stay after the
        // cancel slot or each would receive the other's value.
        var deleteUpload = composer.rememberedValue()
        if (deleteChanged || deleteUpload === Composer.Empty) {
            deleteUpload = DeleteUploadAction(viewModel, item)
            composer.updateRememberedValue(deleteUpload)
        }
        uploadProgressItemContent(
            item,
            cancelUpload as () -> Unit,
            deleteUpload as () -> Unit,
            composer,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
