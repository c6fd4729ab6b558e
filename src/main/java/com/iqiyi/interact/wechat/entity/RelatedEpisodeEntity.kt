package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Episodes a group can be linked to.
 */
@Keep
data class RelatedEpisodeEntity(
    var list: List<Item>? = null
) : Serializable {

    /**
     * An episode. relatedType "0": not linked, "1": linked to this group.
     */
    @Keep
    data class Item(
        var qipuId: String? = null,
        var title: String? = null,
        var coverUrl: String? = null,
        var channel: String? = null,
        var contributor: String? = null,
        var hotScore: String? = null,
        var relatedType: String? = null
    ) : Serializable
}
