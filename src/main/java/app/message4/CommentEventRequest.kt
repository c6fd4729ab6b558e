package app.message4

import com.iqiyi.evvolio.message.base.BaseMessageRequest

/**
 * Loads the replies and mentions after msgId ("0" for the first page); the only request signed with its scheme kept (see BaseMessageRequest.shouldStripProtocol).
 */
class CommentEventRequest(val msgId: String?) : BaseMessageRequest<CommentEventResponse>(0) {

    override fun getUrl(): String = "https://msg.api.example/msg-api/sns/er/comment_msg_list"

    override fun getExtraParams(): HashMap<String, String?> {
        return super.getExtraParams().apply {
            put("msgId", msgId)
        }
    }

    override fun getResponseClass(): Class<CommentEventResponse> = CommentEventResponse::class.java

    override fun getSignType(): SignType = SignType.MD5
}
