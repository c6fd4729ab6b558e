package app.chat

/** Creates a group with its name, description and join type, from the entry (qipuId, source). */
class CreateGroupRequest(
    val name: String?,
    val description: String?,
    val joinType: String?,
    val qipuId: String?,
    val source: String?,
    s2: String?,
    s3: String?,
    s4: String?,
    val illegalWordCheck: Boolean,
) : BaseGroupRequest<CreateGroupResponse>(s2, s3, s4) {
    // The path is named from the caller (CreateChatActivity).
    override fun getUrl(): String = "https://chat-api.example/chat/api/v1/external/groups/create"

    override fun getResponseClass(): Class<CreateGroupResponse> = CreateGroupResponse::class.java

    override fun allowsGet(): Boolean = false

    override fun buildParams(): HashMap<String, String?> {
        return super.buildParams().apply {
            put("name", name)
            put("description", description)
            put("joinType", joinType)
            put("qipuId", qipuId)
            put("source", source)
            put("illegalWordCheck", illegalWordCheck.toString())
        }
    }
}
