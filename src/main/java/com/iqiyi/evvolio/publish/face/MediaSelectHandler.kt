/*
 * Called with a picked media entity. It shows the activity's progress dialog, then processes the
 * entity in a coroutine on the activity's lifecycle scope. That work is cancelled if the lifecycle
 * is destroyed first.
 */
package com.iqiyi.evvolio.publish.face

import androidx.lifecycle.lifecycleScope
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import kotlinx.coroutines.launch

class MediaSelectHandler(
    val changeFaceActivity: ChangeFaceActivity
) : (MediaEntity) -> Unit {
    override fun invoke(entity: MediaEntity) {
        val progressDialog = changeFaceActivity.progressDialog
        progressDialog?.showMessage("请稍候")

        // Handle the selected image in the activity's lifecycle scope
        changeFaceActivity.lifecycleScope.launch {
            changeFaceActivity.processSelectedImage(entity)
        }
    }
}
