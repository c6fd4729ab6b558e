/*
 * When invoked, builds web-page share parameters from shareBean and the channel's platform, then
 * opens the share panel through ShareHelper.
 */
package com.iqiyi.nadouai.profile

import app.util.ShareHelper
import android.content.Context
import org.velreren.share.bean.ShareParams

class ShareToPlatformAction(
        val context: Context,
        val shareBean: ShareBean2,
        val channel: ShareChannelType,
        val showResult: Boolean,
        val onComplete: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            val platform = channel.platform
            val afterDataUrl = shareBean.shareUrl
            val shareParams = ShareParams.ShareParamsBuilder().apply {
                resultCallback = ShareCallbackAdapter(null)
                title = shareBean.title
                description = shareBean.description
                imgUrl = shareBean.imageUrl
                url = afterDataUrl
                shareType = "webpage"
                subType = platform
            }.build()

            ShareHelper.openSharePanel(context, shareParams, showResult)
            // onComplete runs once openSharePanel returns; nothing here waits for the share
            // result.
            onComplete()
        }
    }
