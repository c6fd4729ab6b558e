/*
 * Holds the bottom overlay of an image browser and routes its clicks to saving, sharing, liking,
 * commenting, profile navigation, folding of the post text and immersion mode. Callers assign
 * mPage and the Block fields (userBlock, back, buttons, pic, video); bindContent and the click
 * branches then read them, so mPage must be set before any click that sends a pingback. onClick
 * picks its branch by comparing the clicked view with the child views looked up at construction.
 * mContentExpanded, the mask and textShrink are shared state: the fold click and the immersion
 * toggle both read or reset them, so they must stay consistent.
 */
package app.social

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import card.event.ModelBinder
import app.zaldaza.ShareReporter
import app.zaldaza.ExceptionUtils2
import com.google.gson.Gson
import com.iqiyi.sns.photo.browser.R
import com.iqiyi.sns.photo.browser.layer.UserInfoLayout
import com.iqiyi.sns.photo.browser.view.SpanFontSizeTextView
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils
import app.common2.BlockItems
import app.common2.PassportUtils
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecard.v3.data.Page
import org.velreren.basecard.v3.data.component.Block
import org.velreren.basecard.v3.data.element.Button
import org.velreren.basecard.v3.utils.CardUtils
import org.velreren.basecard.v3.widget.ButtonView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.IDiscoveryApi
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.router.ActivityRouter
import app.photo.card.ContentExpandListener

class ImageBrowserBottomBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(
    context, attrs,
), View.OnClickListener {

    /**
     * inflate with a non-null root attaches the layout to this FrameLayout and returns the root,
     * so bottomView is this bar itself and the lookups below search its inflated children.
     */
    @JvmField
    val bottomView = LayoutInflater.from(context).inflate(R.layout.image_browser_bottom_new, this)

    /**
     * Property initializers run in declaration order, so every lookup here must stay below
     * bottomView; placed above it, findViewById would run before inflation and return null into a
     * non-null type.
     */
    @JvmField
    val userInfoLayout: UserInfoLayout = bottomView.findViewById(R.id.user_info_layout)
    @JvmField
    val textDetail: SpanFontSizeTextView = bottomView.findViewById(R.id.text_detail)
    @JvmField
    val textShrink: TextView = bottomView.findViewById(R.id.text_shrink)
    @JvmField
    val immersionModeImg: ImageView = bottomView.findViewById(R.id.img_immersion_mode)
    @JvmField
    val shareImg: ImageView = bottomView.findViewById(R.id.img_share)
    @JvmField
    val saveImg: ImageView = bottomView.findViewById(R.id.img_save)
    @JvmField
    val commentButton: ButtonView = bottomView.findViewById(R.id.img_comment)
    @JvmField
    val agreeButton: ButtonView = bottomView.findViewById(R.id.img_agree)
    @JvmField
    val mask: View = bottomView.findViewById(R.id.mask)
    @JvmField
    val contentLayout: View = bottomView.findViewById(R.id.content_layout)
    @JvmField
    val agreeAnchor: View = bottomView.findViewById(R.id.img_agree_anchor)
    @JvmField
    val scrollView: View = bottomView.findViewById(R.id.scroll_view)

    /**
     * Read through cardList index 0 by the pingback params and by the share, like and comment
     * branches; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mPage: Page

    /**
     * Each block feeds a different branch: userBlock gives the user fields and the avatar, name
     * and vip routes, back gives the "content" text, buttons holds the like (id "1") and comment
     * (id "2") buttons, pic and video fill the share bundle.
     */
    @JvmField
    var userBlock: Block? = null
    @JvmField
    var back: Block? = null
    @JvmField
    var buttons: Block? = null
    @JvmField
    var pic: Block? = null
    @JvmField
    var video: Block? = null

    /**
     * The save and immersion branches cast this to ContentExpandListener, so a listener of any
     * other type throws ClassCastException there.
     */
    @JvmField
    var listener: BottomBarListener? = null

    /**
     * Read by setImmersionMode and the immersion toggle to decide whether textShrink and the
     * dimming mask return; the fold click sets it back to false.
     */
    var mContentExpanded: Boolean = false
    @JvmField
    var s1: String? = ""
    var mS2: String? = ""

    companion object {
        /** The bar's common pingback params, for the text folder's "view-full" pingback. */
        @JvmStatic
        fun getCommonPingbackParamsOf(bar: ImageBrowserBottomBar): HashMap<String, String?> = bar.getCommonPingbackParams()
    }

    /**
     * Builds a new map on each call; every value except s2 comes from the first card's statistics,
     * and a null or empty cardList gives null for all five of them.
     */
    private fun getCommonPingbackParams(): HashMap<String, String?> {
        return hashMapOf(
            "sqpid" to mPage.cardList?.getOrNull(0)?.getStatistics()?.getParamFromPbStr("tv_id"),
            "aid" to mPage.cardList?.getOrNull(0)?.getStatistics()?.getParamFromPbStr("aid"),
            "content_id" to mPage.cardList?.getOrNull(0)?.getStatistics()?.getParamFromPbStr("content_id"),
            "content_category" to mPage.cardList?.getOrNull(0)?.getStatistics()?.getParamFromPbStr("content_category"),
            "comt_img_num" to mPage.cardList?.getOrNull(0)?.getStatistics()?.getParamFromPbStr("comt_img_num"),
            "s2" to mS2,
        )
    }

    /**
     * Only the content views are toggled; immersionModeImg, contentLayout and the mask stay as
     * they are, so the toggle button remains usable. For example, leaving immersion with
     * mContentExpanded false shows everything except textShrink.
     */
    private fun setImmersionMode(mode: Boolean) {
        if (mode) {
            userInfoLayout.visibility = View.GONE
            textDetail.visibility = View.GONE
            textShrink.visibility = View.GONE
            shareImg.visibility = View.GONE
            saveImg.visibility = View.GONE
            commentButton.visibility = View.GONE
            agreeButton.visibility = View.GONE
        } else {
            userInfoLayout.visibility = View.VISIBLE
            textDetail.visibility = View.VISIBLE
            shareImg.visibility = View.VISIBLE
            saveImg.visibility = View.VISIBLE
            commentButton.visibility = View.VISIBLE
            agreeButton.visibility = View.VISIBLE
            if (mContentExpanded) {
                textShrink.visibility = View.VISIBLE
            } else {
                textShrink.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing when back is null or has no "content" meta. The text goes through the emotion
     * converter at the current text size, so the inline expressions match the surrounding font.
     */
    fun bindContent() {
        val contentBlock = back
        if (contentBlock != null) {
            val contentMeta = BlockItems.findMeta(contentBlock, "content")
            if (contentMeta != null) {
                textDetail.text = EmotionEditUtils.getExpressionText(context, contentMeta.text, textDetail.textSize.toInt())
                // Collapsed text shows two lines and scrolls back to the top
                textDetail.maxLines = 2
                // ScrollingMovementMethod lets the two visible lines scroll, and scrollTo(0, 0)
                // clears any offset left from a previous scroll.
                textDetail.movementMethod = ScrollingMovementMethod.getInstance()
                textDetail.scrollTo(0, 0)
                // Posted so that it runs later on the UI thread, after the text and line limit set
                // here are already in place.
                textDetail.post(FoldTextRunnable(contentMeta, this))
            }
        }
    }

    interface BottomBarListener {
        /** Immersion mode hides (true) or shows again (false) the browser's own controls. */
        fun onHiddenChanged(hidden: Boolean)
    }

    fun setListener(listener: BottomBarListener) {
        this.listener = listener
    }

    /**
     * Works only once registered as the click listener of these views; every branch is chosen by
     * view identity, and views matching none are ignored.
     */
    override fun onClick(v: View?) {
        // Ignore repeated clicks on the same view within 500 ms
        if (ShareReporter.isThrottled(v?.id ?: 0, 500L)) {
            return
        }
        if (v == saveImg) {
            if (listener != null) {
                (listener as ContentExpandListener).browser.saveImage()
            }

            // The save pingback is sent even when no listener is set.
            PingbackMaker.act("20", "feed_pic_page", "view_pic", "save", getCommonPingbackParams()).send()
        } else if (v == textShrink) {
            // Collapsing leaves the mask transparent and unclickable and drops the scroll padding,
            // then bindContent re-renders the text at two lines from the top.
            mask.isClickable = false
            textShrink.visibility = View.GONE
            mContentExpanded = false
            bindContent()
            mask.setBackgroundColor(Color.parseColor("#00000000"))
            scrollView.setPadding(0, 0, 0, 0)
            PingbackMaker.act("20", "feed_pic_page", "view_pic", "fold", getCommonPingbackParams()).send()
        } else if (v == immersionModeImg) {
            // The visibility of userInfoLayout serves as the mode flag: visible means not
            // immersed, so this click enters immersion.
            if (userInfoLayout.visibility == View.VISIBLE) {
                // 切换到沉浸模式
                immersionModeImg.rotation = 180f
                setImmersionMode(true)
                mask.setBackgroundColor(Color.parseColor("#00000000"))
                if (listener != null) {
                    (listener as ContentExpandListener).onHiddenChanged(true)
                }

                // Leaving the mask unclickable lets touches pass through it while immersed.
                mask.isClickable = false
            } else {
                // 切换到非沉浸模式
                immersionModeImg.rotation = 0f
                setImmersionMode(false)
                // Only expanded text gets the half-transparent black mask back; setOnClickListener
                // also makes the mask clickable again, which undoes the isClickable = false set on
                // entering.
                if (mContentExpanded) {
                    mask.setBackgroundColor(Color.parseColor("#80000000"))
                    mask.setOnClickListener(MaskClickListener(this))
                } else {
                    mask.setBackgroundColor(Color.parseColor("#00000000"))
                    mask.isClickable = false
                }
                if (listener != null) {
                    (listener as ContentExpandListener).onHiddenChanged(false)
                }
            }
        } else if (v == shareImg) {
            // Sent before the card check below, so a share tap is counted even when nothing is
            // shared.
            PingbackMaker.act("20", "feed_pic_page", "view_pic", "share", getCommonPingbackParams()).send()

            // Without a first card the share stops here.
            val card = mPage.cardList?.getOrNull(0) ?: return
            val api = ModuleManager.getModule("Discovery", IDiscoveryApi::class.java)
            // A section is added only for a non-null block, and any meta or image missing inside
            // one is stored as a null string.
            val args = Bundle().apply {
                back?.let { block ->
                    this.putString("text", BlockItems.findMeta(block, "content")?.text)
                }
                userBlock?.let { block ->
                    this.putString("user_icon", BlockItems.findImage(block, "user_icon")?.getUrl())
                    this.putString("user_name", BlockItems.findMeta(block, "user_nickname")?.text)
                    this.putString("user_type", block.getValueFromOther("user_type"))
                    this.putString("mem", BlockItems.findMeta(block, "mem")?.text)
                    this.putString("verify_icon", BlockItems.findImage(block, "star_v")?.getUrl())
                    this.putString("vip_icon", BlockItems.findImage(block, "vip_icon")?.getUrl())
                }
                pic?.let { block ->
                    this.putParcelableArrayList("images", block.imageItemList as ArrayList<Parcelable?>?)
                }
                video?.let { block ->
                    this.putString("video_img", BlockItems.findImage(block, "video_img")?.getUrl())
                    this.putString("theatre_icon", BlockItems.findImage(block, "theatre_icon")?.getUrl())
                    this.putString("video_title", BlockItems.findMeta(block, "video_title")?.text)
                    this.putString("video_tag", BlockItems.findMeta(block, "video_tag")?.text)
                    this.putString("video_actors", BlockItems.findMeta(block, "video_actors")?.text)
                }
                this.putString("tvId", card.getValueFromKv("tv_id"))
                this.putString("album_id", card.getValueFromKv("album_id"))
                this.putString("comment_id", card.getValueFromKv("comment_id"))
                this.putString("theme", "light")
            }
            // Context must be a FragmentActivity or nothing is shown. An added fragment is shown
            // again; otherwise it is added over android.R.id.content with the tag
            // "FeedShareFragment".
            val fragment = api.getFeedShareFragment(args)
            val fragmentManager = (getContext() as? FragmentActivity)?.getSupportFragmentManager()
            if (fragmentManager != null) {
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                if (fragment.isAdded) {
                    fragmentTransaction.show(fragment)
                } else {
                    fragmentTransaction.add(android.R.id.content, fragment, "FeedShareFragment")
                }

                fragmentTransaction.commit()
            }

        } else if (v == agreeButton) {
            // click_comt_favor0 counts the tap; click_comt_favor1 is sent later from the callback
            // only when the like call reports true.
            PingbackMaker.act("20", "feed_pic_page", "view_pic", "click_comt_favor0", getCommonPingbackParams()).send()

            val block = mPage.cardList?.getOrNull(0)
            val likeEnable = block?.getValueFromKv("likeEnable")

            // Only the exact string "false" blocks liking; a missing card, null value or any other
            // string continues.
            if ("false" == likeEnable) {
                ToastUtils.defaultToast(context, context.getString(R.string.image_browser_function_unavailable))
                return
            }

            val buttonItemList = buttons?.buttonItemList
            if (buttonItemList != null) {
                // Only a default button whose id is "1" is used; with none, or without a buttons
                // block, the click does nothing further.
                val button = buttonItemList.firstOrNull { btn -> btn.isDefault() && btn.id == "1" }
                if (button != null) {
                    val bindEntity = ModelBinder<ButtonView, Button>()
                    bindEntity.event = button.getClickEvent()
                    bindEntity.data = button

                    val l = LikeButtonUpdater()
                    // Checks result == true, so a Boolean true counts and any other result, null
                    // included, sends nothing.
                    val cReceiver: Callback<Any?> = object : Callback<Any?>() {
                        override fun onSuccess(result: Any?) {
                            if (result == true) {
                                PingbackMaker.act(
                                    "20",
                                    "feed_pic_page",
                                    "view_pic",
                                    "click_comt_favor1",
                                    getCommonPingbackParams()
                                ).send()
                            }
                        }
                    }

                    // With no click event on the button nothing happens after the pingback.
                    val event = bindEntity.event
                    if (event != null) {
                        // Toggle action: its sub type tells the current like state
                        if (event.action_type == 615) {
                            val subType: Int = event.sub_type
                            if (subType == 2) {
                                l.liked = true
                            } else if (subType == 3) {
                                l.liked = false
                            }
                        }

                        l.owner = this
                        // The page tag is derived from the binder and is also handed to the login
                        // flow below.
                        l.pageTag = CardUtils.getRpageFromHolder(bindEntity)
                        l.theme = "dark"

                        val locate = agreeButton
                        // A logged-in user updates at once; otherwise the login flow gets an
                        // ActionCallback carrying the same updater, anchor, binder and callback.
                        if (PassportUtils.isLogin()) {
                            l.updateLike(locate, bindEntity, cReceiver)
                        } else {
                            PassportUtils.openLiteWithCallback(
                                context,
                                l.pageTag,
                                ActionCallback(
                                    l,
                                    context,
                                    locate,
                                    bindEntity,
                                    cReceiver,
                                ),
                            )
                        }
                    }
                }
            }

        } else if (v == commentButton) {
            PingbackMaker.act("20", "feed_pic_page", "view_pic", "reply", getCommonPingbackParams()).send()

            val block = mPage.cardList?.getOrNull(0)
            val contentDisplayEnable = block?.getValueFromKv("contentDisplayEnable")

            // Same gate as liking: only the exact string "false" shows the unavailable toast.
            if ("false" == contentDisplayEnable) {
                ToastUtils.defaultToast(context, context.getString(R.string.image_browser_function_unavailable))
                return
            }

            val buttonsBlock = buttons
            if (buttonsBlock != null) {
                // Only a default button with id "2" opens comments; the route is skipped when
                // there is no such button or no buttons block.
                val button = buttonsBlock.buttonItemList?.firstOrNull { btn -> btn.isDefault() && btn.id == "2" }
                if (button == null) {
                    return
                }
                try {
                    // The click event's biz_data is serialized to JSON as the route; any exception
                    // from routing is reported and does not leave onClick.
                    ActivityRouter.getInstance().start(context, Gson().toJson(button.getClickEvent()?.biz_data))
                } catch (e: Exception) {
                    ExceptionUtils2.reportException(e)
                }
            }
        } else if (v == userInfoLayout.avatar || v == userInfoLayout.name) {
            // Avatar and name share one route, taken from the "user_icon" image item; with no
            // userBlock or no such item the click does nothing.
            val imageItem = userBlock?.imageItemList
                ?.firstOrNull { item -> "user_icon" == item.name }
                ?: return
            try {
                ActivityRouter.getInstance()
                    .start(
                        context,
                        Gson().toJson(imageItem.getClickEvent()?.biz_data),
                    )
            } catch (e: Exception) {
                ExceptionUtils2.reportException(e)
            }
        } else if (v == userInfoLayout.imgVip) {
            // Same pattern as the avatar, but the route comes from the "vip_icon" image item.
            val imageItem = userBlock?.imageItemList
                ?.firstOrNull { item -> "vip_icon" == item.name }
                ?: return
            try {
                ActivityRouter.getInstance().start(
                    context,
                    Gson().toJson(imageItem.getClickEvent()?.biz_data),
                )
            } catch (e: Exception) {
                ExceptionUtils2.reportException(e)
            }
        }
    }
}
