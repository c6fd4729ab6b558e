package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import com.google.gson.JsonObject
import java.io.Serializable

/**
 * Payload of the fans-groups reply (app.chat.FansGroupsResponse); the rows of the fans-groups
 * list are its [Group]s.
 */
@Keep
class FansGroupsEntity : Serializable {

    /**
     * One fans group. joinType is "APPROVAL", "CONDITIONAL" or open; desc is the join condition
     * shown for a conditional group, description the group's own text. bizInfo is handed on, as
     * JSON, when the group is opened.
     */
    @Keep
    data class Group(
        var id: String? = null,
        var name: String? = null,
        var avatarUrl: String? = null,
        var description: String? = null,
        var desc: String? = null,
        var label: String? = null,
        var location: String? = null,
        var joinType: String? = null,
        var bizInfo: JsonObject? = null
    ) : Serializable {
        /** Set once the row's exposure pingback has been sent; not part of the reply. */
        @Transient
        var isShown: Boolean = false

        /** The tag row (label and location) is shown when either of them has text. */
        fun showTagLayout(): Boolean = !label.isNullOrEmpty() || !location.isNullOrEmpty()
    }
}
