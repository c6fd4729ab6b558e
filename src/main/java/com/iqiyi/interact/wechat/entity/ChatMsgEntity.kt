/*
 * Models one group chat message that Gson fills from short JSON keys, plus fields with no
 * @SerializedName that hold send and image-loading state for the UI. The predicates classify a
 * message by comparing the raw type and subType strings with the enum values. The extension and
 * segment "other" strings are themselves JSON, and a fresh Gson parses them on every access,
 * falling back to empty defaults. pingbackMsgType builds its label from those predicates.
 */
package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import app.zaldaza.ExceptionUtils2
import app.common2.PassportUtils
import app.model3.EntityInfo
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.iqiyi.interact.wechat.Constant.MsgSendStatus
import java.io.Serializable

/**
 * Being a data class, equals and hashCode cover every constructor field, including UI state such
 * as showed or imgLoading, so two copies of the same server message stop being equal once that
 * state diverges.
 */
@Keep
data class ChatMsgEntity(
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("gid")
    var groupId: String? = "",
    @SerializedName("t")
    var type: String? = "",
    @SerializedName("st")
    var subType: String? = "",
    @SerializedName("ts")
    var timestamp: String? = "",
    @SerializedName("ex")
    var extension: String? = "",
    @SerializedName("sd")
    var sender: Sender? = Sender(),
    @SerializedName("ct")
    var content: Content? = Content(),
    @SerializedName("rc")
    var replyTo: ReplyTo? = ReplyTo(),

    var sendStatus: MsgSendStatus = MsgSendStatus.SUCCESS,
    var sendErrorCode: String? = "",
    var isLanbeLia: Boolean = false,
    var showed: Boolean = false,
    var txtFoldData: HashMap<String, Any?> = HashMap(),
    var imgLoadFail: Boolean = false,
    var imgLoading: Boolean = true,
    var imgFailLayoutStyle: Int = 1,
    var imgControllerListener: BaseControllerListener<ImageInfo>? = null
) : Serializable, EntityInfo {
    /**
     * Serves as the EntityInfo identity; it can be null or the empty default.
     */
    override fun getEntityId(): String? {
        return id
    }

    /**
     * The timestamp stays the raw string from "ts"; nothing here parses it.
     */
    override fun getTimeStamp(): String? {
        return timestamp
    }

    //聊天类型消息
    enum class MessageType(val type: String) {
        /**
         * These strings are compared with the raw "t" value, so a value not listed here matches no
         * predicate and is neither user nor system.
         */
        USER("user"),
        SYSTEM("system")
    }

    //用户聊天类消息子类型
    enum class UserSubMsgType(val type: String) {
        CHAT("chat")
    }

    /**
     * Each value is the exact "st" string a system message carries; the is...Msg predicates pair
     * one of these with the SYSTEM type.
     */
    enum class SysSubMsgType(val type: String) {
        GROUP_CREATED("group_created"),
        GROUP_ANNOUNCEMENT("group_announcement"),
        GROUP_ANNOUNCEMENT_DELETE("group_announcement_delete"),
        GROUP_DESCRIPTION_CHANGE("group_description_change"),
        GROUP_NAME_CHANGE("group_name_change"),
        GROUP_NAME_DELETE("group_name_delete"),
        GROUP_AVATAR_CHANGE("group_avatar_change"),//更新群头像
        GROUP_DISMISSED("group_dismissed"),
        GROUP_BANNED("group_banned"),
        GROUP_UNBANNED("group_unbanned"),

        /**
         * 关联明星信息变更
         */
        STAR_RELATION_CHANGE("star_relation_change"),
        USER_JOIN("user_join"),
        USER_LEAVE("user_leave"),
        USER_KICKED("user_kicked"),
        USER_APPLY_JOIN("user_apply_join"),
        SELF_MSG_WITHDRAW("self_message_withdraw"),
        MEMBER_MSG_WITHDRAW("member_message_withdraw"),
        MEMBER_MSG_WITHDRAW_AND_KICK("member_message_withdraw_and_kick"),
        CHAT_MSG_DELETE("chat_message_delete"),

        //创建任务
        TASK_CREATE("task_create"),
        //修改任务
        TASK_CHANGE("task_change"),
        //知晓任务
        TASK_SETTLE("task_settle")
    }

    //消息内容
    @Keep
    data class Content(
        var contentType: String? = "",
        var segments: MutableList<Segment> = mutableListOf()
    ) : Serializable {
        //具体内容
        @Keep
        data class Segment(
            var type: String? = "",
            var content: String? = "",//图片url，文字
            var other: String? = "",
            var action: String? = ""
        ) : Serializable {
            /**
             * Parsed again on each read, with no caching, so callers in a loop pay the parse each
             * time.
             */
            val otherObj: Other
                get() {
                    return try {
                        val gson = Gson()
                        gson.fromJson(other, object : TypeToken<Other>() {}.type)
                    } catch (e: Exception) {
                        // Malformed JSON in other is caught here and yields an Other whose fields
                        // are all empty strings.
                        Other()
                    }
                }

            /**
             * Sizes and colours stay strings, so callers must convert width or height themselves.
             */
            @Keep
            data class Other(
                val fontSize: String? = "",
                val textColor: String? = "",
                val width: String? = "",
                val height: String? = ""
            ) : Serializable
        }
    }

    //文本信息,标签信息
    enum class SegmentType(val type: String) {
        /**
         * Values a Segment.type is expected to hold.
         */
        IMAGE("image"),
        TEXT("text")
    }

    //引用内容
    @Keep
    data class ReplyTo(val contentType: String? = "",
                       val segments: MutableList<Content.Segment> = mutableListOf()
    ) : Serializable {
    }

    //发送者信息
    @Keep
    data class Sender(
        var uid: String? = "",
        var name: String? = "",
        var icon: String? = "",
        var gender: Int? = null,
        var isGroupOwner: Boolean? = false
    ) : Serializable

    //额外信息
    val exObj: Ex
        get() {
            // Like otherObj, this parses the extension JSON anew on every read of exObj.
            return try {
                val gson = Gson()
                gson.fromJson(extension, object : TypeToken<Ex>() {}.type)
            } catch (e: Exception) {
                // Bad JSON falls back to an Ex built from its defaults.
                Ex()
            }

        }

    /**
     * Field names map to the snake_case keys inside the extension JSON, not to the message's short
     * keys.
     */
    @Keep
    data class Ex(
        val uid: String? = "",
        @SerializedName("owner_uid")
        val ownerUid: String? = "",
        @SerializedName("msg_id")
        val msgId: String? = "",
        @SerializedName("group_description")
        var groupDescription: String? = "",
        @SerializedName("group_name")
        var groupName: String? = "",
        @SerializedName("group_avatar")
        var groupAvatar: String? = "",
        @SerializedName("star_name")
        var starName: String? = "",
        @SerializedName("ownText")
        var ownText: String? = "",

        @SerializedName("text")
        var text: String? = "",

        @SerializedName("segments")
        var segments: String? = "",

        @SerializedName("pictures")
        var pictures: Any? = Any(),

        @SerializedName("empty")
        var empty: Boolean? = false,

        @SerializedName("kicked_uid")
        var kickedUid: String? = "",
        @SerializedName("fake_id")
        var fakeId: String? = "",
        @SerializedName("at_list")
        var at: MutableList<At>? = mutableListOf()
    ) : Serializable {

        /**
         * type has no default, so every construction of At must pass it explicitly.
         */
        @Keep
        data class At(var name: String? = "", var uid: String? = "",var type : Int?) : Serializable {

        }

        //将系统消息中的一些字段转换为公告信息中图片字段
        fun parseAnnouncementPics(): List<GroupInfoEntity.Announcement.Picture> {

            // pictures is typed Any, so Gson fills it with generic lists and maps; writing it back
            // to JSON and reading it with a typed TypeToken turns, for example, [{...}] from a
            // list of maps into a List of Picture.
            return try {
                val json = Gson().toJson(pictures)
                val gson = Gson()
                gson.fromJson(json, object : TypeToken<List<GroupInfoEntity.Announcement.Picture>>() {}.type)
            } catch (e: Exception) {
                // Failures are reported and an empty list is returned, so callers never get an
                // exception.
                ExceptionUtils2.reportException(e)
                emptyList()
            }
        }
    }


    val isSelfMsg: Boolean
        get() {
            // Both ids must be non-empty; otherwise two empty ids would compare equal and mark
            // every message as the user's own.
            if (!sender?.uid.isNullOrEmpty() && !PassportUtils.getUserId2().isNullOrEmpty()) {
                return PassportUtils.getUserId2() == sender?.uid
            }

            return false
        }

    /**
     * Checks only the type, so it is true for every system subType, including ones not in
     * SysSubMsgType.
     */
    fun isSystemMsg(): Boolean {
        return type == MessageType.SYSTEM.type
    }

    /**
     * Like each predicate below, this needs both the SYSTEM type and the matching subType, so a
     * user message carrying a system subType returns false.
     */
    fun isChatMsgDelete(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.CHAT_MSG_DELETE.type
    }

    fun isWithdrawSelfMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.SELF_MSG_WITHDRAW.type
    }

    //管理人对于用户发消息撤回
    fun isWithdrawMemberMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.MEMBER_MSG_WITHDRAW.type
    }

    fun isWithdrawMemberAndKickMsg() :Boolean{
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.MEMBER_MSG_WITHDRAW_AND_KICK.type
    }

    fun isUserJoinMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.USER_JOIN.type
    }

    fun isUserLeaveMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.USER_LEAVE.type
    }


    fun isUserKickedMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.USER_KICKED.type
    }

    fun isUserApplyJoinMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.USER_APPLY_JOIN.type
    }

    fun isGroupIconChangeMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.GROUP_AVATAR_CHANGE.type
    }

    fun isGroupBannedMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.GROUP_BANNED.type
    }

    fun isGroupDismissMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.GROUP_DISMISSED.type
    }

    fun isAnnouncementMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.GROUP_ANNOUNCEMENT.type
    }

    fun isGroupAnnouncementDelMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.GROUP_ANNOUNCEMENT_DELETE.type
    }

    fun isGroupDescChangeMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.GROUP_DESCRIPTION_CHANGE.type
    }

    fun isGroupNameChangeMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.GROUP_NAME_CHANGE.type
    }

    fun isGroupNameDelMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.GROUP_NAME_DELETE.type
    }

    /**
     * Matches STAR_RELATION_CHANGE.
     */
    fun isCalbeTraChangeMsg(): Boolean {
        return type == MessageType.SYSTEM.type && subType == SysSubMsgType.STAR_RELATION_CHANGE.type
    }

    /**
     * The announcement check runs first, so a group_announcement message gives "notice" rather
     * than the "system" that other system messages get.
     */
    fun pingbackMsgType(): String {
        if(isAnnouncementMsg()){
            return "notice"
        }else {
            if (type == MessageType.SYSTEM.type) {
                return "system"
            } else if (type == MessageType.USER.type) {
                // For a user message, contentType "image" gives "image"; any other content type,
                // null included, falls back to "text".
                if(isImage()){
                    return "image"
                }
                return "text"
            }
        }
        // Reached only when type is neither system nor user, including null, e.g. type "foo" gives
        // "".
        return ""

    }

    fun isText(): Boolean{
        // A null content makes the left side null, which never equals "text", so the result is
        // false.
        return content?.contentType == ChatMsgEntity.ContentType.TEXT.type
    }

    fun isImage(): Boolean{
        return content?.contentType == ChatMsgEntity.ContentType.IMAGE.type
    }
    /**
     * Holds the same strings as SegmentType but is a separate enum; isText and isImage use this
     * one for the message-level contentType.
     */
    enum class ContentType(val type: String) {
        IMAGE("image"),
        TEXT("text")
    }

    /**
     * The three task predicates follow the same type-plus-subType rule as the functions above.
     */
    fun isTaskCreateMsg() = type == MessageType.SYSTEM.type && subType == SysSubMsgType.TASK_CREATE.type
    fun isTaskChangeMsg() = type == MessageType.SYSTEM.type && subType == SysSubMsgType.TASK_CHANGE.type
    fun isTaskSettleMsg() = type == MessageType.SYSTEM.type && subType == SysSubMsgType.TASK_SETTLE.type

}
