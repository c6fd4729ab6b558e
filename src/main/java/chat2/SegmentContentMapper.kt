/*
 * Maps a content segment to its text, or an empty string when null.
 */
package chat2

import com.iqiyi.interact.wechat.entity.ChatMsgEntity

internal class SegmentContentMapper : (ChatMsgEntity.Content.Segment) -> String {
    override fun invoke(segment: ChatMsgEntity.Content.Segment): String {
        return segment.content ?: ""
    }
}
