package app.sticker

import android.app.Activity
import androidx.compose.foundation.text.contextmenu.provider.g_2
import androidx.compose.foundation.text.t0_2
import androidx.compose.foundation.text.u0_2
import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView

/**
 * Runs after a successful purchase. It reloads shop data, sends pingbacks, then opens the detail
 * dialog in BUY state. position indexes holder.hotStickers on every access, so it must stay in
 * range after the reload.
 */
class StickerPurchaseSuccessAction(
    private val holder: StickerShopView.HotStickerAdapter,
    private val position: Int,
    private val view: StickerShopView,
    private val params: HashMap<String, String?>
) : () -> Unit {
    override fun invoke() {
        holder.outer.refreshData()
        view.sendPingback("21", "succeeds_popup", "")
        view.sendPingback("20", "sticker", "sticker_sucess", hashMapOf(
            "content_title" to holder.hotStickers[position].name,
            "consume" to holder.hotStickers[position].price
        ) )
        (view.context as? Activity)?.run {
            StickerDetailDialog(this).apply {
                // params is the same map sent with the purchase request.
                bindSticker(
                    sticker = holder.hotStickers[position],
                    status = StickerDetailDialog.StickerStatus.BUY,
                    isWeardButton = false,
                    maxDayText = view.shopData?.qdBuyRegister,
                    param = params,
                    defaultWearIs24Hours = view.canJumpToPublisher,
                    onConfirmChange = g_2(3),
                    goToPublisher = StickerOpenPublisherAction(position, holder, view),
                    onSuccessCallback = t0_2(view, 4),
                    onClickGoToListener = u0_2(view, 5),
                    null
                )
            }.show()
        }
    }
}
