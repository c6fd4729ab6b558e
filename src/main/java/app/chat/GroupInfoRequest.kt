package app.chat

/**
 * Reads a group's info. The chat page and the task entry pass the group, the id of the entry it
 * was opened from and a type; the join page passes its three statistics values and a flag.
 */
class GroupInfoRequest private constructor(
    val groupId: String?,
    val sourceId: String?,
    val type: Int?,
    val refresh: Boolean?,
    s2: String?,
    s3: String?,
    s4: String?,
) : BaseGroupRequest<GroupInfoResponse>(s2, s3, s4) {

    constructor(groupId: String?, sourceId: String?, type: Int) : this(groupId, sourceId, type, null, "", "", "")

    constructor(groupId: String?, s2: String?, s3: String?, s4: String?, refresh: Boolean) :
        this(groupId, null, null, refresh, s2, s3, s4)

    // The path is named from the callers (group info).
    override fun getUrl(): String = "https://chat-api.example/chat/api/v1/external/groups/info"

    override fun getResponseClass(): Class<GroupInfoResponse> = GroupInfoResponse::class.java

    override fun buildParams(): HashMap<String, String?> {
        return super.buildParams().apply {
            put("groupId", groupId)
            sourceId?.let { put("sourceId", it) }
            type?.let { put("type", it.toString()) }
            refresh?.let { put("refresh", it.toString()) }
        }
    }
}
