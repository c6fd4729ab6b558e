/*
 * Opens a detail dialog when a hot-sticker row is tapped, then logs the tap. On click it copies
 * three keys from the shop view's params into a pingback map and picks the dialog's status from
 * the row's wear and purchased flags. It then binds the row's sticker and callbacks to a new
 * StickerDetailDialog, and shows it only when the shop view's context is an Activity. Dismissing
 * the dialog marks the row purchased and rebinds just that row.
 */
package app.sticker

import android.app.Activity
import android.view.View
import androidx.compose.foundation.text.input.internal.r_2
import androidx.compose.foundation.text.input.internal.s
import com.iqiyi.nadouai.profile.PageOrStickerAction
import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView

class StickerDetailClickListener(
    private val position: Int,
    private val holder: StickerShopView.HotStickerAdapter,
    private val view: StickerShopView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A key that is missing from view.params gives a null value here, and that null is passed
        // on inside the pingback map.
        val params = hashMapOf(
            "albumId" to view.params["albumId"],
            "tvId" to view.params["tvId"],
            "s2" to view.params["s2"]
        )
        (view.context as? Activity)?.run {
            StickerDetailDialog(this).apply {
                bindSticker(
                    sticker = holder.hotStickers[position],
                    status = when {
                        // Wear is checked first, so a row with both wear and purchased set to "1"
                        // shows WEAR. Purchased "1" alone gives NOT_WEAR. Any other values, null
                        // included, give NOT_BUY.
                        holder.hotStickers[position].wear == "1" -> StickerDetailDialog.StickerStatus.WEAR
                        holder.hotStickers[position].purchased == "1" -> StickerDetailDialog.StickerStatus.NOT_WEAR
                        else -> StickerDetailDialog.StickerStatus.NOT_BUY
                    },
                    isPreview = false,
                    source = view.shopData?.qdBuyRegister,
                    pingbackMap = params as HashMap<String, String>,
                    showUseButton = view.canJumpToPublisher,
                    // After a purchase the row is marked bought and only its button and badge rebind.
                    onDismissedListener = {
                        holder.hotStickers[position].purchased = "1"
                        holder.notifyItemChanged(position, "purchased")
                    },
                    onUse = { r_2(view, 4).invoke() },
                    onLogin = { s(view, 3).invoke() },
                    onUseCallback = { PageOrStickerAction(view, 1).invoke() },
                    { StickerOpenActivityAction(position, holder, view).invoke() }
                )
            }.show()
        }
        // Sent after the Activity check, so the tap is logged even when no dialog could be shown.
        view.sendPingback("20", "hot_sticker","check_hot_sticker")
    }
}
