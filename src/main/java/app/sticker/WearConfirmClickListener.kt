package app.sticker

import android.view.View
import androidx.window.embedding.a1_2
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView

class WearConfirmClickListener(
    private val position: Int,
    private val holder: StickerShopView.MyStickerAdapter,
    private val view: StickerShopView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only wear == "0" asks to wear. Any other value, "1" or null included, asks to cancel.
        // The pingback applies the same test, so its label matches the request.
        StickerWear(holder.mySticker[position].wear == "0", holder.mySticker[position].stickerId)
            // On success the shop reloads (the refreshData branch of the shared callback
            // androidx.compose.foundation.text.input.internal.s, which the shrunk b_2(view, 4) was).
            .requestWear({ view.refreshData() }, { a1_2(3).invoke() })
        view.sendPingback("20", "wd_sticker", if (holder.mySticker[position].wear == "0") "wear_confirm" else "wear_cancel")
    }
}
