/*
 * Describes one follower-list call for BaseMessageRequest: its endpoint, the shared parameters
 * plus msgId, the class the answer is parsed into, and MD5 signing.
 */
package app.message4

import com.iqiyi.evvolio.message.base.BaseMessageRequest

/**
 * Loads the "new follower" messages after msgId ("0" for the first page).
 */
class FollowEventRequest(val msgId: String?) : BaseMessageRequest<FollowEventResponse>(0) {

    override fun getUrl(): String = "https://msg.api.example/msg-api/sns/er/follow_msg_list"

    override fun getExtraParams(): HashMap<String, String?> {
        return super.getExtraParams().apply {
            // Added to the base class's parameter map; unlike LikeEventRequest, a null msgId is
            // passed on as is, not replaced by "0".
            put("msgId", msgId)
        }
    }

    override fun getResponseClass(): Class<FollowEventResponse> = FollowEventResponse::class.java

    override fun getSignType(): SignType = SignType.MD5
}
