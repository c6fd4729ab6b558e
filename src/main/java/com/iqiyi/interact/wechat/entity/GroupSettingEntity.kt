package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * What the group setting page shows: names and their audit states, the viewer's switches, the
 * first members, the join types on offer and the star fan site.
 */
@Keep
data class GroupSettingEntity(
    var id: String? = null,
    var name: String? = null,
    var nickname: String? = null,
    var description: String? = null,
    var descriptionEmpty: Boolean? = null,
    var descriptionInAudit: Boolean? = null,
    var nameInAudit: Boolean? = null,
    var isOwner: Boolean = false,
    var memberCount: String? = null,
    var memberList: MutableList<Member> = ArrayList(),
    var mute: Boolean? = null,
    var pin: Boolean? = null,
    var applyUnread: String? = null,
    var joinTypeConfig: List<JoinTypeConfig> = ArrayList(),
    var announcementInfo: GroupInfoEntity.Announcement? = null,
    var calbeTra: CalbeTraEntity.Item? = null,
    var groupTask: GroupInfoEntity.GroupTask? = null,
    var cloudControl: GroupInfoEntity.CloudControl = GroupInfoEntity.CloudControl(),
    var haveFansSite: Boolean? = null,
    var starFansSite: StarFansSite? = null
) : Serializable {

    /** The join type marked as default, else the first one offered. */
    fun defaultJoinType(): JoinTypeConfig? =
        joinTypeConfig.firstOrNull { it.isDefault } ?: joinTypeConfig.firstOrNull()

    /** One way to join: its label, the type sent to the server ("DIRECT", "APPROVAL", ...). */
    @Keep
    data class JoinTypeConfig(
        var text: String? = null,
        var joinType: String? = null,
        var joinExt: String? = null,
        var isDefault: Boolean = false
    ) : Serializable

    /** A member tile; type 1 is the invite tile, type 2 the remove tile. */
    @Keep
    data class Member(
        var uid: String? = null,
        var name: String? = null,
        var icon: String? = null,
        var type: Int = 0
    ) : Serializable

    @Keep
    data class StarFansSite(
        var siteName: String? = null,
        var icon: String? = null,
        var bgImage: String? = null,
        var hotScore: String? = null,
        var contentNum: String? = null,
        var bizInfo: String? = null
    ) : Serializable
}
