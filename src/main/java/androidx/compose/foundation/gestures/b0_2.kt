/*
 * Maps a chat message segment to its text, whatever the value of a, and gives an empty string when
 * the content is null.
 */
package androidx.compose.foundation.gestures

import com.iqiyi.interact.wechat.entity.ChatMsgEntity

internal class b0_2(val a: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (a) {
            else -> {
                val segment = p1 as ChatMsgEntity.Content.Segment
                return segment.content ?: ""
            }
        }
    }
}
