package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep

/**
 * 分享的对话配置列表知识点
 */
@Keep
data class DialogueThemeListResponseEntity(
    val themeList: MutableList<String>? = mutableListOf()
)
