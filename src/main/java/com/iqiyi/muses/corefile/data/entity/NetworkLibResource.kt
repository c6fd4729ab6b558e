package com.iqiyi.muses.corefile.data.entity

import com.google.gson.annotations.SerializedName

/**
 * 网络 so
 */
class NetworkLibResource(
    /**
     * ID
     */
    @SerializedName("id")
    val id: Long?,

    /**
     * 资源类型
     */
    @SerializedName("resource")
    val resourceType: String?,

    /**
     * so Url
     */
    @SerializedName("url")
    val url: String?,

    /**
     * md5
     */
    @SerializedName("md5")
    val md5: String?,

    /**
     * 版本号
     */
    @SerializedName("material_version")
    val version: String?,

    /**
     * 最低版本号
     */
    @SerializedName("version_threshold")
    val versionThreshold: String?,

    /**
     * 厂商平台
     */
    @SerializedName("model_platform")
    val modelPlatform: String?,

    /**
     * modelList
     */
    @SerializedName("model_list")
    val modelList: List<NetworkLibModel>?,

    /**
     * 是否为拆分 so
     */
    @SerializedName("enable_split_so")
    val enableSplitSo: Int?,
)
