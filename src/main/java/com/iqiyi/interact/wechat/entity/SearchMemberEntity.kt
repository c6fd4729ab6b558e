package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Members of a group that match a search.
 */
@Keep
data class SearchMemberEntity(
    var members: List<MemberListEntity.Member>? = null
) : Serializable
