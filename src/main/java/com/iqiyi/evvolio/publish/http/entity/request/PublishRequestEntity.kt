package com.iqiyi.evvolio.publish.http.entity.request

import androidx.annotation.Keep

/**
 * 内容发布请求实体类
 */
@Keep
data class PublishRequestEntity(
    var extendParam: String? = null, //扩展字段
    var publishType: Int, //发布类型
    var cover: String? = "",
    //剧本名称
    var title: String? = "",
    //视频剪辑所得fileId
    var fileId: String? = "",
    //视频剪辑所得qipuId
    var qipuId: String? = "",
    //封面宽度
    var coverWidth: Int = 0,
    //封面高度
    var coverHeight: Int = 0,
    var coverExternal: String? = "",
    //上传声明
    var uploadStatement: String = "",
    //风险提示
    var riskWarning: String = ""
)
