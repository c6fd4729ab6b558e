/*
 * Describes sending one chat message to a group. It names the response type and endpoint,
 * disallows GET, and extends the base parameters with the group id, sub-type, extra and content.
 */
package app.chat

import com.google.gson.Gson
import com.iqiyi.interact.wechat.entity.ChatMsgEntity

class SendMessageRequest(
    val groupId: String?,
    val message: ChatMsgEntity.Content,
    val extra: String?
) : BaseGroupRequest<SendMsgResponse>() {
    override fun getResponseClass(): Class<SendMsgResponse> = SendMsgResponse::class.java

    override fun getUrl(): String =
        "https://msg-gateway.example/chat/api/v1/external/message/send-message"

    override fun allowsGet(): Boolean = false

    override fun buildParams(): HashMap<String, String?> {
        return super.buildParams().apply {
            put("gid", groupId)
            // The sub-type is always the CHAT type, whatever the message holds.
            put("st", ChatMsgEntity.UserSubMsgType.CHAT.type.toString())
            put("ex", extra)
            // A new Gson instance turns the whole content object into JSON for the ct field.
            put("ct", Gson().toJson(message))
        }
    }
}
