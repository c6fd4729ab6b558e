package app.compose

import androidx.compose.ui.graphics.Color

/**
 * 图片占位图的数据类型
 */
sealed class ImagePlaceholder {
    /**
     * 颜色占位图
     */
    data class ColorPlaceholder(val color: Color) : ImagePlaceholder()

    /**
     * 图片占位图
     */
    data class LocalImagePlaceholder(val imageName: String) : ImagePlaceholder()
}
