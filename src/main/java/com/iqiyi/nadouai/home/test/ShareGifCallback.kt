/*
 * Receives the outcome of a GIF share and only writes the result string and platform to the debug
 * log under the ShareItem tag.
 */
package com.iqiyi.nadouai.home.test

import debug.DebugLog
import org.velreren.share.bean.ShareParams

/**
 * 分享回调
 */
class ShareGifCallback : ShareParams.ShareResultCallback {
    override fun onResult(
        result: String,
        platform: String
    ) {
        DebugLog.info("ShareItem", "shareGif result: $result, platform: $platform")
    }
}
