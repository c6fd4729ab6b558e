package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One page of applications to join a group; hasNext tells whether another page follows.
 */
@Keep
data class JoinApplicationListEntity(
    var hasNext: Boolean? = null,
    var list: List<Item>? = null
) : Serializable {

    /**
     * An application. status is "PENDING", "APPROVED" or "IGNORED"; the page sets it once the
     * owner has answered.
     */
    @Keep
    data class Item(
        var applyId: String? = null,
        var uid: String? = null,
        var name: String? = null,
        var icon: String? = null,
        /** "MALE" or "FEMALE" */
        var gender: String? = null,
        var active: Boolean? = null,
        var status: String? = null
    ) : Serializable
}
