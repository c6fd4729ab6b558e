/*
 * A kotlinx-serializable record of seventeen mutable properties, each with a default, plus
 * hand-written equals, hashCode and toString over the same full property set. Because equals and
 * hashCode read every property, two instances compare equal and hash alike exactly when all
 * seventeen values match. Three properties use explicit serial names, and toString prints them
 * under those names.
 */
package com.iqiyi.video.cmp.message.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor property has a default, so input missing a key decodes to that default, for
 * example localActive becomes true and accountId becomes 0.
 */
@Serializable
class CMPMessageItem (
    var accountIcon: String? = null,

    var accountId: Long = 0L,

    var accountName: String? = null,

    var alertStyle: Int = 0,

    var fold: Boolean = false,

    var isNoDisturb: Int = 0,

    var lastMsgContent: String? = null,

    var lastMsgId: String? = null,

    var lastMsgTime: Long = 0L,

    var markIcon: String? = null,

    var nickName: String? = null,

    var stickyTime: Long = 0L,

    var isSticky : Int = 0,

    var unreadCount: Int = 0,

    @SerialName("local_timeStr")
    var localTimeStr: String? = null,

    @SerialName("local_active")
    var localActive: Boolean = true,

    @SerialName("local_icon")
    var localIcon: Boolean = false,

    ) {
    /**
     * Compares all properties in declaration order and returns false at the first mismatch, so a
     * change to any single field makes instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CMPMessageItem) return false

        if (accountIcon != other.accountIcon) return false
        if (accountId != other.accountId) return false
        if (accountName != other.accountName) return false
        if (alertStyle != other.alertStyle) return false
        if (fold != other.fold) return false
        if (isNoDisturb != other.isNoDisturb) return false
        if (lastMsgContent != other.lastMsgContent) return false
        if (lastMsgId != other.lastMsgId) return false
        if (lastMsgTime != other.lastMsgTime) return false
        if (markIcon != other.markIcon) return false
        if (nickName != other.nickName) return false
        if (stickyTime != other.stickyTime) return false
        if (isSticky != other.isSticky) return false
        if (unreadCount != other.unreadCount) return false
        if (localTimeStr != other.localTimeStr) return false
        if (localActive != other.localActive) return false
        if (localIcon != other.localIcon) return false

        return true
    }

    /**
     * Folds each property into a running value with multiplier 31, giving null strings 0 and
     * adding Int properties directly. Since all properties are var, an instance changed while it
     * is a hash set element or map key will hash differently from the value it was stored under.
     */
    override fun hashCode(): Int {
        var result = accountIcon?.hashCode() ?: 0
        result = 31 * result + accountId.hashCode()
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + alertStyle
        // 1231 and 1237 are the values Java's Boolean.hashCode gives, so true and false contribute
        // different amounts.
        result = 31 * result + (if (fold) 1231 else 1237)
        result = 31 * result + isNoDisturb
        result = 31 * result + (lastMsgContent?.hashCode() ?: 0)
        result = 31 * result + (lastMsgId?.hashCode() ?: 0)
        result = 31 * result + lastMsgTime.hashCode()
        result = 31 * result + (markIcon?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + stickyTime.hashCode()
        result = 31 * result + isSticky
        result = 31 * result + unreadCount
        result = 31 * result + (localTimeStr?.hashCode() ?: 0)
        result = 31 * result + (if (localActive) 1231 else 1237)
        result = 31 * result + (if (localIcon) 1231 else 1237)
        return result
    }

    /**
     * The last three entries use the serial names rather than the Kotlin property names.
     */
    override fun toString(): String {
        return "CMPMessageItem(accountIcon=$accountIcon, accountId=$accountId, accountName=$accountName, alertStyle=$alertStyle, fold=$fold, isNoDisturb=$isNoDisturb, lastMsgContent=$lastMsgContent, lastMsgId=$lastMsgId, lastMsgTime=$lastMsgTime, markIcon=$markIcon, nickName=$nickName, stickyTime=$stickyTime, isSticky=$isSticky, unreadCount=$unreadCount, local_timeStr=$localTimeStr, local_active=$localActive, local_icon=$localIcon)"
    }


}
