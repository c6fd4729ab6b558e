package com.iqiyi.muses.corefile.data.entity

import com.google.gson.annotations.SerializedName

/**
 * 网络 so result
 */
class NetworkLibResourceResult(
    /**
     * 资源列表
     */
    @SerializedName("resource_list")
    val resourceList: List<NetworkLibResource>?,

    /**
     * 下次的时间间隔
     */
    @SerializedName("next_interval")
    val nextInterval: Long?
)
