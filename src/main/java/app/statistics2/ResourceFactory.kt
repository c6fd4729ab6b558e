package app.statistics2

import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import com.velreren.qyui.style.unit.Sizing
import ui.style.UIColor
import ui.style.UiShadow

/**
 * 按 ID 创建资源对象。
 *
 * | ID | 返回类型 | 说明 |
 * |----|---------|------|
 * | 0 | Handler | "QYS_ACT_TASK" 后台线程的 Handler |
 * | 1 | ui.style.UiShadow | 预定义的阴影效果 |
 * | 2 | ui.style.UIColor | 预定义的颜色方案 |
 */
class ResourceFactory(private val trait: Int) : () -> Any {
    // Each call creates a new object; for ID 0 that starts a new thread, so callers should keep
    // the result, as MainThreadUtil does (the lazies of ThemeTokens2 and LazyRegistry too).
    override fun invoke(): Any = when (trait) {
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
                Sizing.obtain("20px").size,
                com.velreren.qyui.utils.ColorUtils2.withAlpha(0.2f, Color.BLACK)
            )
        }

        // ===== 颜色方案 =====
        2 -> {
            UIColor(-5013191, -9844, 4)
        }

        else -> throw IllegalArgumentException("no resource for id $trait")
    }
}
