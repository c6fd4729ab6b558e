/*
 * Opens a detail dialog for a row in the shop's own-sticker list, then logs the tap. The status is
 * WEAR when the row's wear is "1" and NOT_WEAR otherwise; this list never gets NOT_BUY. The dialog
 * is bound in preview mode. Dismissing it runs StickerMarkWornAction on the row, and the dialog
 * appears only when the shop view's context is an Activity.
 */
package app.sticker

import android.app.Activity
import android.view.View
import androidx.compose.foundation.text.input.internal.r_2
import androidx.compose.foundation.text.input.internal.s
import androidx.compose.foundation.text.input.internal.t
import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView

class WdStickerDetailClickListener(
    private val position: Int,
    private val holder: StickerShopView.MyStickerAdapter,
    private val view: StickerShopView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Keys missing from view.params become null values in the pingback map.
        val params = hashMapOf(
            "albumId" to view.params["albumId"],
            "tvId" to view.params["tvId"],
            "s2" to view.params["s2"]
        )
        (view.context as? Activity)?.run {
            StickerDetailDialog(this).apply {
                bindSticker(
                    sticker = holder.mySticker[position],
                    status = when {
                        // Any other wear value, null included, falls to NOT_WEAR.
                        holder.mySticker[position].wear == "1" -> StickerDetailDialog.StickerStatus.WEAR
                        else -> StickerDetailDialog.StickerStatus.NOT_WEAR
                    },
                    isPreview = true,
                    source = view.shopData?.qdBuyRegister,
                    pingbackMap = params as HashMap<String, String>,
                    showUseButton = view.canJumpToPublisher,
                    onDismissedListener = { StickerMarkWornAction(holder, position).invoke() },
                    onUse = { r_2(view, 4).invoke() },
                    onLogin = { s(view, 3).invoke() },
                    onUseCallback = { t(view, 3).invoke() },
                    null
                )
            }.show()
        }
        // Sent after the Activity check, so it fires even when no dialog was shown.
        view.sendPingback("20", "wd_sticker","check_wd_sticker")
    }
}
