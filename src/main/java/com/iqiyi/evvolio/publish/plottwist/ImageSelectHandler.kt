package com.iqiyi.evvolio.publish.plottwist

import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity

/** 图片选择结果回调：所选图片与预览页"使用图片"一样交给 activity 转换并设为所选图片 */
class ImageSelectHandler(private val activity: PlotTwistActivity) : (MediaEntity) -> Unit {
    override fun invoke(media: MediaEntity) {
        // The chosen media is converted and picked on activity.lifecycleScope.
        activity.selectImage(media)
    }
}
