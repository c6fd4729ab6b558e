/*
 * Returns the same nullable timestamp for both ID and time; it defaults to an empty string.
 */
package app.model3

/**
 * 显示聊天时间轴, 使用timestamp作为唯一Id
 * @param timestamp 时间信息
 */
data class ChatTimestampEntity(val timestamp: String?="") : EntityInfo{

    override fun getEntityId(): String? {
        return timestamp
    }

    override fun getTimeStamp(): String? {
        return timestamp
    }

}
