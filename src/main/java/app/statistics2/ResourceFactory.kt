package app.statistics2

import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.json.serializers.SwipeRefreshState
import com.velreren.qyui.style.unit.Sizing
import ui.style.UIColor
import ui.style.UiShadow
import ui.theme.AppFontFamily

/**
 * 按 ID 创建资源对象。
 *
 * | ID | 返回类型 | 说明 |
 * |----|---------|------|
 * | 0 | Handler | "QYS_ACT_TASK" 后台线程的 Handler |
 * | 1 | ui.style.UiShadow | 预定义的阴影效果 |
 * | 2 | ui.style.UIColor | 预定义的颜色方案 |
 * | 3 | androidx.compose.ui.text.font.FontFamily | IQYHT 字体族 |
 * | 其他 | SwipeRefreshState | SwipeRefreshState.DEFAULT |
 */
fun ResourceFactory(trait: Int): Any {
    // Each call creates a new object; for ID 0 that starts a new thread, so callers should keep
    // the result, as MainThreadUtil does.
    return when (trait) {
        // ===== 后台句柄 =====
        0 -> {
            // 创建后台任务线程和对应的 Handler
            val handlerThread = HandlerThread("QYS_ACT_TASK")
            // 启动线程
            handlerThread.start()
            // 创建与线程关联的 Handler
            Handler(handlerThread.looper)
        }

        // ===== 阴影效果 =====
        1 -> {
            // 创建 20px 尺寸、基于黑色的阴影效果
            UiShadow(
                Sizing.a("20px").size,
                com.velreren.qyui.utils.ColorUtils2.withAlpha(0.2f, Color.BLACK)
            )
        }

        // ===== 颜色方案 =====
        2 -> {
            UIColor(-5013191, -9844, 4)
        }

        // ===== 字体族 =====
        3 -> {
            // 加载 IQYHT 字体家族
            // 依赖于 AppFontFamily 已初始化
            val context = requireNotNull(AppFontFamily.applicationOrNull) {
                "AppFontFamily must be initialized first"
            }
            // 创建多个字重的字体
            val blackFont = Font("fonts/IQYHT-Black.ttf", context.assets, FontWeight.Black)
            // requireNotNull throws IllegalArgumentException with the message above if the
            // application is missing, before any font is created.
            val boldFont = Font("fonts/IQYHT-Bold.ttf", context.assets, FontWeight.Bold)
            val mediumFont = Font("fonts/IQYHT-Medium.ttf", context.assets, FontWeight.Medium)
            val regularFont = Font("fonts/IQYHT-Regular.ttf", context.assets, FontWeight.Normal)
            FontFamily(blackFont, boldFont, mediumFont, regularFont)
        }

        // ===== 默认 =====
        else -> {
            // Any other ID, including a negative one, returns this default instead of failing.
            SwipeRefreshState.DEFAULT
        }
    }
}
