package com.iqiyi.evvolio.publish.face

import android.graphics.Rect

/**
 * 检测结果回调使用的
 */
data class FaceDetectionResult(
    @JvmField val boundingBox: Rect
)
