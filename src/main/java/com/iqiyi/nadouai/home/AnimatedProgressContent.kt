package com.iqiyi.nadouai.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Row content shown inside AnimatedVisibility for one upload item; it builds cancel and delete
 * callbacks bound to this view model and item and passes them to the row.
 */
class AnimatedProgressContent(
    val viewModel: PostLocalVideoProgressViewModel,
    val item: UploadProgressItem
) {
    @Composable
    fun Content() {
        // Each callback is rebuilt only when the view model instance or the item changes, so the
        // row gets the same lambda across other recompositions.
        val cancelUpload = remember(viewModel, item) { CancelUploadAction(viewModel, item) }
        val deleteUpload = remember(viewModel, item) { DeleteUploadAction(viewModel, item) }
        UploadProgressItemContent(item, cancelUpload, deleteUpload)
    }
}
