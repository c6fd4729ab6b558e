package app.ui5

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

// 点击目标信息
data class ClickTargetInfo(
    val position: Offset,
    val size: IntSize,
    val expandTop: Dp = 0.dp,
    val expandBottom: Dp = 0.dp,
    val expandStart: Dp = 0.dp,
    val expandEnd: Dp = 0.dp,
    val onClick: () -> Unit
)
