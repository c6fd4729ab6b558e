/*
 * Forwards the boolean activity result to the fragment's gallery view and does nothing when that
 * view is null.
 */
package com.iqiyi.evvolio.publish.material.album

import androidx.activity.result.ActivityResultCallback

class AlbumResultCallback(private val fragment: AlbumFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(success: Boolean) {
        fragment.galleryView?.onTakePhotoResult(success)
    }
}
