package app.chat

/** Reads messages of a group by their ids (comma-separated), e.g. a new announcement's message. */
class GetMessagesByIdsRequest(
    val groupId: String?,
    val messageIds: String?,
) : BaseGroupRequest<GetMessageByIdResponse>() {
    // The path is named from the caller (GroupChatFragment's announcement update).
    override fun getUrl(): String = "https://chat-api.example/chat/api/v1/external/messages/get-by-ids"

    override fun getResponseClass(): Class<GetMessageByIdResponse> = GetMessageByIdResponse::class.java

    override fun buildParams(): HashMap<String, String?> {
        return super.buildParams().apply {
            put("groupId", groupId)
            put("messageIds", messageIds)
        }
    }
}
