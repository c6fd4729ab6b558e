package app.sticker

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView
import org.velreren.video.module.icommunication.Callback

/**
 * The lite-login callback the sticker shop hands to PassportUtils.openLiteWithCallback when a
 * logged-out user taps a paid sticker or the recharge entry: once the login succeeds, the shop's
 * data is fetched again for the signed-in user (nothing is bought on that tap).
 */
class StickerAwardCallback(private val shopView: StickerShopView) : Callback<Any?>() {

    override fun onSuccess(result: Any?) {
        shopView.refreshData()
    }
}
