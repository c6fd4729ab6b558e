/*
 * Requests the camera permission for the passport module, reporting "success" at once when the
 * status check says it is already granted, and otherwise handing a configured PermissionRequest2
 * to PermissionHelper, whose result reaches the caller through PermissionCallbackAdapter.
 */
package app.passport.login

import android.Manifest
import android.content.Context
import com.velreren.baselib.callback.Callback
import com.velreren.baselib.privacy.permission.PermissionHelper
import com.velreren.baselib.privacy.permission.PermissionRequest2
import java.util.HashMap

/**
 * 相机权限申请助手
 */
object CameraPermissionHelper {

    /**
     * 申请相机权限
     *
     * 若权限已授予则直接 callback.onCallback("success")，
     * 否则使用 PermissionRequest2 申请权限。
     *
     * @param context Context
     * @param callback 权限结果回调（String）
     */
    @JvmStatic
    fun requestCameraPermission(context: Context, callback: Callback<String>) {
        // The same business parameters tag both the status check and the request, and both use the
        // scene person_info.
        val bizParams = HashMap<String, String>().apply {
            put("biz_name", "biz_passport")
            put("module_name", "Passport")
        }

        val status = PermissionHelper.checkStorageStatus(context, "person_info", Manifest.permission.CAMERA, bizParams)
        // 301 表示已授权
        if (status == 301) {
            callback.onCallback("success")
            // Returning here keeps an already granted permission from also starting a request.
            return
        }

        val request = PermissionRequest2().apply {
            style = 1
            allowTimeLimitGuide = true
            this.context = context
            sceneType = "person_info"
            this.bizParams = bizParams
            permissions = arrayOf(Manifest.permission.CAMERA)
            this.callback = PermissionCallbackAdapter(callback)
        }
        PermissionHelper.requestPermissions(request)
    }

}
