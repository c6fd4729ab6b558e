/*
 * Builds the array of permission names the app requests, once per process, and picks entries by
 * the device's Android version.
 */
package com.iqiyi.kepler

import android.Manifest
import android.os.Build

object KeplerConstants {
    /**
     * lazy computes this on first read and then reuses the same array. An API 33 device gets five
     * entries (write storage, the three media permissions, install packages), while an API 30
     * device gets three.
     */
    val requiredPermissions by lazy {
        val permissionList = mutableListOf<String>().apply {
            // 基础存储权限
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            // Android 13+ (API 33+) 使用细分媒体权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.READ_MEDIA_IMAGES)
                add(Manifest.permission.READ_MEDIA_VIDEO)
                add(Manifest.permission.READ_MEDIA_AUDIO)
            } else {
                // Android 12及以下使用传统存储权限
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            // Android 8.0+ (API 26+) 需要安装应用权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                add(Manifest.permission.REQUEST_INSTALL_PACKAGES)
            }
        }

        permissionList.toTypedArray()
    }
}
