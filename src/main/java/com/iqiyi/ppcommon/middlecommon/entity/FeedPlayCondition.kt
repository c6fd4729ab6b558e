/*
 * Carries a feed item's playback conditions and moves them across Android parcels: badge icons,
 * required user level, charge flag, accepted pay types and whether playback is allowed. A parcel
 * holds no field names, so writeToParcel and ParcelCreator.createFromParcel must handle the eight
 * fields in the same order and with the same types. equals, hashCode and toString cover those same
 * eight fields, so a new field belongs in all five places.
 */
package com.iqiyi.ppcommon.middlecommon.entity

import android.os.Parcel
import android.os.Parcelable

class FeedPlayCondition : Parcelable {
    var payIcon: String? = null //付费角标
    var needUserLevelIcon: String? = null //等级角标
    var lockIcon: String? = null //锁定icon
    var iconType = 0 //显示哪个角标
    var needUserLevel = 0 //需要的用户等级
    var isCharge //是否付费视频
            = false
    var payType //支持的付费类型
            : ArrayList<Int>? = null
    var canPlay = 0 //用户是否可以播放
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedPlayCondition) return false
        if (payIcon != other.payIcon) return false
        if (needUserLevelIcon != other.needUserLevelIcon) return false
        if (lockIcon != other.lockIcon) return false
        if (iconType != other.iconType) return false
        if (needUserLevel != other.needUserLevel) return false
        if (isCharge != other.isCharge) return false
        if (payType != other.payType) return false
        return if (canPlay != other.canPlay) false else true
    }

    override fun hashCode(): Int {
        // On a null string the Kotlin hashCode extension gives 0, so null icons hash without
        // throwing; 1231 and 1237 below are the values Java uses for true and false.
        var result = payIcon.hashCode()
        result = 31 * result + needUserLevelIcon.hashCode()
        result = 31 * result + lockIcon.hashCode()
        result = 31 * result + iconType
        result = 31 * result + needUserLevel
        result = 31 * result + if (isCharge) 1231 else 1237
        // A list hashes by its elements, matching the element-wise comparison in equals, and a
        // null list gives 0.
        result = 31 * result + payType.hashCode()
        result = 31 * result + canPlay
        return result
    }

    override fun toString(): String {
        return "FeedPlayCondition(payIcon=$payIcon, needUserLevelIcon=$needUserLevelIcon, lockIcon=$lockIcon, iconType=$iconType, needUserLevel=$needUserLevel, isCharge=$isCharge, payType=$payType, canPlay=$canPlay)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payIcon)
        dest.writeString(needUserLevelIcon)
        dest.writeString(lockIcon)
        dest.writeInt(iconType)
        dest.writeInt(needUserLevel)
        // The flag is written as one byte, 1 or 0, and createFromParcel treats any nonzero byte as
        // true.
        dest.writeByte((if (isCharge) 1 else 0).toByte())
        dest.writeList(payType)
        dest.writeInt(canPlay)
    }

    class ParcelCreator : Parcelable.Creator<FeedPlayCondition> {
        override fun createFromParcel(source: Parcel): FeedPlayCondition {
            val payIcon = source.readString()
            val needUserLevelIcon = source.readString()
            val lockIcon = source.readString()
            val iconType = source.readInt()
            val needUserLevel = source.readInt()
            val isCharge = source.readByte() != 0.toByte()
            // The unchecked cast relies on writeList in writeToParcel having written this list; a
            // list written as null reads back as null.
            val payType = source.readArrayList(Int::class.java.classLoader) as ArrayList<Int>?
            val canPlay = source.readInt()
            val parcel = FeedPlayCondition()
            parcel.payIcon = payIcon
            parcel.needUserLevelIcon = needUserLevelIcon
            parcel.lockIcon = lockIcon
            parcel.iconType = iconType
            parcel.needUserLevel = needUserLevel
            parcel.isCharge = isCharge
            parcel.payType = payType
            parcel.canPlay = canPlay
            return parcel
        }

        override fun newArray(size: Int): Array<FeedPlayCondition?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
