/*
 * Share panel settings; only shareBean and moreItems lack defaults, so they must be passed.
 */
package com.iqiyi.nadouai.profile

data class SharePanelConfig(
    val shareBean: ShareBean2,
    val title: String? = "分享至",
    val showAnonymousSwitch: Boolean = false,
    val shareChannels: List<Any>? = null,
    val moreItems: List<MoreItemConfig>?,
    val moreTitle: String? = "其他功能",
    val onShareResult: ((Boolean) -> Unit)? = null
)
