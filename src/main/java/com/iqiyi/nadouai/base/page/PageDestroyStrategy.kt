/*
 * Chooses whether a page instance is kept or rebuilt on switching.
 */
package com.iqiyi.nadouai.base.page

enum class PageDestroyStrategy {
    CACHE,         // 缓存（保持实例，不创建新实例）
    DESTROY        // 每次切换都销毁重建
}
