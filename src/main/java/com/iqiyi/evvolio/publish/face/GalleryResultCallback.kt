/*
 * Forwards a permission-request result to the activity's gallery view, if any, without reading the
 * granted map.
 */
package com.iqiyi.evvolio.publish.face

import androidx.activity.result.ActivityResultCallback

class GalleryResultCallback(
    val changeFaceActivity: ChangeFaceActivity
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        changeFaceActivity.galleryView?.onStoragePermissionCallback()
    }
}
