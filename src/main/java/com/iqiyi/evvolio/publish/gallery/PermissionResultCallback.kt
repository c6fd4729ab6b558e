/*
 * Forwards the end of a multiple-permission request to the activity's gallery view, ignoring which
 * permissions were granted; a null view makes this a no-op.
 */
package com.iqiyi.evvolio.publish.gallery

import androidx.activity.result.ActivityResultCallback

class PermissionResultCallback(private val activity: GalleryActivity) :
    ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        activity.galleryView?.onStoragePermissionCallback()
    }
}
