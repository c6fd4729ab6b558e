/*
 * Card for a created group; the timestamp defaults to the current time in milliseconds at
 * construction and backs both EntityInfo getters.
 */
package app.model3

data class CreateGroupSuccessCardEntity
    (
    val groupId: String = "",
    // 使用timestamp作为唯一ID
    val timestamp: String = System.currentTimeMillis().toString()
) : EntityInfo {

    override fun getEntityId(): String {
        return timestamp
    }
    override fun getTimeStamp(): String {
        return timestamp
    }
}
