package app.ui.pag

import androidx.compose.runtime.mutableStateOf
import org.libpag.PAGView

/**
 * This holder is shared by the view, the listener, the updater and the lifecycle observer. The
 * view is set when the view is created and cleared on ON_DESTROY.
 */
class PagState {
    /**
     * PAGView实例
     */
    var view: PAGView? = null

    /**
     * 是否正在播放
     */
    val playing = mutableStateOf(true)

    /**
     * [0, 1] 的浮点数。控制当前动画播放到了什么位置，0 表示最开始， 1 表示最末尾。
     */
    val progress = mutableStateOf(0f)

    /**
     * 默认为0。设置 PAGView 的循环次数。取值为 -1 或者正整数。 0 和 1 都表示仅播放一次，-1 表示无限循环播放，设置为 N(N>1) 表示播放 N 次。
     */
    val repeatCount = mutableStateOf(0)

}
