/*
 * Function object mapping each UploadProgressItem to its id string.
 */
package com.iqiyi.nadouai.home

class UploadProgressItemIdSelector : Function1<UploadProgressItem, String> {
    override fun invoke(uploadItem: UploadProgressItem): String = uploadItem.id
}
