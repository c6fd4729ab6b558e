/*
 * Routes a click on the sticker dialog's buy button to one of three paths. A free sticker runs
 * onFree and closes the dialog. A skin sticker opens a routed page built from its URL and closes
 * the dialog. Otherwise the user is sent to login, or a PurchaseTask is started. Each path sends
 * its own pingback.
 */
package app.sticker

import android.view.View
import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog
import app.common2.PassportUtils
import org.json.JSONObject
import org.velreren.video.router.router.ActivityRouter
import java.net.URLEncoder

class StickerBuyClickListener(
    val dialog: StickerDetailDialog,
    val onFree: (() -> Unit)?,
    val onLogin: (() -> Unit)?,
    val onPurchased: (() -> Unit)?,
    val onDismissed: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null currentSticker fails both checks and falls through to the login or purchase path,
        // where its productId and price become empty values in startPurchase.
        if (dialog.currentSticker?.isFree == true) {
            onFree?.invoke()
            dialog.dismiss()
            dialog.sendPingback("20", "sticker_preview", "free_click")
            return
        }
        if (dialog.currentSticker?.isSkin == true) {
            // runCatching ignores routing failures; the pingback and dismiss below run either way.
            runCatching {
                ActivityRouter.getInstance().start(
                    dialog.getContext(), JSONObject().apply {
                        put("biz_id", "100"); put(
                        "biz_params", JSONObject().apply {
                            put(
                                "biz_sub_id", "202"
                            ); put(
                                "biz_params", "url=" + URLEncoder.encode(
                                    dialog.currentSticker?.url ?: ""
                                )
                            )
                        })
                    }.toString()
                )
            }
            dialog.sendPingback("20", "sticker_preview", "dress_click")
            dialog.dismiss()
            return
        }
        // When the user is not logged in, no purchase starts; PurchaseCallback only refreshes user
        // info and runs onLogin after login succeeds. dialog.source falls back to an empty string,
        // so the requireNotNull check never throws.
        if (!PassportUtils.isLogin()) PassportUtils.openLiteWithCallback(
            dialog.getContext(),
            "comment_award",
            PurchaseCallback(dialog, onLogin))
        else PurchaseTask(dialog.getContext(), hashMapOf<String, String?>(
            "productType" to "2",
            "productId" to dialog.currentSticker?.stickerId,
            "productNum" to "1",
            "clientFeeSingle" to dialog.currentSticker?.price,
            "albumId" to dialog.pingbackParams["albumId"],
            "tvId" to dialog.pingbackParams["tvId"],
            "s2" to dialog.pingbackParams["s2"]
        ), requireNotNull((dialog.source ?: "")), StickerSuccessAction(dialog, onPurchased, onDismissed)).startPurchase()
        // Reached for both the login and the purchase branch, but never for free or skin stickers.
        dialog.sendPingback("20", "sticker_preview", "purchase_click")
    }
}
