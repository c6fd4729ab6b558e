/*
 * Gives each share channel its platform key together with the drawable and string resources used
 * to show it.
 */
package com.iqiyi.nadouai.profile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.iqiyi.nadouai.R

/**
 * The annotations have the ids checked as drawable and string resources; platform is a plain
 * lowercase key.
 */
enum class ShareChannelType(
    val platform: String,
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int
) {
    WECHAT(
        platform = "wechat",
        iconRes = R.drawable.nd_share_wechat_icon,
        labelRes = R.string.nd_video_wechat
    ),
    WECHAT_PYQ(
        platform = "wechat_pyq",
        iconRes = R.drawable.nd_share_wechat_pyq_icon,
        labelRes = R.string.nd_video_wechat_pyq
    ),
    QQ(
        platform = "qq",
        iconRes = R.drawable.nd_share_qq_icon,
        labelRes = R.string.nd_video_qq
    ),
    QQZONE(
        platform = "qqzone",
        iconRes = R.drawable.nd_share_qq_zone_icon,
        labelRes = R.string.nd_video_qq_zone
    )
}
