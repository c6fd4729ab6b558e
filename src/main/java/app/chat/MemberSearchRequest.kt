/*
 * Describes a member search in a chat group. It names the response type and endpoint, disallows
 * GET, and adds the group id and keyword to the base request parameters.
 */
package app.chat

class MemberSearchRequest(
    val groupId: String?,
    val keyword: String,
) : BaseGroupRequest<SearchMemberResponse>() {
    override fun getResponseClass(): Class<SearchMemberResponse> = SearchMemberResponse::class.java

    override fun getUrl(): String =
        "https://msg-gateway.example/chat/api/v1/external/members/search"

    override fun allowsGet(): Boolean = false

    override fun buildParams(): HashMap<String, String?> {
        return super.buildParams().apply {
            put("groupId", groupId)
            // The keyword is sent under the key text, not keyword.
            put("text", keyword)
        }
    }
}
