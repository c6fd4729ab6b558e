package app.social

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common2.ImageFlyRunnable
import app.theme4.ThemedResources
import card.event.ModelBinder
import com.iqiyi.nadouai.base.helper.FavSyncHelper
import org.velreren.basecard.v3.data.element.Button
import org.velreren.basecard.v3.utils.CardUtils
import org.velreren.basecard.v3.utils.ImageViewUtils
import org.velreren.basecard.v3.widget.ButtonView
import org.velreren.context.R
import org.velreren.video.module.icommunication.Callback

/**
 * The image browser's like button: a tap flips the like, shows the button state of the new like
 * (with the fly animation when liking) and sends it through FavSyncHelper. The button states are
 * the block's buttons with the same id; the click event's path names the state that follows.
 */
class LikeButtonUpdater {

    /** The like state before a tap; the tap flips it. */
    var liked: Boolean = false
    lateinit var owner: ImageBrowserBottomBar
    var pageTag: String? = null
    lateinit var theme: String

    lateinit var buttonView: ButtonView
    lateinit var iconView: ImageView
    lateinit var textView: TextView
    /** The button state shown: its text is the like count, its icon the state's icon. */
    @JvmField
    var meta: Button? = null
    lateinit var style: Style

    /** defaultColor: the theme's liked red as a colour string, for a skin that names none. */
    class Style(@JvmField val defaultColor: String)

    fun updateLike(view: ButtonView, binder: ModelBinder<ButtonView, Button>, callback: Callback<Any?>) {
        val button = binder.data ?: return
        val block = CardUtils.getBlockFromHolder(binder)
        val card = CardUtils.getCardFromHolder(binder)
        val wasLiked = liked
        liked = !wasLiked
        buttonView = view
        iconView = view.iconView
        textView = view.textView
        style = Style(String.format("#%08X", ThemedResources.getThemedColor(R.color.bpa_red1_CLR, view.context, theme)))
        val next = CardUtils.findMatchingButton(block, button, binder.event) ?: button
        meta = next
        if (liked) {
            // The overlay's listener calls updateLike() once the animation ends.
            owner.post(ImageFlyRunnable(owner, iconView, next.getIconUrl(theme), this))
        } else {
            updateLike()
        }

        // The post is the entity (comment_id); its video and album come from the card's kv.
        val entityId = card?.getValueFromKv("comment_id").orEmpty()
        val likeParams = FavSyncHelper.LikeParams(
            entityId = entityId,
            uploader = card?.getValueFromKv("uploader").orEmpty(),
            aggregateId = card?.getValueFromKv("album_id").orEmpty(),
            tvId = card?.getValueFromKv("tv_id").orEmpty(),
            albumId = card?.getValueFromKv("album_id").orEmpty(),
            feedId = entityId,
            pbstr = card?.statistics?.pb_str.orEmpty(),
            rpage = pageTag.orEmpty(),
            s2 = owner.mS2.orEmpty(),
        )
        FavSyncHelper.toggleLike(
            entityId,
            likeParams,
            wasLiked,
            button.text?.toIntOrNull() ?: 0,
            FavSyncHelper.getCurrentUserId(),
            object : FavSyncHelper.LikeCallback {
                override fun onLikeUpdated(likeCount: Int, isLiked: Boolean) {
                    callback.onSuccess(isLiked)
                }

                // The button goes back to the state before the tap.
                override fun onLikeFailed(videoId: String, code: String, errorMsg: String) {
                    liked = wasLiked
                    next.makeDefault(false)
                    button.makeDefault(true)
                    meta = button
                    updateLike()
                    callback.onFail(errorMsg)
                }
            },
        )
    }

    /** Shows the current button state: its icon, its count, red while liked. */
    fun updateLike() {
        iconView.visibility = View.VISIBLE
        val item = meta ?: return
        textView.text = item.text
        textView.visibility = if (TextUtils.isEmpty(item.text)) View.INVISIBLE else View.VISIBLE
        textView.setTextColor(
            if (liked)
                ThemedResources.getThemedColor(R.color.bpa_red1_CLR, iconView.context, theme)
            else
                ThemedResources.getThemedColor(com.iqiyi.sns.photo.browser.R.color.image_browser_btn_text_color, iconView.context, theme)
        )
        ImageViewUtils.loadImage(iconView, item.getIconUrl(theme), null)
    }
}
