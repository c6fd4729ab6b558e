/*
 * Handles the action button on a hot-sticker row, with three paths chosen by the row's flags. Free
 * rows send an "open_activity" event to the shop's listener. Skin rows start a route carrying the
 * row's url. All other rows buy the sticker, first asking the user to log in when needed. A
 * matching pingback is sent after every path, whatever its outcome.
 */
package app.sticker

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common2.PassportUtils
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView
import org.json.JSONObject
import org.velreren.video.router.router.ActivityRouter
import java.net.URLEncoder

class StickerItemClickListener(
    private val holder: StickerShopView.HotStickerAdapter,
    private val position: Int,
    private val view: StickerShopView,
    private val button: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // isFree is tested before isSkin, so a row flagged both takes the free path. The pingback
        // below keeps the same order.
        if (holder.hotStickers[position].isFree) {
            // When mEventListener is null nothing opens, but the pingback is still sent.
            view.mEventListener?.onSuccess(Bundle().apply {
                putString("action", "open_activity")
                putString("url", holder.hotStickers[position].url)
            })
        } else {
            if (holder.hotStickers[position].isSkin) {
                // Routing failures are swallowed by the empty catch.
                try {
                    ActivityRouter.getInstance().start(button.context, JSONObject().apply {
                        put("biz_id", "100")
                        put("biz_params", JSONObject().apply {
                            put("biz_sub_id", "202")
                            put("biz_params", "url=" + URLEncoder.encode(holder.hotStickers[position].url ?: ""))
                        })
                    }.toString())
                } catch (ignored: Throwable) {}
            } else {
                // Without a login only the login flow starts. No purchase begins on this click.
                if (!PassportUtils.isLogin()) {
                    PassportUtils.openLiteWithCallback(button.context, "comment_award", StickerAwardCallback(view))
                } else {
                    with(holder.hotStickers[position]) {
                        // the same map is handed to the purchase request and to the success dialog
                        val mapParams = hashMapOf(
                            "productType" to "2",
                            "productId" to stickerId,
                            "productNum" to "1",
                            "clientFeeSingle" to price,
                            "albumId" to holder.outer.params["albumId"],
                            "tvId" to holder.outer.params["tvId"],
                            "s2" to holder.outer.params["s2"]
                        )
                        // If shopData is null, toString() gives the text "null" for qdBuyRegister.
                        // On success, the purchase runs StickerPurchaseSuccessAction with this
                        // same row and map.
                        PurchaseTask(
                            context = holder.outer.context,
                            outParams = mapParams,
                            qdBuyRegister = holder.outer.shopData?.qdBuyRegister.toString(),
                            onSuccess = StickerPurchaseSuccessAction(
                                holder,
                                position,
                                holder.outer,
                                mapParams
                            )
                        ).startPurchase()
                    }
                }
            }
        }
        if (holder.hotStickers[position].isFree) {
            view.sendPingback("20", "hot_sticker", "free_activity")
        } else if (holder.hotStickers[position].isSkin) {
            view.sendPingback("20", "hot_sticker", "dress_activity")
        } else {
            view.sendPingback("20", "hot_sticker", "purchase_click")
        }
    }
}
