package app.chat

import com.iqiyi.interact.wechat.entity.AnnouncementUpdatePicEntity
import com.google.gson.Gson

/**
 * Changes one piece of a group's info: type 1 the name, 2 the description, 3 the announcement
 * (its text and pictures).
 */
class UpdateGroupInfoRequest(
    val groupId: String?,
    val type: Int,
    val content: String?,
) : BaseGroupRequest<PlainResponse>() {
    var pictures: List<AnnouncementUpdatePicEntity>? = null

    constructor(pictures: List<AnnouncementUpdatePicEntity>?, groupId: String?, content: String?, type: Int) :
        this(groupId, type, content) {
        this.pictures = pictures
    }

    // The path is named from the callers (group info update).
    override fun getUrl(): String = "https://chat-api.example/chat/api/v1/external/groups/update"

    override fun getResponseClass(): Class<PlainResponse> = PlainResponse::class.java

    override fun allowsGet(): Boolean = false

    override fun buildParams(): HashMap<String, String?> {
        return super.buildParams().apply {
            put("groupId", groupId)
            put("type", type.toString())
            put("content", content)
            pictures?.let { put("pictures", Gson().toJson(it)) }
        }
    }
}
