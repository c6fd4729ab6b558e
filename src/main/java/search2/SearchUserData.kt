package search2

import com.iqiyi.nadouai.home.bean.ItemPingback

/**
 * 搜索用户数据
 */
data class SearchUserData(
    val userId: String?,
    val userName: String?,
    val userIcon: String?,
    val productionCount: Long,
    val productionCountText: String?,
    val fansCount: Long,
    val fansCountText: String?,
    var followStatus: Boolean,
    val itemPingback: ItemPingback?
)
