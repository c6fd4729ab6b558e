/*
 * Fills an image browser's bottom bar from a Page, in a fixed dark theme, when the page holds
 * exactly one card of one native class. bind runs that check and then bindDarkTheme, which works
 * inside with(ui), so bare names such as mPage, video, context and textShrink are fields of the
 * bar. The blocks of the card are sorted by type into fields on ui. The user block feeds
 * UserInfoLayout through a Bundle, and the buttons block sets agree and comment counts, colors and
 * icons and the share icon. Then bindContent runs, and ui is registered as the click listener on
 * every interactive view.
 */
package app.photo.card

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.iqiyi.sns.photo.browser.layer.UserInfoLayout
import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout

import app.social.ImageBrowserBottomBar
import app.common2.BlockItems
import app.card.context.CardContext
import app.display.DensityUtils
import app.theme4.ThemedResources

import org.velreren.basecard.common.utils.TypefaceCache
import org.velreren.basecard.v3.data.Page
import org.velreren.basecard.v3.data.element.Button
import org.velreren.basecard.v3.data.element.Meta
import org.velreren.basecard.v3.utils.ImageViewUtils
import org.velreren.basecard.v3.widget.ButtonView
import org.velreren.context.R

/**
 * Keeps no state of its own, since everything bound is written onto root's views or onto ui's
 * fields.
 */
