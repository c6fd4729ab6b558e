/*
 * Hands a LazyListState to the controller by assigning its lazyListState property; a null
 * controller does nothing.
 */
package com.iqiyi.nadouai.nav.top

import androidx.compose.foundation.lazy.LazyListState

/**
 * 绑定 LazyListState 到控制器
 */
suspend fun bindLazyRowState(controller: NavigationTopNavController?, lazyRowState: LazyListState) {
    controller?.lazyListState = lazyRowState
}
