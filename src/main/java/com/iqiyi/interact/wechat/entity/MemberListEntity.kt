package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One page of a group's members; hasNext tells whether another page follows.
 */
@Keep
data class MemberListEntity(
    var hasNext: Boolean? = null,
    var list: List<Member>? = null
) : Serializable {

    /**
     * A member. In the mention picker rvType 1 is a category header row (only category set) and
     * rvType 2 a member row; category, rvType, isSelected and isBad are set by the pages.
     */
    @Keep
    data class Member(
        var uid: String? = null,
        var name: String? = null,
        var passportUid: String? = null,
        var passportName: String? = null,
        var icon: String? = null,
        /** "MALE" or "FEMALE" */
        var gender: String? = null,
        /** e.g. "OWNER" */
        var role: String? = null,
        var highlight: Highlight? = null,
        var isQddSendable: Boolean = false,
        var category: String? = null,
        var rvType: Int = 0,
        var isSelected: Boolean = false,
        var isBad: Boolean = false
    ) : Serializable {

        /** The group nickname, or the passport name when the member has none. */
        fun displayName(): String? = if (name.isNullOrEmpty()) passportName else name
    }

    /** Matched ranges of a search, each "start,end". */
    @Keep
    data class Highlight(
        var name: List<String>? = null,
        var passportName: List<String>? = null
    ) : Serializable
}
