package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The star linked to a group (calbeTra), as the related-star page loads it.
 */
@Keep
data class CalbeTraEntity(
    var calbeTra: Item? = null
) : Serializable {

    /**
     * A star. relatedType "0": not linked, "1": linked to this group, "2": can no longer be linked.
     */
    @Keep
    data class Item(
        var qipuId: String? = null,
        var name: String? = null,
        var icon: String? = null,
        var occupation: String? = null,
        var constellation: String? = null,
        var relatedType: String? = null
    ) : Serializable
}
