package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A group chat as the chat server describes it to the viewer: names, roles, join rules, the
 * announcement, the linked star, the group task and the feature switches (cloudControl).
 */
@Keep
data class GroupInfoEntity(
    var groupId: String? = null,
    var groupName: String? = null,
    var groupIcon: String? = null,
    var description: String? = null,
    var nickname: String? = null,
    /** uid of the owner */
    var owner: String? = null,
    var ownerInfo: UserInfo? = null,
    var adminInfos: List<UserInfo> = ArrayList(),
    var isOwner: Boolean = false,
    var isAdmin: Boolean = false,
    /** 1: only owner and admins see the member's home page */
    var isPrivate: Int = 0,
    /** null when the server does not tell */
    var inGroup: Boolean? = null,
    /** e.g. "KICKED_BY_OWNER" */
    var leaveReason: String? = null,
    /** "1": visitors may look into the chat before joining */
    var visitorSwitch: String? = null,
    /** 3: an application to join is pending */
    var applyStatus: Int = 0,
    /** "NORMAL", "BAN" or "DISSOLVED" */
    var status: String? = null,
    var memberCount: String? = null,
    var applyUnread: String? = null,
    /** seconds between two reports of the read position */
    var updateReadFrequency: String? = null,
    var joinTypeConfig: List<GroupSettingEntity.JoinTypeConfig>? = null,
    var joinConditionInfo: JoinConditionInfo? = null,
    var announcementInfo: Announcement? = null,
    var calbeTra: CalbeTraEntity.Item? = null,
    var groupTask: GroupTask? = null,
    var cloudControl: CloudControl = CloudControl()
) : Serializable {

    /** The join type marked as default, else the first one offered. */
    fun defaultJoinType(): GroupSettingEntity.JoinTypeConfig? =
        joinTypeConfig?.firstOrNull { it.isDefault } ?: joinTypeConfig?.firstOrNull()

    @Keep
    data class UserInfo(
        var uid: String? = null,
        var name: String? = null,
        var icon: String? = null
    ) : Serializable

    @Keep
    data class Announcement(
        var id: String? = null,
        var text: String? = null,
        var template: String? = null,
        var pictures: List<Picture>? = null,
        /** "0": in audit, "1": passed */
        var auditStatus: String? = null,
        var empty: Boolean? = null
    ) : Serializable {

        /** url "I_AM_ADD_BTN" marks the add button of the picture grids. */
        @Keep
        data class Picture(
            var url: String? = null,
            var width: Int = 0,
            var height: Int = 0,
            /** The uploaded picture's share url and stored path, sent back when the notice is edited. */
            var shareUrl: String? = null,
            var filePath: String? = null
        ) : Serializable
    }

    @Keep
    data class JoinConditionInfo(
        var completed: Boolean? = null,
        var conditions: List<Condition>? = null
    ) : Serializable {

        @Keep
        data class Condition(
            var text: String? = null,
            var completed: Boolean? = null
        ) : Serializable
    }

    @Keep
    data class GroupTask(
        var allStatus: String? = null,
        var selfStatus: String? = null,
        var historyTaskCount: String? = null,
        var taskMainUrl: String? = null,
        var taskPublishUrl: String? = null,
        var taskSettleUrl: String? = null,
        var taskSettleRecordUrl: String? = null
    ) : Serializable

    /**
     * Feature switches of the group. 1 enables a feature; for the others callers show their own
     * hints (e.g. 2 and 3 keep an entry visible but blocked, 0 hides it).
     */
    @Keep
    data class CloudControl(
        var imageEnable: Int = 0,
        var textEnable: Int = 0,
        var taskEnable: Int = 0,
        var emojiEnable: Int = 0,
        var starRelateEnable: Int = 0,
        /** only exactly 1 opens the mention picker; null disables it */
        var mentionEnable: Int? = null,
        var textMaxCount: Int? = null
    ) : Serializable {

        /** The longest text a member may send; the server's value when it gives a positive one. */
        fun textMaxCount(): Int = textMaxCount?.takeIf { it > 0 } ?: DEFAULT_TEXT_MAX_COUNT

        companion object {
            const val DEFAULT_TEXT_MAX_COUNT = 100
        }
    }
}
