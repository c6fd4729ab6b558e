package app.message4

import com.iqiyi.evvolio.message.base.BaseMessageRequest

/**
 * Follows the user with the given uid (the follow-back button of a "new follower" message).
 */
class FollowUserRequest(val followUid: String?) : BaseMessageRequest<FollowUserResponse>(0) {

    override fun getUrl(): String = "https://msg.api.example/msg-api/sns/er/follow_user"

    override fun getExtraParams(): HashMap<String, String?> {
        return super.getExtraParams().apply {
            put("followUid", followUid)
        }
    }

    override fun getResponseClass(): Class<FollowUserResponse> = FollowUserResponse::class.java

    override fun getSignType(): SignType = SignType.MD5
}
