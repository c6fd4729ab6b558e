package com.iqiyi.muses.corefile.data.entity

import com.google.gson.annotations.SerializedName

/**
 * 网络 model so
 */
data class NetworkLibModel(
    /**
     * model Url
     */
    @SerializedName("model_url")
    var modelUrl: String? = null,

    /**
     * md5
     */
    @SerializedName("md5")
    var md5: String? = null,

    /**
     * 版本号
     */
    @SerializedName("material_version")
    var materialVersion: String? = null,

    /**
     * 最低版本号
     */
    @SerializedName("lowest_version")
    var lowestVersion: String? = null,

    /**
     * model 名称
     */
    @SerializedName("model_name")
    var modelName: String? = null,

    /**
     * model 路径
     */
    @SerializedName("model_path")
    var modelPath: List<String>? = null
)