class UserCardBinder(
    val root: ImageBrowserLayout,
    val ui: ImageBrowserBottomBar,
) {

    fun bind(page: Page) {
        // getOrNull(0) makes a null or empty card list yield a null class, so the next check
        // returns early.
        val cardClass = page.cardList?.getOrNull(0)?.card_Class
        if (cardClass != "card_rN_c1_exploreNew_native") return
        // A page whose first card matches is still rejected if it carries more than one card.
        if (page.cardList?.size != 1) return
        bindDarkTheme(page)
    }

    /**
     * Inside with(ui), this is the bar, so setOnClickListener(this) below registers ui itself.
     */
    private fun bindDarkTheme(page: Page) = with(ui) {
        root.bottomBarContainer?.visibility = View.VISIBLE
        root.topMaskView?.visibility = View.VISIBLE
        root.bottomMaskView?.visibility = View.VISIBLE
        root.saveButton?.visibility = View.GONE
        val shareImg: ImageView = this.shareImg
        val agreeButton: ButtonView = this.agreeButton
        val commentButton: ButtonView = this.commentButton
        val userInfoLayout: UserInfoLayout = this.userInfoLayout

        mPage = page
        val theme = "dark"

        // Sort the first card's blocks by their block type
        page.cardList?.getOrNull(0)?.blockList?.forEach { block ->
            when (block.block_type) {
                // The when has no else, so other block types are ignored. A later block of the
                // same type overwrites an earlier one. A type missing from this page leaves that
                // field at whatever an earlier bind stored.
                1093 -> video = block
                1094 -> userBlock = block
                1095 -> buttons = block
                1096 -> back = block
                1097 -> pic = block
            }
        }

        userBlock?.let { block ->
            val bundle = Bundle()
            bundle.putString("user_icon", BlockItems.findImage(block, "user_icon")?.url)
            bundle.putString("user_name", BlockItems.findMeta(block, "user_nickname")?.text)
            bundle.putString("user_type", block.getValueFromOther("user_type"))
            bundle.putString("mem", BlockItems.findMeta(block, "mem")?.text)
            bundle.putString("verify_icon", BlockItems.findImage(block, "star_v")?.url)
            bundle.putString("vip_icon", BlockItems.findImage(block, "vip_icon")?.url)
            bundle.putString("theme", theme)
            userInfoLayout.setData(bundle)
        }

        val agreeAnchor: View = this.agreeAnchor
        val agreeTextView = agreeButton.textView
        // The count is hidden up front and only made visible by the buttons block below, so
        // without that block it stays invisible.
        agreeTextView?.visibility = View.INVISIBLE
        agreeTextView?.typeface = TypefaceCache.loadTypeface(CardContext.getAppContext(), "IQYHT-Bold")
        agreeTextView?.includeFontPadding = false
        // apply mutates the existing params in place, and bottom gravity with a -4dp left margin
        // seats the count against the icon's baseline.
        agreeTextView?.layoutParams = (agreeButton.getTextView().layoutParams as? LinearLayout.LayoutParams)?.apply {
            gravity = Gravity.BOTTOM
            leftMargin = DensityUtils.dpToPx(-4f)
        }

        val commentTextView = commentButton.textView
        commentTextView?.visibility = View.INVISIBLE
        commentTextView?.typeface = TypefaceCache.loadTypeface(CardContext.getAppContext(), "IQYHT-Bold")
        commentTextView?.includeFontPadding = false
        commentTextView?.layoutParams = (commentButton.textView.layoutParams as? LinearLayout.LayoutParams)?.apply {
            gravity = Gravity.BOTTOM
            leftMargin = DensityUtils.dpToPx(-4f)
        }

        buttons?.let { block ->
            val agreeItem: Button? = BlockItems.findDefaultButton(block, "1")
            agreeItem?.let { item ->
                val txt = item.text

                // Counts longer than three digits (ignoring a decimal point) need a wider end margin
                val layoutParams = agreeAnchor.layoutParams as ViewGroup.MarginLayoutParams
                // Worked cases: null or "999" gives 65dp. "12.5" becomes "125" without the dot,
                // three digits, so it gives 65dp. "1234" or "12.34" (which becomes "1234") gives
                // 75dp.
                if (txt != null && txt.length > 3) {
                    if (txt.contains(".") && txt.replace(".", "").length <= 3) {
                        layoutParams.marginEnd = DensityUtils.dpToPx(65f)
                    } else {
                        layoutParams.marginEnd = DensityUtils.dpToPx(75f)
                    }
                } else {
                    layoutParams.marginEnd = DensityUtils.dpToPx(65f)
                }
                agreeAnchor.layoutParams = layoutParams

                // Empty text still sets "1", but the view is made INVISIBLE right after, so it
                // keeps its space without showing.
                agreeButton.setText(
                    if (TextUtils.isEmpty(item.text))
                        "1"
                    else
                        item.text
                )
                agreeButton.getTextView().visibility = if (TextUtils.isEmpty(item.text))
                    View.INVISIBLE
                else
                    View.VISIBLE
                // An item whose event_key is agree is drawn in the themed red, and any other item
                // in the browser's default button color.
                agreeButton.getTextView().setTextColor(
                    if (item.event_key == "agree")
                        ThemedResources.getThemedColor(
                            R.color.bpa_red1_CLR,
                            context,
                            theme
                        )
                    else
                        ThemedResources.getThemedColor(
                            com.iqiyi.sns.photo.browser.R.color.image_browser_btn_text_color,
                            context,
                            theme
                        )
                )
                // The icon URL is picked for the dark theme, the same value passed to the user
                // info and the colors.
                ImageViewUtils.loadImage(
                    agreeButton.getIconView(),
                    item.getIconUrl(theme),
                    null
                )
            }

            val commentItem: Meta? = BlockItems.findDefaultButton(block, "2")
            commentItem?.let { item ->
                commentButton.setText(
                    if (!TextUtils.isEmpty(item.text))
                        item.text
                    else
                        "1"
                )
                // Unlike the agree count, a comment count of "0" is hidden as well as an empty
                // one.
                commentButton.getTextView().visibility =
                    if (!TextUtils.isEmpty(item.text) && "0" != item.text)
                        View.VISIBLE
                    else
                        View.INVISIBLE
                commentButton.getTextView().setTextColor(
                    ThemedResources.getThemedColor(
                        com.iqiyi.sns.photo.browser.R.color.image_browser_btn_text_color,
                        context,
                        theme
                    )
                )
                ImageViewUtils.loadImage(
                    commentButton.getIconView(),
                    item.getIconUrl(theme),
                    null
                )
            }

            // The share item only supplies an icon, and its text is not used.
            val shareItem: Meta? = BlockItems.findDefaultButton(block, "3")
            shareItem?.let { item ->
                ImageViewUtils.loadImage(
                    shareImg,
                    item.getIconUrl(theme),
                    null
                )
            }
        }
        // Runs after the blocks are assigned, so it sees this page's content block (back).
        bindContent()
        // ui is the single listener for all of these views, so its click handling has to tell them
        // apart by view.
        textShrink.setOnClickListener(this)
        immersionModeImg.setOnClickListener(this)
        shareImg.setOnClickListener(this)
        agreeButton.setOnClickListener(this)
        commentButton.setOnClickListener(this)
        saveImg.setOnClickListener(this)
        userInfoLayout.avatar.setOnClickListener(this)
        userInfoLayout.name.setOnClickListener(this)
        userInfoLayout.imgVip.setOnClickListener(this)
        // Made clickable with no listener, so the content area consumes taps instead of letting
        // them reach views beneath it.
        contentLayout.setClickable(true)

    }
}
