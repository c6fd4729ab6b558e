package fontscale

import androidx.compose.ui.unit.TextUnit

import com.iqiyi.video.cmp.ui.font.FontLevel

/**
 * 缩放后的字体尺寸数据。
 */
open class ScaledFontSize(
    level: FontLevel,
    val size: TextUnit,
)
