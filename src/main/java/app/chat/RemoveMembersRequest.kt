package app.chat

import com.iqiyi.interact.wechat.entity.MemberListEntity

/** Removes the selected members (their uids, comma-separated) from a group. */
class RemoveMembersRequest(
    val groupId: String?,
    val members: List<MemberListEntity.Member>,
) : BaseGroupRequest<AckResponse>() {
    // The path is named from the caller (the member page's removal).
    override fun getUrl(): String = "https://chat-api.example/chat/api/v1/external/members/remove"

    override fun getResponseClass(): Class<AckResponse> = AckResponse::class.java

    override fun allowsGet(): Boolean = false

    override fun buildParams(): HashMap<String, String?> {
        return super.buildParams().apply {
            put("groupId", groupId)
            put("uids", members.joinToString(",") { it.uid.orEmpty() })
        }
    }
}
