/*
 * Holds every text, color, size and dismissal setting that a confirm dialog reads, and only
 * confirmTextColor lacks a default.
 */
package app.ui5

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * cancelText is the only nullable text, and copy() with named fields can derive variants.
 */
data class CMPDialogConfig(
    val title: String = "作品审核未通过",
    val message: String = "无法进行传播，是否确认删除",
    val confirmText: String = "删除作品",
    val confirmTextColor: Color,
    val cancelText: String? = "取消",
    val cancelTextColor: Color = Color.White,
    val width: Dp = 270.dp,
    val backgroundColor: Color = Color(0xFF202226),
    val cornerRadius: Dp = 14.dp,
    val dividerColor: Color = Color(0x26FFFFFF),
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = false,
    val maskColor: Color = Color(0x80000000)
)
