/*
 * Carries a QimoDevicesDesc across an Android Parcel by flattening it to a single JSON string.
 * writeToParcel encodes desc with the default Json instance, while CREATOR decodes with
 * DefaultJson and copies the decoded properties onto a freshly constructed QimoDevicesDesc before
 * assigning it to desc. Encode and decode errors are printed or reported rather than thrown, so a
 * bad payload yields an instance whose desc is null or blank.
 */
package com.iqiyi.video.kmp.module.CastModule.businessdata

import android.os.Parcel
import android.os.Parcelable
import cast.device.QimoDevicesDesc
import json.config.DefaultJson
import kotlinx.serialization.json.Json
import logging.ErrorReporter

class QimoDevicesDescParcelable : Parcelable {
    /**
     * A null desc is written as an empty string, and createFromParcel skips empty strings, so null
     * comes back as null.
     */
    var desc: QimoDevicesDesc? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An encoding exception is printed and becomes an empty string, so a device that fails to
        // serialize arrives with desc null, just like no device.
        val descJsonString = desc?.run {
            try {
                Json.encodeToString(QimoDevicesDesc.serializer(), this)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        // Exactly one string is written and createFromParcel reads exactly one; any extra value
        // must be written and read in the same order.
        dest.writeString(descJsonString ?: "")
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QimoDevicesDescParcelable> {
            override fun createFromParcel(parcel: Parcel): QimoDevicesDescParcelable {
                val qimoDevicesDescParcelable = QimoDevicesDescParcelable()
                val descJson = parcel.readString()
                if (!descJson.isNullOrEmpty()) {
                    val qimoDevicesDesc = QimoDevicesDesc()
                    try {
                        // Decode failures are caught by runCatching and printed, giving null, yet
                        // desc is still set below to a blank QimoDevicesDesc() rather than left
                        // null.
                        val resultQimoDevicesDesc = if (descJson.isNotEmpty()) runCatching {
                            DefaultJson.decodeFromString(QimoDevicesDesc.serializer(), descJson)
                        }.onFailure { it.printStackTrace() }.getOrNull() else null
                        // Only the properties copied here survive; any other property keeps
                        // whatever value QimoDevicesDesc() gives it.
                        resultQimoDevicesDesc?.let {
                            qimoDevicesDesc.uuid = it.uuid
                            qimoDevicesDesc.name = it.name
                            qimoDevicesDesc.type = it.type
                            qimoDevicesDesc.devIconResName = it.devIconResName
                            qimoDevicesDesc.popIcon = it.popIcon
                            qimoDevicesDesc.ipAddr = it.ipAddr
                            qimoDevicesDesc.modelname = it.modelname
                            qimoDevicesDesc.manufacturer = it.manufacturer
                            qimoDevicesDesc.marketChannelBitmap = it.marketChannelBitmap
                            qimoDevicesDesc.upc = it.upc
                            qimoDevicesDesc.cloudType = it.cloudType
                            qimoDevicesDesc.cloudOnline = it.cloudOnline
                            qimoDevicesDesc.cloudUid = it.cloudUid
                            qimoDevicesDesc.deviceType = it.deviceType
                            qimoDevicesDesc.deviceVersion = it.deviceVersion
                            qimoDevicesDesc.isLld = it.isLld
                            qimoDevicesDesc.qiyiVersion = it.qiyiVersion
                            qimoDevicesDesc.isOnline = it.isOnline
                            qimoDevicesDesc.softVersion = it.softVersion
                            qimoDevicesDesc.featureBits = it.featureBits
                            qimoDevicesDesc.cloudPlatform = it.cloudPlatform
                            qimoDevicesDesc.deviceId = it.deviceId
                            qimoDevicesDesc.extendFeatureBits = it.extendFeatureBits
                            qimoDevicesDesc.cloudChannelTimeout = it.cloudChannelTimeout
                            qimoDevicesDesc.pushGuideQiyiguoType = it.pushGuideQiyiguoType
                            qimoDevicesDesc.localOnline = it.localOnline
                            qimoDevicesDesc.cloudIpAddr = it.cloudIpAddr
                        }
                    } catch (e: Exception) {
                        // Decode errors are already swallowed by runCatching, so this catch sees
                        // only exceptions thrown while copying properties.
                        ErrorReporter.logError(
                            "DLNA",
                            "QimoDevicesDesc",
                            "QimoDevicesDesc fromJsonString error: ",
                            e.message ?: "Exception Trace"
                        )
                    }
                    qimoDevicesDescParcelable.desc = qimoDevicesDesc
                }
                return qimoDevicesDescParcelable
            }

            override fun newArray(size: Int): Array<QimoDevicesDescParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
