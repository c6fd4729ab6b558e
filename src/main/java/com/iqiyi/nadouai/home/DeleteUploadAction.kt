/*
 * Passes the row's id to the publish module's setPublishAlbum when invoked as a no-argument
 * function.
 */
package com.iqiyi.nadouai.home

class DeleteUploadAction(
    private val viewModel: PostLocalVideoProgressViewModel,
    private val item: UploadProgressItem
) : () -> Unit {
    override fun invoke() {
        viewModel.publishModule.setPublishAlbum(item.id)
    }
}
