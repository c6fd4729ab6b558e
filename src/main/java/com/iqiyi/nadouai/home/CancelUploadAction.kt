/*
 * Passes the row's id to the publish module's setPublishId when invoked as a no-argument function.
 */
package com.iqiyi.nadouai.home

class CancelUploadAction(
    private val viewModel: PostLocalVideoProgressViewModel,
    private val item: UploadProgressItem
) : () -> Unit {
    override fun invoke() {
        viewModel.publishModule.setPublishId(item.id)
    }
}
