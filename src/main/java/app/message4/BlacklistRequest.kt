package app.message4

import com.iqiyi.evvolio.message.base.BaseMessageRequest

/**
 * Turns the message notifications of the current page's sender off (mute) or on again.
 */
class BlacklistRequest(val mute: Boolean, val rpage: String?) : BaseMessageRequest<BlacklistResponse>(0) {

    override fun getUrl(): String = "https://msg.api.example/msg-api/sns/er/set_msg_disturb"

    override fun getExtraParams(): HashMap<String, String?> {
        return super.getExtraParams().apply {
            put("disturb", if (mute) "1" else "0")
            put("rpage", rpage)
        }
    }

    override fun getResponseClass(): Class<BlacklistResponse> = BlacklistResponse::class.java

    override fun getSignType(): SignType = SignType.MD5
}
