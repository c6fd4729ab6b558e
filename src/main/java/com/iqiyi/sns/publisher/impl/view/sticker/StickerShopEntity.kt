package com.iqiyi.sns.publisher.impl.view.sticker

import androidx.annotation.Keep

/** The sticker shop's answer (StickerListFetcher, parsed with Gson; code "A00000" is success). */
@Keep
class StickerShopEntity {
    var code: String? = null
    var data: Data? = null

    @Keep
    class Data {
        /** The user's coin balance. */
        var balance: String? = null

        /** The registration to open when the user tops up the balance. */
        var qdBuyRegister: String? = null

        /** The lines that scroll in the shop's banner. */
        var banner: List<String>? = null
        var hotSticker: List<Sticker> = emptyList()
        var mySticker: List<Sticker> = emptyList()

        @Keep
        class Sticker {
            var stickerId: String? = null
            var name: String? = null
            var image: String? = null
            var bgImage: String? = null
            var bgImageDark: String? = null
            var expireDesc: String? = null

            /** "1" while the user wears the sticker. */
            var wear: String? = null

            /** "1" once the user owns the sticker. */
            var purchased: String? = null
            var usersCount: Long = 0
            var createTime: String? = null
            var price: String? = null

            /** The page that tells about the sticker. */
            var url: String? = null
            var isFree: Boolean = false
            var isSkin: Boolean = false

            /** The detail dialog's colours (index lists, see IndexListParser). */
            var dialogTitleColor: String? = null
            var dialogBgColor: String? = null
            var dialogBtnColor: String? = null
        }
    }
}
