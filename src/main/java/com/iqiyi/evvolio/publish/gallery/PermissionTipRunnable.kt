/*
 * Shows a permission explanation popup at the top centre of the gallery's window and keeps it in
 * the view's popupWindow. Type 1 selects the storage texts and any other value selects the camera
 * texts. A context that is not an Activity shows nothing.
 */
package com.iqiyi.evvolio.publish.gallery

import android.app.Activity
import android.view.Gravity
import app.effects.PermissionPopup

class PermissionTipRunnable constructor(
    private val view: GalleryView,
    private val type: Int
) : Runnable {

    override fun run() {
        val context = view.context as? Activity
        context?.let {
            PermissionPopup(context).apply {
                titleView.text = if (type == 1) "存储权限使用说明" else "相机权限使用说明"
                contentTextView.text = if (type == 1) {
                    "用于选取设备存储空间的图片/音视频等信息，实现AI创作、内容发布、交流互动等功能"
                } else {
                    "用于拍摄照片，实现头像上传/更换、AI创作、内容发布、交流互动等功能"
                }
                showAtLocation(context.window.decorView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
                view.popupWindow = this
            }
        }
    }
}
