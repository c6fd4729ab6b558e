package app.ui.pag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.libpag.PAGView

/**
 * Compose 中嵌入 PAG 动画视图的入口函数。
 *
 * 桥接 PAG 的 Android [PAGView]，复用 `AndroidView` 实现，并管理生命周期与监听器。
 *
 * @param path PAG 文件路径。
 * @param state 由调用方保持的 [PagState] 实例，作为播放状态。
 * @param modifier 应用到容器上的布局修饰符。
 */
@Composable
fun PagView(
    path: String,
    state: PagState,
    modifier: Modifier
) {
    val owner = LocalLifecycleOwner.current
    // 嵌入 PAGView 到 Compose 层级。
    AndroidView(
        factory = {
            PAGView(it)
                .apply {
                    // The factory runs once per view. Later path changes are applied by
                    // PagViewUpdater.
                    this.path = path
                    // The listener and view reference are bound to the state that existed at
                    // creation. A new state instance gets neither.
                    addListener(PagListener(state))
                    state.view = this
                }
        },
        modifier = modifier,
        update = remember(path, state) { PagViewUpdater(path, state) }
    )
    // 在生命周期事件变化时处理动画。
    DisposableEffect(owner) {
        // A new owner gets a new observer. Adding it to an already resumed lifecycle delivers
        // ON_RESUME at once.
        val observer = PagLifecycleObserver(state)
        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
}
