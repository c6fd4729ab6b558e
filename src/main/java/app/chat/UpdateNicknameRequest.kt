package app.chat

/** Changes the user's nickname in one group. */
class UpdateNicknameRequest(
    val groupId: String?,
    val nickname: String?,
) : BaseGroupRequest<PlainResponse>() {
    // The path is named from the caller (ModifyNameFragment's nickname change).
    override fun getUrl(): String = "https://chat-api.example/chat/api/v1/external/members/update-nickname"

    override fun getResponseClass(): Class<PlainResponse> = PlainResponse::class.java

    override fun allowsGet(): Boolean = false

    override fun buildParams(): HashMap<String, String?> {
        return super.buildParams().apply {
            put("groupId", groupId)
            put("nickname", nickname)
        }
    }
}
