/*
 * Disposal result that, when the effect ends, removes the ViewModel stored under key from the
 * owner's ViewModelStore by reflecting into the store's private map field. Every failure path ends
 * in a log line rather than an exception: a null owner, a missing or non-map field, an absent key
 * or any thrown exception. success stays false unless an entry was actually removed.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import debug.DebugLog

class ViewModelCleanupEffect(
    private val owner: ViewModelStoreOwner?,
    scope: DisposableEffectScope,
    private val key: String,
) : DisposableEffectResult {
    override fun dispose() {
        owner?.let { ownerValue ->
            val viewModelStore = ownerValue.viewModelStore

            var success = false
            try {
                // 使用 Java 反射访问 ViewModelStore 的私有 map 字段
                val mapField =
                    ViewModelStore::class.java.getDeclaredField("map")
                // The field is private, so access must be opened before get; otherwise get throws
                // IllegalAccessException, which the generic catch logs.
                mapField.isAccessible = true

                // as? yields null when the field's value is not a Map, which leads to the error
                // branch below; the key and value types are not checked.
                @Suppress("UNCHECKED_CAST")
                val viewModelMap =
                    mapField.get(viewModelStore) as? MutableMap<String, ViewModel>

                viewModelMap?.let { map ->
                    // 移除指定 key 的 ViewModel
                    if (map.remove(key) != null) {
                        success = true
                        DebugLog.debug(
                            "ViewModelCleanupHelper",
                            "成功移除 ViewModel: key=$key"
                        )
                    } else {
                        DebugLog.debug("ViewModelCleanupHelper", "ViewModel 不存在: key=$key")
                    }
                } ?: run {
                    DebugLog.error(
                        "ViewModelCleanupHelper",
                        "无法获取 ViewModelStore 的 map 字段"
                    )
                }
            } catch (e: NoSuchFieldException) {
                DebugLog.error(
                    "ViewModelCleanupHelper",
                    "移除 ViewModel 失败: key=$key, 找不到 map 字段, error=${e.message}"
                )
            } catch (e: Exception) {
                DebugLog.error(
                    "ViewModelCleanupHelper",
                    "移除 ViewModel 失败: key=$key, error=${e.message}"
                )
            }
            DebugLog.debug(
                "ViewModelCleanupHelper",
                "AutoCleanupViewModelOnDispose: 页面销毁，清理 ViewModel, key=$key, success=$success"
            )
        } ?: run {
            DebugLog.warn(
                "ViewModelCleanupHelper",
                "AutoCleanupViewModelOnDispose: ViewModelStoreOwner 为 null，无法清理 ViewModel, key=$key"
            )
        }
    }
}
