package com.iqiyi.sns.publisher.api.data.response

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData

/**
 * The publisher's init answer: the sticker state of the user (the worn sticker's image and the
 * creation time of the newest sticker, which decides the "new" badge of the sticker button).
 */
@Keep
class PublisherInitResponseData : BaseResponseData<PublisherInitResponseData.PublisherInit>() {

    @Keep
    class PublisherInit {
        @JvmField
        var sticker: Sticker? = null
    }

    @Keep
    class Sticker {
        @JvmField
        var wearStickerImage: String? = null
        @JvmField
        var wearStickerId: String? = null
        @JvmField
        var stickerLatestCreateTime: String? = null
    }
}
