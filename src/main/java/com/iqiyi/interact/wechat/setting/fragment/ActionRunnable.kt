/*
 * Runs a deferred action that kind selects. With 0, target is taken as a
 * ModifyAnnouncementFragment and the keyboard is shown for its editText. With any other value,
 * target is taken as an UploadVideoActivity and the gallery opens for picking a cover. If target
 * does not match the kind, the cast throws ClassCastException when run.
 */
package com.iqiyi.interact.wechat.setting.fragment

import android.content.Intent
import com.iqiyi.evvolio.publish.gallery.GalleryActivity
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.upload.UploadVideoActivity
import com.velreren.baselib.utils.device.KeyboardUtils

class ActionRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as ModifyAnnouncementFragment
                KeyboardUtils.showKeyboard(fragment.editText)
            }
            else -> {
                val activity = target as UploadVideoActivity
                val videoConfig = GalleryConfig.VideoConfig(
                    allowVideoMimeType = ArrayList(),
                )
                // The gallery and its preview both use the activity's cover-modify source page.
                // The preview's bottom button reads "use as cover".
                val config = GalleryConfig(
                    sourcePage = activity.gallerySourceModifyCover,
                    videoConfig = videoConfig,
                    previewConfig = GalleryConfig.PreviewConfig(
                        sourcePage = activity.gallerySourceModifyCover,
                        bottomBtnText = "使用封面"
                    ),
                    statisticsConfig = GalleryConfig.StatisticsConfig(s2 = "video_upload"),
                )
                // The config travels as the "galleryConfig" extra, so GalleryConfig must be a type
                // that an Intent extra can carry.
                val intent = Intent(activity, GalleryActivity::class.java).apply {
                    putExtra("galleryConfig", config)
                }
                activity.startActivity(intent)
            }
        }
    }
}
