package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A group's members sorted into categories (e.g. initials), as the mention picker lists them.
 */
@Keep
data class MemberOrderListEntity(
    var list: List<Category>? = null
) : Serializable {

    @Keep
    data class Category(
        var category: String? = null,
        var members: List<MemberListEntity.Member>? = null
    ) : Serializable
}
