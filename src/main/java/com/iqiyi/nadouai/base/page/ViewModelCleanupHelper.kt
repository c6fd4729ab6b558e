package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * ViewModel 清理辅助工具
 * 用于在页面销毁时主动清理 ViewModel
 * 
 * 使用反射访问 ViewModelStore 的私有 map 字段来移除指定的 ViewModel
 */
@Composable
fun AutoCleanupViewModelOnDispose(
    viewModelKey: String,
    owner: ViewModelStoreOwner?
) {
    // 获取当前的 ViewModelStoreOwner（优先使用参数，否则从 LocalViewModelStoreOwner 获取）
    val currentOwner = owner ?: LocalViewModelStoreOwner.current
    
    // Keyed on viewModelKey: a new key disposes the old effect, which removes the ViewModel under
    // the previous key. The owner is taken from the composition in which the key was set.
    DisposableEffect(viewModelKey) {
        ViewModelCleanupEffect(
            currentOwner,
            this,
            viewModelKey
        )
    }
}
