package app.chat

/** Reads what the group setting page shows for one group. */
class GroupSettingRequest(
    val groupId: String?,
) : BaseGroupRequest<GroupSettingResponse>() {
    // The path is named from the caller (GroupSettingActivity).
    override fun getUrl(): String = "https://chat-api.example/chat/api/v1/external/groups/setting"

    override fun getResponseClass(): Class<GroupSettingResponse> = GroupSettingResponse::class.java

    override fun buildParams(): HashMap<String, String?> {
        return super.buildParams().apply {
            put("groupId", groupId)
        }
    }
}
