/*
 * Handles a picked-pictures event for the announcement editor. The event data is taken as a list
 * of local file paths, and each file's dimensions are read without decoding pixels. The resulting
 * Picture entries go to the fragment's picture adapter. Each url not already in CompressRegistry's
 * shared cachedPaths is added there and handed to the compressor for upload, so a path that is
 * already queued is not uploaded again. The fragment then re-checks its confirm button.
 */
package com.iqiyi.interact.wechat.setting.fragment

import android.graphics.BitmapFactory
import app.imagecompress.CompressRegistry
import app.imagecompress.PendingUploadCallback
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import livedata.TypedEvent
import livedata.ValueObserver

class AnnouncementPicturesObserver(private val fragment: ModifyAnnouncementFragment) :
    ValueObserver<Any?> {

    override fun onChanged(value: Any?) {
        // A null event or null data returns early. An empty list also does nothing, not even the
        // button update.
        val typedEvent = value as TypedEvent<*>?
        if (typedEvent == null) {
            return
        }
        val data = typedEvent.data ?: return
        if (!(data as ArrayList<*>).isEmpty()) {
            val entityList: MutableList<GroupInfoEntity.Announcement.Picture> = ArrayList()
            // 读取图片宽高
            val options = BitmapFactory.Options().apply {
                // With bounds-only decoding, decodeFile fills only outWidth and outHeight. The
                // same options object is reused, so each file overwrites the previous values, and
                // an unreadable file gives -1 for both.
                inJustDecodeBounds = true
            }
            for (path in data) {
                // Any element that is not a String throws ClassCastException here.
                path as String
                BitmapFactory.decodeFile(path, options)
                entityList.add(
                    GroupInfoEntity.Announcement.Picture(
                        path,
                        width = options.outWidth,
                        height = options.outHeight
                    )
                )
            }
            // 刷新图片区域
            fragment.pictureAdapter?.updatePictures(entityList)

            // 开始上传
            val compressor = CompressRegistry.compressor
            val outUrlList = mutableListOf<String>()
            entityList.forEach {
                // Only pictures with a non-null url are queued for upload.
                if (it.url != null) {
                    outUrlList.add(it.url!!)
                }
            }
            outUrlList.forEach {
                val cachedPaths = CompressRegistry.cachedPaths
                // Marking the path before uploading keeps a later event with the same path from
                // starting a second upload.
                if (!cachedPaths.contains(it)) {
                    cachedPaths.add(it)
                    compressor.compressAndUpload(it, PendingUploadCallback(it))
                }
            }
            fragment.updateConfirmButton()
        }
    }
}
