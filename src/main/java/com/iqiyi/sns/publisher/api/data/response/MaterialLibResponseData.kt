package com.iqiyi.sns.publisher.api.data.response

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData

/**
 * The publisher's material library (inspiration selector): groups of materials by type
 * (1 screenshots, 2 topics, 3 highlight times) for the video being commented on.
 */
@Keep
class MaterialLibResponseData : BaseResponseData<MaterialLibResponseData.Data>() {

    @Keep
    class Data {
        /** 1 when the inspiration selector is shown. */
        var showInspirationSelector: Int = 0
        var list: List<ListItem>? = null
    }

    /** One group of materials. */
    @Keep
    class ListItem {
        /** 1 screenshots, 2 topics, 3 highlight times. */
        var type: Int = 0
        var iconLight: String? = null
        var iconDark: String? = null
        var list: List<ItemDetail>? = null
    }

    /** One material. */
    @Keep
    class ItemDetail {
        var id: Long? = null
        var name: String? = null
        var labelValue: Int? = null
        var url: String? = null
        var text: String? = null
        var description: String? = null
        /** The highlight's position in the video, in milliseconds. */
        var markTime: Long? = null
        var formatMarkTime: String? = null
    }
}
