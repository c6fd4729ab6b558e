/*
 * Wraps interceptParentTouch in awaitPointerEventScope so a pointerInput block can drive the
 * parent's touch interception for as long as it stays active.
 */
package com.iqiyi.nadouai.base.page

import android.view.View
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 父控件拦截修饰符扩展
 * 用于处理Compose中的父视图触摸事件拦截
 */
suspend fun PointerInputScope.parentInterceptPointerInput(
    sharedState: DragState,
    listState: LazyStaggeredGridState,
    parentView: View
) {
    awaitPointerEventScope {
        interceptParentTouch(sharedState, listState, parentView)
    }
}
