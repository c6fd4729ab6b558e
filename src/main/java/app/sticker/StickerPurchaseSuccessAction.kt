/*
 * Runs after a hot-sticker purchase succeeds. It reloads the shop data and logs a success-popup
 * pingback plus a sticker pingback carrying the row's name and price. When the context is an
 * Activity, it then shows the bought row in a detail dialog with BUY status. The purchase's
 * parameter map is reused as the dialog's pingback map, so both carry the same product and page
 * keys.
 */
package app.sticker

import android.app.Activity
import androidx.compose.foundation.text.input.internal.s
import com.iqiyi.nadouai.profile.PageOrStickerAction
import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView

class StickerPurchaseSuccessAction(
    private val holder: StickerShopView.HotStickerAdapter,
    private val position: Int,
    private val view: StickerShopView,
    private val params: HashMap<String, String?>
) : () -> Unit {
    override fun invoke() {
        // Reloads the shop before either pingback or the dialog.
        holder.outer.refreshData()
        view.sendPingback("21", "succeeds_popup", "")
        // Null name or price values can go into this map even though it is cast to String to
        // String.
        view.sendPingback("20", "sticker", "sticker_sucess", hashMapOf(
            "content_title" to holder.hotStickers[position].name,
            "consume" to holder.hotStickers[position].price
        ) as HashMap<String, String>)
        (view.context as? Activity)?.run {
            StickerDetailDialog(this).apply {
                bindSticker(
                    sticker = holder.hotStickers[position],
                    status = StickerDetailDialog.StickerStatus.BUY,
                    isPreview = false,
                    source = view.shopData?.qdBuyRegister,
                    pingbackMap = this@StickerPurchaseSuccessAction.params as HashMap<String, String>,
                    showUseButton = view.canJumpToPublisher,
                    // The shrunk g_2(3) step stood here; only the NOT_BUY state's buy button runs this callback.
                    onDismissedListener = null,
                    onUse = { StickerOpenPublisherAction(position, holder, view).invoke() },
                    onLogin = { s(view, 3).invoke() },
                    onUseCallback = { PageOrStickerAction(view, 1).invoke() },
                    null
                )
            }.show()
        }
    }
}
