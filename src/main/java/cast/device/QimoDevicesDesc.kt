/*
 * A serializable device descriptor whose identity rests only on uuid: equals, hashCode and
 * compareTo all look at uuid alone. Two descriptors with the same uuid but different names or
 * addresses therefore count as one device in sets, maps and sorted lists. Several properties carry
 * SerialName overrides, so their serialized keys keep an "m" prefix while the Kotlin names drop
 * it. toString prints every field plus a decoded view of the low five extended feature bits.
 */
package cast.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName is the type name written when this class is serialized
 * polymorphically.
 */
@Serializable
@SerialName("com.iqiyi.video.kmp.module.CastModule.businessdata.QimoDevicesDesc")
class QimoDevicesDesc : Comparable<QimoDevicesDesc> {
    var type = -1
    var uuid = ""
    var name = ""
    var manufacturer = "noMaInfo"
    var devIconResName = ""
    var popIcon = ""
    var ipAddr = ""
    var cloudIpAddr = ""
    var marketChannelBitmap: Long = 0
    var modelname = ""
    var upc = ""
    var cloudType = ""
    var cloudOnline: Boolean = false
    var cloudUid = ""
    var localOnline: Boolean = true
    /**
     * From here on, the SerialName overrides must match the keys in stored or received JSON, or
     * those fields fall back to their defaults on decode.
     */
    @SerialName("mDeviceType")
    var deviceType = -1
    @SerialName("mDeviceVersion")
    var deviceVersion = -1
    @SerialName("mQiYiVersion")
    var qiyiVersion = -1
    @SerialName("mIsLld")
    var isLld: Boolean = false
    @SerialName("mIsOnline")
    var isOnline: Boolean = true
    @SerialName("mSoftVersion")
    var softVersion = ""
    var featureBits: Long = 0
    var cloudPlatform = ""
    var deviceId = ""
    @SerialName("mExtendFeatureBits")
    var extendFeatureBits: Long = 0
    @SerialName("mCloudChannelTimeout")
    var cloudChannelTimeout: Long = -1
    @SerialName("mPushGuideQiyiguoType")
    var pushGuideQiyiguoType = ""

    // Checks whether any of the given bits is set in the extended feature bit mask
    fun hasExtendFeature(feature: Long): Boolean = (extendFeatureBits and feature) != 0L
    /**
     * Orders lexicographically by uuid, so the ordering agrees with equals.
     */
    override operator fun compareTo(other: QimoDevicesDesc): Int = uuid.compareTo(other.uuid)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the uuid is compared, so every other field may differ between equal descriptors.
        if (other != null && QimoDevicesDesc::class.java == other::class.java) {
            val qimoDevicesDesc = other as QimoDevicesDesc
            return uuid == qimoDevicesDesc.uuid
        }
        return false
    }

    /**
     * Hashes uuid alone, matching equals, so equal descriptors land in the same hash bucket.
     */
    override fun hashCode(): Int = uuid.hashCode()

    /**
     * sLinkNoConfirm is printed inverted: it shows 1 when bit 0x08 is clear. For example,
     * extendFeatureBits = 0x09 prints sLink:1, sLinkNoConfirm:0, and all others 0.
     */
    override fun toString(): String = StringBuilder().append("QimoDevicesDesc [uuid=$uuid, name=$name")
        .append(", localOnline=$localOnline").append(", icon=$devIconResName, pop=$popIcon, ipAddr=$ipAddr").append(", manufacturer=$manufacturer, marketChannelBitmap=$marketChannelBitmap")
        .append(", featureBits=$featureBits").append(", modelname=$modelname").append(", upc=$upc")
        .append(", cloudIpAddr=$cloudIpAddr").append(", cloudType=$cloudType")
        .append(", cloudOnline=$cloudOnline").append(", cloudUid=$cloudUid").append(", cloudPlatform=$cloudPlatform")
        .append(", mDeviceType=$deviceType")
        .append(", mDeviceVersion=$deviceVersion")
        .append(", mQiYiVersion=$qiyiVersion")
        .append(", mIsLld=$isLld")
        .append(", mIsOnline=$isOnline")
        .append(", deviceId=$deviceId")
        .append(", mExtendFeatureBits=$extendFeatureBits")
        .append("[sLink:${if(hasExtendFeature(0x01L)) "1" else "0"}," +
                "sQimoDoubleSend:${if(hasExtendFeature(0x02L)) "1" else "0"}," +
                "sLinkDoubleSend:${if(hasExtendFeature(0x04L)) "1" else "0"}," +
                "sLinkNoConfirm:${if(!hasExtendFeature(0x08L)) "1" else "0"}," +
                "sScanCloudPush:${if(hasExtendFeature(0x10L)) "1" else "0"}]")
        .append(", mCloudChannelTimeout=$cloudChannelTimeout")
        .append(", mPushGuideQiyiguoType=$pushGuideQiyiguoType")
        .append(", mSoftVersion=$softVersion]").toString()
}
