/*
 * Builds a request that deletes one like or comment message. It picks the endpoint by msgType and
 * adds the message id, entity id and two fixed parameters to the base parameters. The reply is
 * parsed as GenericAckResponse, and the request is signed with MD5.
 */
package com.iqiyi.evvolio.message.http

import com.iqiyi.evvolio.message.base.BaseMessageRequest
import app.message4.GenericAckResponse

class DeleteMsgRequest(
    val msgId: String?,
    val entityId: String?,
    val msgType: Type
) : BaseMessageRequest<GenericAckResponse>(0) {
    enum class Type {
        LIKE, COMMENT
    }

    override fun getUrl(): String {
        when (msgType) {
            // Every type other than LIKE, which here is only COMMENT, goes to the comment
            // endpoint.
            Type.LIKE -> return "https://msg.api.example/msg-api/sns/er/remove_like_msg"
            else -> return "https://msg.api.example/msg-api/sns/er/remove_comment_msg"
        }
    }

    override fun getExtraParams(): HashMap<String, String?> {
        return super.getExtraParams().apply {
            put("msgId", msgId)
            put("entityId", entityId)
            put("bizType", "1")
            put("agenttype", "115")
        }
    }

    override fun getResponseClass(): Class<GenericAckResponse> {
        return GenericAckResponse::class.java
    }

    override fun getSignType(): SignType {
        return SignType.MD5
    }

    override fun shouldStripProtocol(): Boolean {
        return false
    }
}
