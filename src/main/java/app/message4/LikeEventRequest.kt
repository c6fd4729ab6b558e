package app.message4

import com.iqiyi.evvolio.message.base.BaseMessageRequest

/**
 * Loads the "received likes" messages after the given offset (the first page when null or "0").
 */
class LikeEventRequest(val offset: String?) : BaseMessageRequest<LikeEventResponse>(0) {

    override fun getUrl(): String = "https://msg.api.example/msg-api/sns/er/like_msg_list"

    override fun getExtraParams(): HashMap<String, String?> {
        return super.getExtraParams().apply {
            put("msgId", offset ?: "0")
        }
    }

    override fun getResponseClass(): Class<LikeEventResponse> = LikeEventResponse::class.java

    override fun getSignType(): SignType = SignType.MD5
}
