package com.iqiyi.video.cmp.message.shared

//kind 0：LazyList消息item key提供者；其他 kind：空的 sendRequest 配置块
class ItemKeySelector<T>(private val kind: Int) : (T) -> Any {
    override fun invoke(p1: T): Any = when (kind) {
        // For kind 0, T must be DataMessageUiWrapper or the cast throws.
        0 -> (p1 as DataMessageUiWrapper).key
        else -> Unit
    }
}
