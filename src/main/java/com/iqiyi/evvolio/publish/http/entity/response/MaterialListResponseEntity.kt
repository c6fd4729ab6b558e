/*
 * Models a paged material-list response: a more-pages flag, album name, total count kept as a
 * string, and Material entries that satisfy ISelectMaterialItem by handing over their cover.
 */
package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep
import com.iqiyi.evvolio.publish.generate.ISelectMaterialItem

@Keep
data class MaterialListResponseEntity(
    var hasMore: Boolean? = false,
    var albumName: String? = "",
    var totalCount: String? = "",
    var materialList: List<Material> = ArrayList(),
) {

    @Keep
    data class Material(
        var albumId: String? = "",
        var qipuId: String? = "",
        var cover: String? = "",
        var title: String? = "",
        var speakerScript: String? = "",
        var duration: String? = "",
        var sendShow: Boolean = false
    ): ISelectMaterialItem {
        /**
         * Returns cover unchanged, so a null or empty cover gives the same coverPath.
         */
        override val coverPath: String?
            get() = cover

    }
}
