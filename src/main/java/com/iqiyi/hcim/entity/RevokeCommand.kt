/*
 * Represents a request to revoke one message, identified by either a store id or a message id, and
 * can be passed between components as a Parcelable. The companion's fill builds one from a JSON
 * object that holds a nested "revoke" object, copying sender, target, group and privacy through
 * the chained BaseCommand setters. writeToParcel writes the base fields first, then the store id,
 * then the message id. The private Parcel constructor reads them back in that same order, so the
 * two must always be changed together.
 */
package com.iqiyi.hcim.entity

import android.os.Parcel
import android.os.Parcelable
import app.common.ImLogger
import org.json.JSONObject

class RevokeCommand : BaseCommand, Parcelable {
    /**
     * Null means no store id. It is parcelled as -1, and any negative value read back from a
     * parcel becomes null again.
     */
    private var revokeStoreId: Long? = null

    /** revoke -> messageId */
    private var revokeMessageId: String? = null

    fun getRevokeStoreId(): Long? {
        return revokeStoreId
    }

    fun getRevokeMessageId(): String? {
        return revokeMessageId
    }

    /**
     * Setters return this so calls can be chained.
     */
    fun setRevokeStoreId(revokeStoreId: Long): RevokeCommand {
        this.revokeStoreId = revokeStoreId
        return this
    }

    fun setRevokeMessageId(revokeMessageId: String?): RevokeCommand {
        this.revokeMessageId = revokeMessageId
        return this
    }

    /**
     * Each public constructor sets only one of the two identifiers and passes an empty string to
     * the base class.
     */
    constructor(revokeStoreId: Long) : super("") {
        this.revokeStoreId = revokeStoreId
    }

    constructor(revokeMessageId: String?) : super("") {
        this.revokeMessageId = revokeMessageId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // -1 marks a missing store id, because writeLong cannot carry null.
        dest.writeLong(revokeStoreId ?: -1)
        dest.writeString(this.revokeMessageId)
    }

    private constructor(parcel: Parcel) : super(parcel) {
        // Must run after super(parcel) has consumed the base fields, or this read would start at
        // the wrong position.
        revokeStoreId = parcel.readLong().takeIf { it >= 0 }
        revokeMessageId = parcel.readString()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RevokeCommand> =
            object : Parcelable.Creator<RevokeCommand> {
                override fun createFromParcel(source: Parcel): RevokeCommand {
                    return RevokeCommand(source)
                }

                override fun newArray(size: Int): Array<RevokeCommand?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun fill(jsonObject: JSONObject): RevokeCommand? {
            try {
                val revoke = jsonObject.optJSONObject("revoke")
                if (revoke != null) {
                    val privacy = revoke.optInt("privacy")
                    val from = revoke.optString("from")
                    val messageId = revoke.optString("messageId")
                    // optString yields an empty string for a missing key, so this also rejects
                    // JSON without a messageId.
                    if (messageId.isEmpty()) {
                        return null
                    }

                    val groupId: String
                    val userId: String
                    // isNull is true for both a missing key and a JSON null. groupId wins over
                    // userId: {"groupId":12,"userId":34} gives to "12" and groupId "12", while
                    // {"userId":34} alone gives to "34" and groupId "".
                    if (!revoke.isNull("groupId")) {
                        // 群消息时 to 也取群 ID
                        userId = revoke.optLong("groupId").toString()
                        groupId = userId
                    } else if (!revoke.isNull("userId")) {
                        groupId = ""
                        userId = revoke.optLong("userId").toString()
                    } else {
                        groupId = ""
                        userId = ""
                    }

                    val command = RevokeCommand(messageId)
                    // privacy is used as a PrivacyType ordinal. optInt returns 0 when the key is
                    // missing, so the first constant is chosen, and a value at or past the enum
                    // size sets null.
                    command.setFrom(from)
                        .setTo(userId)
                        .setGroupId(groupId)
                        .setPrivacyType(
                            if (privacy < BaseMessage.PrivacyType.values().size) BaseMessage.PrivacyType.values()[privacy] else null
                        )
                    return command
                }
            } catch (exception: Exception) {
                ImLogger.warn("RevokeCommand", "fill", exception)
            }
            return null
        }
    }
}
