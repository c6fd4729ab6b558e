package com.iqiyi.evvolio.publish.face

import androidx.compose.foundation.gestures.o_2
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_vision_face.bc_2
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity

class MediaSelectHandler(
    val changeFaceActivity: ChangeFaceActivity
) : (MediaEntity) -> Unit {
    override fun invoke(entity: MediaEntity) {
        val progressDialog = changeFaceActivity.progressDialog
        // The message is shown before processing starts. With no progress dialog, processing still
        // runs without it.
        progressDialog?.showMessage("请稍候")

        // Handle the selected image in the activity's lifecycle scope
        bc_2.a(changeFaceActivity.lifecycleScope, null, {
            // The entity is passed through as is and processed by the activity.
            changeFaceActivity.processSelectedImage(entity)
        }, 3).a(o_2(3))
    }
}
