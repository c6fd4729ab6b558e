package com.iqiyi.evvolio.publish.plottwist

import androidx.compose.material3.f9_2
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_vision_face.bc_2
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity

/** 图片选择结果回调，在 lifecycleScope 中启动协程处理所选图片 */
class ImageSelectHandler(private val activity: PlotTwistActivity) : (MediaEntity) -> Unit {
    override fun invoke(media: MediaEntity) {
        // The chosen media is handed to ImageSelectInner, started on activity.lifecycleScope.
        val coroutineScope = bc_2.a(activity.lifecycleScope, null, ImageSelectInner(activity, media, null), 3)
        coroutineScope.a(f9_2(1))
    }
}
