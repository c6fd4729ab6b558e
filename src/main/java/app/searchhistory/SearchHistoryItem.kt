package app.searchhistory

/**
 * 搜索历史记录实体类。
 */
data class SearchHistoryItem(
    /**
     * 记录 ID。
     */
    val id: Int,

    /**
     * 用户唯一标识。
     */
    val uid: String,

    /**
     * 场景标识。
     */
    val scene: String,

    /**
     * 搜索关键词。
     */
    val keyword: String,

    /**
     * 添加时间戳。
     */
    val addTime: Long

)
