/*
 * Shows or hides the sticker button according to PublisherControl and picks its look from the init
 * response. A worn sticker image gets a wider icon with a wear overlay; otherwise a day or night
 * default icon is shown. In both cases a new badge appears at branch-specific margins when
 * shouldShowNewBadge allows it, comparing the sticker's latest creation time with a time stored in
 * shared preferences. bindSticker stores the sticker that shouldShowNewBadge reads, so the badge
 * check depends on that order.
 */
package app.publisher.panel

import android.view.View
import android.view.ViewGroup
import app.zaldaza.SharedPrefsHelper
import app.display.DensityUtils
import app.publisher.ui.CommentPublisherView
import com.iqiyi.sns.publisher.api.data.response.PublisherInitResponseData
import com.iqiyi.sns.publisher.exlib.PublisherControl
import com.iqiyi.sns.publisher.impl.R
import com.velreren.baselib.utils.NumberUtils
import org.velreren.basecore.widget.QiyiDraweeView

/**
 * 评论贴纸入口的控制
 */
class StickerEntryBinder (
    val publisherView: CommentPublisherView,
    val publisherControl: PublisherControl,
) {
    private val btnSticker: View = publisherView.findViewById(R.id.btn_sticker)
    val iconSticker: QiyiDraweeView = publisherView.findViewById(R.id.icon_sticker)
    val iconStickNew: QiyiDraweeView = publisherView.findViewById(R.id.icon_stick_new)
    val iconStickerWear: QiyiDraweeView = publisherView.findViewById(R.id.icon_sticker_wear)
    var sticker: PublisherInitResponseData.Sticker? = null
    var stickerShown = false    // 是否有佩戴贴纸图片

    fun bindSticker(publisherInit: PublisherInitResponseData.PublisherInit?) {
        // When stickers are unsupported, sticker and stickerShown keep their previous values.
        if (!publisherControl.supportSticker) {
            btnSticker.visibility = View.GONE
            return
        }
        sticker = publisherInit?.sticker
        btnSticker.visibility = View.VISIBLE

        if (!sticker?.wearStickerImage.isNullOrEmpty()) {
            stickerShown = true
            val wearStickerImage = publisherInit?.sticker?.wearStickerImage
            val iconNewUrl = "https://cdn.example/sticker/new_badge_day.png"
            val iconNewUrlNight = "https://cdn.example/sticker/new_badge_night.png"
            iconSticker.setImageURI(wearStickerImage)
            (iconSticker.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = DensityUtils.dpToPxWithContext(publisherView.context, 71f)
                height = DensityUtils.dpToPxWithContext(publisherView.context, 24f)
                bottomMargin = DensityUtils.dpToPxWithContext(publisherView.context, 4f)
                // Reassigning layoutParams requests a new layout so the changed size and margin
                // take effect; the cast requires the parent to supply MarginLayoutParams.
                iconSticker.layoutParams = this
            }

            iconStickerWear.visibility = View.VISIBLE
            iconStickerWear.setImageURI("https://cdn.example/sticker/wear.png")

            if (shouldShowNewBadge()) {
                iconStickNew.visibility = View.VISIBLE
                // Night mode is read once per bind, so a later theme change needs another
                // bindSticker call to switch images.
                iconStickNew.setImageURI(if (publisherView.isNightMode()) iconNewUrlNight else iconNewUrl)
                (iconStickNew.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = DensityUtils.dpToPxWithContext(publisherView.context, 43f)
                    bottomMargin = DensityUtils.dpToPxWithContext(publisherView.context, 15f)
                    iconStickNew.layoutParams = this
                }
            } else {
                iconStickNew.visibility = View.GONE
            }
        } else {
            stickerShown = false
            iconStickerWear.visibility = View.GONE
            // Default icon chosen by night mode and sized 24 by 24 dp with no bottom margin,
            // unlike the 71 by 24 dp worn-sticker icon.
            iconSticker.setImageURI(
                if (publisherView.isNightMode()) "https://cdn.example/sticker/icon_night.png"
                else "https://cdn.example/sticker/icon_day.png"
            )
            (iconSticker.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = DensityUtils.dpToPxWithContext(publisherView.context, 24f)
                height = DensityUtils.dpToPxWithContext(publisherView.context, 24f)
                bottomMargin = DensityUtils.dpToPxWithContext(publisherView.context, 0f)
                iconSticker.layoutParams = this
            }

            val iconNewUrlNightExclusive = "https://cdn.example/sticker/new_badge_night.png"
            val iconNewUrlExclusive = "https://cdn.example/sticker/new_badge_day.png"
            if (shouldShowNewBadge()) {
                iconStickNew.visibility = View.VISIBLE
                iconStickNew.setImageURI(if (publisherView.isNightMode()) iconNewUrlNightExclusive else iconNewUrlExclusive)
                (iconStickNew.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = DensityUtils.dpToPxWithContext(publisherView.context, 16f)
                    bottomMargin = DensityUtils.dpToPxWithContext(publisherView.context, 14f)
                    iconStickNew.layoutParams = this
                }
            } else {
                iconStickNew.visibility = View.GONE
            }
        }
    }

    // 本地无记录，或贴纸最新创建时间比本地记录新且相差不超过一周时显示新标
    fun shouldShowNewBadge(): Boolean {
        val keyStickerCreateTime = "sns_publish_latest_sticker_create_time"
        // 604,800,000 ms fits in an Int and is widened when compared with the Long difference.
        val aWeekMillis = 7 * 24 * 3600 * 1000

        // Only reads the stored key; this class never writes it.
        val hasTime = SharedPrefsHelper.contains(publisherView.context, keyStickerCreateTime)
        val recordCreateTime = SharedPrefsHelper.getLong(publisherView.context, keyStickerCreateTime, 0L)
        val stickerCreateTime = NumberUtils.parseLong(0L, sticker?.stickerLatestCreateTime)
        // && binds tighter than ||, so a missing record alone shows the badge. For example, stored
        // 1,000,000 and sticker 500,000,000 differ by 499,000,000, which is within a week, so the
        // result is true; an equal or older sticker time gives false.
        return !hasTime || stickerCreateTime > recordCreateTime && stickerCreateTime - recordCreateTime <= aWeekMillis
    }
}
