/*
 * Drives a comment and reply composer panel that sits over a player or feed page. onRegKey and
 * init read routing parameters, onSetup configures buttons and helpers from the publisher control,
 * and any saved draft is restored. A single panelState integer decides which bottom area shows:
 * soft keyboard, emotion view, more-options grid, picture selector or vote editor. switchPanel,
 * the keyboard callbacks and the height animations read and write panelState together with
 * lastHeight, the last measured keyboard height. updateLayoutHeight sets the content height, and
 * the expand button changes it again when it toggles fullscreen, which also drives player
 * orientation and the status bar. Publishing may pass through a profile check before onSend
 * validates input and hands a PublishData to the presenter, and onDismissed saves or drops the
 * draft when the panel closes.
 */
package app.publisher.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.passportsdk.model.PassportExBean
import com.iqiyi.sns.photo.selector.entity.CustomGalleryButton
import com.iqiyi.sns.publisher.api.data.response.PublisherInitResponseData
import com.iqiyi.sns.publisher.api.utils.PingbackUtils
import com.iqiyi.sns.publisher.exlib.PictureData
import com.iqiyi.sns.publisher.exlib.PublishAtData
import com.iqiyi.sns.publisher.exlib.PublishData
import com.iqiyi.sns.publisher.exlib.PublishTimestampData
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo
import com.iqiyi.sns.publisher.exlib.VoteData
import com.iqiyi.sns.publisher.fakewrite.cons.FakeWritePublisherEntranceType
import com.iqiyi.sns.publisher.fakewrite.cons.FakeWritePublisherType
import com.iqiyi.sns.publisher.impl.R
import com.iqiyi.sns.publisher.impl.page.FeedPublisherActivity
import com.iqiyi.sns.publisher.impl.view.MoreOptionsView
import com.iqiyi.sns.publisher.impl.view.MoreOptionsItemDecoration
import com.iqiyi.sns.publisher.impl.view.emotion.EmotionCombineView
import com.iqiyi.sns.publisher.impl.view.materiallib.CommentMaterialLibView
import com.iqiyi.sns.publisher.impl.view.newtopic.MaterialTopicHelper
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel4HalfScreen
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanelConfig
import com.iqiyi.sns.publisher.impl.view.picture.PictureUtils
import com.iqiyi.sns.publisher.impl.view.vote.VoteEditView
import com.iqiyi.sns.publisher.impl.view.vote.VotePreviewView
import com.velreren.mixui.utils.MixUIUtils

import app.publish.BasePublisher
import app.publish.DefaultPublisher
import app.publish.VotePublishListener
import app.publisher.panel.BubbleDismissListener
import app.publisher.panel.BubbleHolder
import app.publisher.panel.BubbleShowTask
import app.publisher.panel.MaterialLibLoadCallback
import app.publisher.panel.PublisherTitleHelper
import app.publisher.panel.ScreenShotCaptureCallback
import app.publisher.panel.StickerEntryBinder
import app.comment.publish.MaterialDetailRequest
import app.cutout.CutoutPaddingHelper
import app.zaldaza.ExceptionUtils2
import app.zaldaza.SharedPrefsHelper
import app.events2.EventBusHelper
import app.publish2.PublishDataChecker
import app.sticker.StickerFloatView
import app.lorlelio.LorleLio
import comment.topic.TopicPresenter
import comment.topic.TopicPresenterImpl
import sybeza.SybeZaFloatView
import mention.AtSearchFloatView
import publish.task.PublishTask
import publisher.model.FlaggedText
import passport.module.PassportUtils
import app.display.DensityUtils
import app.display.ScreenUtils2
import app.theme4.ThemedResources
import debug.DebugLog
import network2.NetworkTypeUtils
import statusbar.StatusBarUtils
import app.draft.PublishDraftStore
import app.vote.VoteDispatcher

import com.velreren.baselib.utils.NumberUtils
import com.velreren.baselib.utils.StringUtils
import com.velreren.baselib.utils.device.KeyboardUtils

import java.io.File
import java.net.URLEncoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.velreren.basecore.widget.ToastUtils
import org.velreren.basecore.widget.bubble.BubbleTips1
import org.velreren.context.QyContext
import org.velreren.video.module.api.interactcomment.IQYInteractCommentApi
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.api.player.IPlayerApi
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.registry.RegistryJsonUtil

open class CommentPublisherView(context: Context) : PublisherBaseView(context) {

    /**
     * Shared by every instance through the companion object. onSetup stores the draft it loaded
     * here, and onDismissed later compares the current input against it and may remove its
     * draftId. A value left by one panel is therefore still visible to the next one until onSetup
     * overwrites it.
     */
    companion object {
        @JvmField
        var draftData: PublishData? = null

        /**
         * Codes held in panelState. switchPanel compares against them to pick the bottom area, and
         * onKeyboardShowing and scheduleResetState only react while the state is
         * PANEL_STATE_KEYBOARD.
         */
        private const val PANEL_STATE_NONE = 0
        private const val PANEL_STATE_KEYBOARD = 1
        private const val PANEL_STATE_EMOTICON = 2
        private const val PANEL_STATE_PICKPIC = 5
        private const val PANEL_STATE_VOTE = 6
        private const val PANEL_STATE_MORE_OPTIONS = 8

        /**
         * Preference key whose string value has the form "<millis>_<count>". It is written by the
         * publish branch of onClick and holds the time the current check window started and how
         * many publish taps have been counted in it.
         */
        private const val SP_KEY_CHECK_USER_INFO = "sns_publish_key_check_user_info_v14_12_0"
    }

    private var contentId: String? = null
    private var tvId: String? = null
    private var replyId: String? = null
    private var topicId: String? = null
    private var fromRnFeed = false
    /**
     * Created in initViews, so any method that reads the presenter, including onSetup, onSend,
     * onRegKey and init, must run after initViews or the lateinit access throws.
     */
    private lateinit var presenter: DefaultPublisher
    var fullscreen = false
    private var materialLibHelper: PublisherTitleHelper? = null
    /**
     * Captured once in initViews from the player module. syncPlayerOrientation only pauses or
     * resumes the player when this was true, so a player that was paused when the panel opened is
     * left alone.
     */
    private var playerPlaying = false
    var stickerHelper: StickerEntryBinder? = null
    private lateinit var keyboardBottomLayout: RelativeLayout
    /**
     * Holds the window's soft input mode from before onAttachedToWindow replaced it, so that
     * onDetachedFromWindow can put the original value back.
     */
    private var savedSoftInputMode = 0
    private lateinit var contentLayout: View
    private lateinit var controlLayout: RelativeLayout
    private lateinit var floatLayout: RelativeLayout
    private lateinit var bottomLayout: View
    private lateinit var topLayout: View
    private lateinit var topGapLayout: View
    private lateinit var bgLayout: View
    lateinit var limitTextView: TextView
    lateinit var titleView: TextView
    private lateinit var materialLibTitleLayout: View
    private lateinit var materialLibBulbEntrance: View
    private lateinit var expandButton: ImageView
    private lateinit var inputLayout: LinearLayout
    private lateinit var expressionButton: ImageView
    private lateinit var picButton: ImageView
    private lateinit var moreOptionsButton: ImageView
    private lateinit var screenshotButton: ImageView
    private lateinit var keyboardButton: View
    lateinit var voteButton: ImageView
    private var votePanel: VoteEditView? = null
    private var votePreviewView: VotePreviewView? = null
    private lateinit var scrollView: ScrollView
    private lateinit var exitButton: TextView
    private lateinit var stickerButton: View
    private var moreOptionsView: MoreOptionsView? = null
    private var emotionView: EmotionCombineView? = null
    lateinit var picturesRecyclerView: RecyclerView
    private var materialLibView: CommentMaterialLibView? = null
    var sybeZaPanel: SybeZaFloatView? = null
    var atPanel: AtSearchFloatView? = null
    private var stickerPanel: StickerFloatView? = null
    lateinit var selectedTopicLayout: LinearLayout
    /**
     * Identifies the player to the player module. init reads it from the "player_hash_code" bundle
     * entry, which gives 0 when the key is absent.
     */
    private var playerHashCode = 0
    /**
     * Starts in the keyboard state, so the scheduleResetState call in onAttachedToWindow is
     * allowed to post the runnable that shows the keyboard.
     */
    private var panelState = PANEL_STATE_KEYBOARD
    /**
     * Height of the panel area while the composer is expanded. animateFloatOut and closeFloatPanel
     * start their float-layout animation at expandedHeight minus the control row height.
     */
    private var expandedHeight = 0
    /**
     * Height given to contentLayout. updateLayoutHeight computes it, and the expand animation in
     * onClick moves between it and the real screen height.
     */
    private var fullHeight = 0
    /**
     * Time of the last send accepted by the normal publish branch of onSend. A second send within
     * 3000 ms of it is refused with a toast; 0 means no send yet, so the first send is never
     * throttled.
     */
    private var lastSendTime: Long = 0
    private var isReply = false
    /**
     * Posted by scheduleResetState. When it runs it returns the state to keyboard and raises the
     * soft keyboard on the edit text.
     */
    private val resetStateRunnable: Runnable = Runnable {
        panelState = PANEL_STATE_KEYBOARD
        KeyboardUtils.showKeyboard(editText)
    }

    /**
     * Creates the topic helper on first use, then inserts every topic that is not flagged
     * disableDisplay with mode argument 2. topicShown is set once any topic is inserted, so a list
     * made only of hidden topics leaves it unchanged.
     */
    override fun onPiecesUpdated(pieces: ArrayList<RegisterTopicInfo>) {
        if (topicHelper == null) {
            topicHelper = getTopicHelper()
        }
        for (info in pieces as ArrayList<RegisterTopicInfo>) {
            if (!info.disableDisplay) {
                topicHelper!!.insertTopic(info, 2)
                topicShown = true
            }
        }
    }

    /**
     * Returns true straight away when the edit text is missing or when its text is empty after
     * trimming characters up to the space character. Otherwise the answer is whatever
     * isEmptyText(false) reports for the edit text.
     */
    fun hasInput(): Boolean {
        if (editText == null || editText!!.text == null || TextUtils.isEmpty(
                editText!!.text.toString().trim { it <= ' ' }
            )
        ) {
            return true
        }
        return editText.isEmptyText(false)
    }

    /**
     * Returns true only when a publisher control exists and its lanbeLiaEnable flag is set; a
     * missing control gives false.
     */
    override fun isVideoMode(): Boolean {
        val control = publisherControl
        return control != null && control.lanbeLiaEnable
    }

    /**
     * Makes the picture strip visible and then scrolls it into view. scrollToView first clears
     * focus from the edit text and scrolls 200 ms later.
     */
    override fun onInputStart() {
        picturesRecyclerView.visibility = VISIBLE
        scrollToView(picturesRecyclerView)
    }

    override fun onInputEnd() {
        picturesRecyclerView.visibility = GONE
    }

    /**
     * Runs after the publisher control is known and applies it to the panel. It sets up each
     * button's visibility, the picture panel, hints, the draft, any preset topic, the more-options
     * grid, the length counter and the background. Nothing happens when the control is null.
     */
    override fun onSetup() {
        val control = publisherControl
        if (control != null) {
            // Replies never offer screenshots or time marks. The flags are cleared here, before
            // MoreOptionsView reads supportMarkTime further down.
            if (isReply) {
                control.supportScreenshot = false
                control.supportMarkTime = false
            }
            if ("explore_feed_commentguide" == presenter.getStringParam("")) {
                control.supportGif = true
                control.supportImage = true
                control.rpage = ""
            }
            if (topicHelper == null) {
                topicHelper = getTopicHelper()
            }
            // The material library helper is only built when the LorleLio reader returns
            // "on_inspir". New comments request material details asynchronously through
            // MaterialLibLoadCallback, while replies only restore the title bar.
            if (TextUtils.equals(LorleLio.getReader().getValue(""), "on_inspir")) {
                val helper = PublisherTitleHelper(this, control)
                materialLibHelper = helper
                if (!isReply) {
                    MaterialDetailRequest(
                        getBundleOrPresenterParam(""),
                        getBundleOrPresenterParam("albumId"),
                        getBundleOrPresenterParam("channelId"),
                        getBundleOrPresenterParam(""),
                        MaterialLibLoadCallback(helper)
                    ).load()
                } else {
                    helper.restoreTitleBar()
                }
            }
            if (control.supportSticker) {
                stickerButton.visibility = VISIBLE
                PingbackUtils.sendPingback("21", control.rpage, "sticker_icon", "", getPingbackParams())
            } else {
                stickerButton.visibility = GONE
            }
            // The sticker entry binder is created once per view. Its wear and new badges start
            // hidden and the main sticker icon visible; bindSticker in onPublisherInit fills it
            // later.
            if (stickerHelper == null) {
                val helper = StickerEntryBinder(this, control)
                stickerHelper = helper
                helper.iconStickerWear.visibility = GONE
                helper.iconStickNew.visibility = GONE
                val iconView = helper.iconSticker
                iconView.visibility = VISIBLE
                iconView.setImageURI(if (isNightMode()) "" else "")
            }
            // A new picture panel is built on every onSetup call and is bound to the picture
            // RecyclerView. It replaces whatever picturePanel held before.
            val screen = PicturePanel4HalfScreen(
                activity, this, presenter, getTheme()
            )
            picturePanel = screen
            screen.initRecyclerView(picturesRecyclerView, PicturePanelConfig())
            if (control.supportImage) {
                picButton.visibility = VISIBLE
                val bubbleHolder = BubbleHolder()
                val bubbleContext: Context = activity
                val anchor: View = picButton
                // Shows the multi-photo guide bubble once
                if (!SharedPrefsHelper.getBoolean(bubbleContext, "sns_publisher_multi_photos_guide", false) &&
                    anchor.visibility == VISIBLE
                ) {
                    // The guide bubble is anchored on the picture button and shown by
                    // BubbleShowTask 500 ms after posting. Touches outside the bubble go to
                    // BubbleDismissListener.
                    bubbleHolder.anchor = anchor
                    val popupWindow = bubbleHolder.tips
                    if (popupWindow == null) {
                        val created = BubbleTips1.Builder(bubbleContext)
                            .setMessage(bubbleContext.getString(R.string.tips_multi_photo_guide))
                            .create()
                        bubbleHolder.tips = created
                        created.setOutsideTouchable(true)
                        created.setTouchable(true)
                        created.setTouchInterceptor(BubbleDismissListener(bubbleHolder))
                    } else {
                        popupWindow.dismiss()
                    }
                    bubbleHolder.anchor.postDelayed(BubbleShowTask(bubbleHolder), 500L)
                }
            } else {
                picButton.visibility = GONE
            }
            // For replies, an explicit "reply_hint" wins; otherwise the hint is formatted with
            // "hintName", which onRegKey may fill from "reply_name" or "username". Replies also
            // lose the vote button whatever supportVote says.
            if (isReply) {
                val replyHint = getBundleOrPresenterParam("reply_hint")
                if (!StringUtils.isEmpty(replyHint)) {
                    editText.hint = replyHint
                } else {
                    editText.hint = activity.getString(
                        R.string.comment_reply_hint,
                        getBundleOrPresenterParam("hintName")
                    )
                }
                voteButton.visibility = GONE
            } else {
                var commentHint = getBundleOrPresenterParam("comment_hint")
                if (StringUtils.isEmpty(commentHint)) {
                    commentHint = activity.getString(R.string.comment_hint)
                }
                editText.hint = commentHint
                if (control.supportVote) {
                    voteButton.visibility = VISIBLE
                } else {
                    voteButton.visibility = GONE
                }
            }
            if (control.supportEmoji || control.supportGif) {
                expressionButton.visibility = VISIBLE
            } else {
                expressionButton.visibility = GONE
            }
            if (control.supportScreenshot) {
                screenshotButton.visibility = VISIBLE
                PingbackUtils.sendPingback("21", control.rpage, "screenshot", "", getPingbackParams())
            } else {
                screenshotButton.visibility = GONE
            }
            if (control.supportMoreOptions) {
                moreOptionsButton.visibility = VISIBLE
                PingbackUtils.sendPingback("21", control.rpage, "", "", getPingbackParams())
            } else {
                moreOptionsButton.visibility = GONE
            }

            // The draft saved under pendingTag is tried first. When there is none and a
            // "half_player_draftkey" parameter is present, the draft stored under that key is used
            // instead. The result goes into the shared companion field before restoreDraft applies
            // it.
            draftData = inputHelper.loadDraft(pendingTag, false)
            if (draftData == null && !TextUtils.isEmpty(
                    getBundleOrPresenterParam(
                        "half_player_draftkey"
                    )
                )
            ) {
                draftData =
                    inputHelper.loadDraft(getBundleOrPresenterParam("half_player_draftkey"), false)
            }
            restoreDraft(draftData)
            val topicName = getBundleOrPresenterParam("comment_topic_name")
            // A preset topic is added only when both the topic id and its name are present. It
            // cannot be deleted, and its label comes from "comment_topic_label", parsed with 0 as
            // the fallback. tvId, when present, is converted with toLong and attached as the
            // topic's only tv id.
            if (!StringUtils.isEmpty(topicId) && !StringUtils.isEmpty(topicName)) {
                val topicInfos = ArrayList<RegisterTopicInfo>()
                val topicInfo = RegisterTopicInfo()
                topicInfo.topicId = topicId
                topicInfo.topicName = topicName
                topicInfo.labelValue =
                    NumberUtils.parseInt(0, getBundleOrPresenterParam("comment_topic_label"))
                topicInfo.canDelete = false
                if (!TextUtils.isEmpty(tvId)) {
                    topicInfo.setTvIds(longArrayOf(tvId!!.toLong()))
                }
                topicInfos.add(topicInfo)
                onPiecesUpdated(topicInfos)
            }
            // The more-options view is built once. Beyond what its own constructor supplies, it
            // gains a mark-time item when the control supports time marks and an at item when it
            // supports mentions, and a "36" pingback is sent for each item added.
            if (moreOptionsView == null) {
                val options = MoreOptionsView(activity)
                moreOptionsView = options
                options.setPingbackParams(getPingbackParams())
                options.setReply(isReply)
                options.setRpage(control.rpage)
                options.setTheme(getTheme())
                options.setPublishControl(control)
                options.setListener(MoreOptionsListener(this))
                val views = options.items
                val rv = options.recyclerView
                val markTimeControl = options.publishControl
                if (markTimeControl != null && markTimeControl.supportMarkTime) {
                    views.add(
                        MoreOptionsView.Item(
                            MoreOptionsView.Item.Type.MARK_TIME, "",
                            R.drawable.icon_location
                        )
                    )
                    PingbackUtils.sendPingback("36", options.rpage, "more_panel", "1", options.pingbackParams)
                }
                val mentionControl = options.publishControl
                if (mentionControl != null && mentionControl.supportMention) {
                    views.add(
                        MoreOptionsView.Item(
                            MoreOptionsView.Item.Type.AT, "",
                            R.drawable.icon_at
                        )
                    )
                    PingbackUtils.sendPingback("36", options.rpage, "more_panel", "2", options.pingbackParams)
                }
                // The loop subtracts a growing amount each pass: 64 dp on the first pass, then 24
                // + 128 dp, then 48 + 192 dp. For a 360 dp wide screen the start width is 312 dp;
                // it falls to 248, then 96, then −144, so spanCount ends at 4. Both the item
                // decoration and the grid use that count.
                var width = ScreenUtils2.getScreenWidth(options.context) -
                        (DensityUtils.dpToPxWithContext(options.context, 24f) * 2)
                var spanCount = 1
                // Counts how many 64dp items with 24dp gaps fit in the row
                while (width > 0) {
                    width -= (spanCount - 1) * DensityUtils.dpToPxWithContext(options.context, 24f) +
                            spanCount * DensityUtils.dpToPxWithContext(options.context, 64f)
                    spanCount++
                }
                rv.addItemDecoration(MoreOptionsItemDecoration(spanCount, options))
                rv.layoutManager = GridLayoutManager(options.context, spanCount)
                rv.adapter = options.ItemAdapter()
            }
            // When the limit counter is shown it starts at maxCharNumber; the base view is left to
            // update it as text is typed.
            if (control.showLimitText) {
                limitTextView.visibility = VISIBLE
                limitTextView.text = maxCharNumber.toString()
            } else {
                limitTextView.visibility = GONE
            }
            // The expand button is only hidden when "show_expand_btn" is exactly "0", and the dim
            // background is only shown when "show_bg" is exactly "1". Any other value, including
            // none, keeps the layout default for the button and hides the background.
            if (TextUtils.equals(getBundleOrPresenterParam("show_expand_btn"), "0")) {
                expandButton.visibility = GONE
            }
            if (TextUtils.equals(getBundleOrPresenterParam("show_bg"), "1")) {
                bgLayout.visibility = VISIBLE
            } else {
                bgLayout.visibility = GONE
            }
            if (!TextUtils.isEmpty(getBundleOrPresenterParam("publisher_title"))) {
                titleView.text = getBundleOrPresenterParam("publisher_title")
            }
        }
    }

    /**
     * Refuses once the edit text already holds 20 or more mentioned user ids. It marks the view
     * with the manual-at tag, then opens the mention search panel, which is created on first use
     * and reused after that.
     */
    fun startMention() {
        if (editText.getAtUserIdList().size >= 20) {
            ToastUtils.defaultToast(activity, R.string.mention_user_limit)
            return
        }
        setTag(R.id.id_manual_input_at, true)
        if (atPanel == null) {
            val panel = AtSearchFloatView(this)
            atPanel = panel
            panel.setListener(AtSearchCallback(this))
        }
        atPanel!!.show()
        PingbackUtils.sendPingback("20", publisherControl.rpage, "", "click_at", getPingbackParams())
    }

    fun onPanelAction() {}

    /**
     * Waits 200 ms and then scrolls the ScrollView fully to the bottom. It does nothing when
     * scrollView, contentLayout or expandButton is not yet initialized, so it can safely be
     * reached before initViews.
     */
    fun scrollToCursor() {
        if (::scrollView.isInitialized) {
            val input = editText
            if (input != null && ::contentLayout.isInitialized && ::expandButton.isInitialized) {
                input.postDelayed({ scrollView.fullScroll(View.FOCUS_DOWN) }, 200L)
            }
        }
    }

    /**
     * Dims the picture and screenshot buttons. With no pictures, or with room for more, both are
     * at 0.8. A single picture with picSource 1 puts both at 0.3. A full list only dims the
     * picture button to 0.3 on API 33 and later. Nothing changes while the picture list is null or
     * the buttons are not yet bound.
     */
    override fun updatePublishButtonState() {
        super.updatePublishButtonState()
        val pictureDataList = getPictureDataList()
        if (pictureDataList != null && ::picButton.isInitialized && ::screenshotButton.isInitialized) {
            if (pictureDataList.isEmpty()) {
                picButton.alpha = 0.8f
                screenshotButton.alpha = 0.8f
                return
            }
            if (isSingleGif()) {
                picButton.alpha = 0.3f
                screenshotButton.alpha = 0.3f
                return
            }
            if (pictureDataList.size == getMaxPicNum()) {
                screenshotButton.alpha = 0.8f
                picButton.alpha = if (Build.VERSION.SDK_INT >= 33) 0.3f else 0.8f
                return
            }
            picButton.alpha = 0.8f
            screenshotButton.alpha = 0.8f
        }
    }

    /**
     * Rejects the new picture with a conflict toast when pictures already exist and none has
     * picSource 1. Otherwise it closes the SybeZa panel and any bottom panel, adds the one picture
     * and scrolls the picture strip into view.
     */
    fun insertPicture(data: PictureData) {
        val panel = picturePanel ?: return
        if (!PassportUtils.isEmptyOrNull(panel.getPictures()) && !containsGif()) {
            ToastUtils.defaultToast(activity, activity.getString(R.string.tip_gif_pic_conflict))
            return
        }
        sybeZaPanel?.dismiss()
        switchPanel(PANEL_STATE_NONE)
        val list = ArrayList<PictureData>()
        list.add(data)
        picturePanel!!.addPictures(list)
        scrollToView(picturesRecyclerView)
    }

    /**
     * Adds "comt_pb_mode" to pingback maps: "fullscreen" or "halfscreen" depending on the current
     * expand state.
     */
    fun putCommentMode(params: HashMap<String, String?>) {
        params.put("comt_pb_mode", if (fullscreen) "fullscreen" else "halfscreen")
    }

    /**
     * The player is only touched if it was playing when the panel was built: it is paused when
     * entering fullscreen and resumed when leaving. The orientation lock is then always sent:
     * "lockOritention" equals fullscreen, addressed by playerHashCode.
     */
    fun syncPlayerOrientation() {
        val newState = fullscreen
        val initialState = playerPlaying
        val playerModule = ModuleManager.getModule("player", IPlayerApi::class.java)
        if (initialState) {
            if (!newState) {
                playerModule.resumePlayer()
            } else {
                playerModule.pausePlayer()
            }
        }
        val fullscreen = fullscreen
        val hashCode = playerHashCode
        val iPlayerApi2 = ModuleManager.getModule("player", IPlayerApi::class.java)
        if (iPlayerApi2 != null) {
            val bundle = Bundle()
            bundle.putBoolean("lockOritention", fullscreen)
            iPlayerApi2.setAllowChangeOrient(bundle, hashCode)
        }
    }

    /**
     * Terminal players and tablets only switch the status bar icon colour: dark icons in
     * fullscreen during day mode, light icons otherwise. In the player activity without cutout
     * padding, on API 23 and later, the status bar takes the themed base background in fullscreen
     * and black otherwise, with the matching icon colour.
     */
    fun updateStatusBar() {
        val isTabletDevice = MixUIUtils.isTabletDevice(activity)
        if ("1" == getBundleOrPresenterParam("is_terminal_player") || isTabletDevice) {
            if (fullscreen) {
                setStatusBarFontColor(!isNightMode())
            } else {
                setStatusBarFontColor(false)
            }
        } else if (isPlayerActivity) {
            val needPadding = CutoutPaddingHelper.needsCutoutPadding(activity.window.decorView)
            if (!needPadding) {
                if (fullscreen) {
                    val theme = getTheme()
                    val bgColor = ThemedResources.getThemedColor(
                        org.velreren.context.R.color.base_bg2_CLR,
                        activity,
                        theme
                    )
                    val darkIcon = !isNightMode()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
                        activity.window.statusBarColor = bgColor
                        setStatusBarFontColor(darkIcon)
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
                    activity.window.statusBarColor = Color.BLACK
                    setStatusBarFontColor(false)
                }
            }
        }
    }

    /**
     * Only runs when the player activity needs cutout padding, when "is_terminal_player" is "1",
     * or on a tablet; every other case returns before any animation.
     */
    fun animateTopBar(animate: Boolean) {
        var needPadding = false
        if (isPlayerActivity) {
            needPadding = CutoutPaddingHelper.needsCutoutPadding(activity.window.decorView)
        }
        if (!needPadding) {
            if (!("1" == getBundleOrPresenterParam("is_terminal_player") ||
                        MixUIUtils.isTabletDevice(activity))
            ) {
                return
            }
        }
        // Progress goes from 0 to 1 when entering fullscreen and from 1 to 0 when leaving. The top
        // bar is 40 dp plus status bar height times progress, and the gap view is status bar
        // height times progress plus 1 px. With a 24 dp status bar at full progress, that gives 64
        // dp and 24 dp plus 1 px. A duration of 0 applies the end values straight away.
        val animator = ValueAnimator.ofFloat(
            if (fullscreen) 0.0f else 1.0f,
            if (!fullscreen) 0.0f else 1.0f
        ).setDuration(if (animate) 300L else 0L)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(@NonNull animation: ValueAnimator) {
                val progress = animation.animatedValue as Float
                (topLayout.layoutParams as RelativeLayout.LayoutParams).height =
                    (DensityUtils.dpToPx(40f) + StatusBarUtils.getStatusBarHeight(activity) *
                            progress).toInt()
                topLayout.requestLayout()
                topGapLayout.layoutParams.height =
                    (StatusBarUtils.getStatusBarHeight(activity) * progress).toInt() + 1
                topGapLayout.requestLayout()
            }
        })
        animator.start()
    }

    /**
     * Only acts when a vote editor exists and a view with the vote edit id is currently in the
     * parent. It unregisters the keyboard listener that switchPanel registered, detaches the
     * editor and closes every bottom panel.
     */
    fun removeVotePanel() {
        val panel = votePanel
        if (panel != null && (parent as ViewGroup).findViewById<View>(R.id.id_publisher_vote_edit_view) != null) {
            KeyboardUtils.unregisterListener(activity, panel.globalLayoutListener)
            (parent as ViewGroup).removeView(panel)
            switchPanel(PANEL_STATE_NONE)
        }
    }

    /**
     * Copies each map entry into the view's bundle as a string, overwriting earlier values under
     * the same key; a null map is ignored.
     */
    fun putBundleParams(params: Map<String, String>?) {
        if (params != null) {
            for (key in params.keys) {
                bundle.putString(key, params[key])
            }
        }
    }

    /**
     * True only when there is exactly one picture and its picSource is 1; zero or several pictures
     * give false whatever their source.
     */
    fun isSingleGif(): Boolean {
        val data = getPictureDataList()
        return PassportUtils.isSizeEqual(1, data) && data[0].picSource == 1
    }

    /**
     * After the base class handles the published result, this assembles a "20" pingback from
     * routing parameters and the published data, then sends either the reply or the comment seat.
     * Feed-driven comments also get a broadcast with the text and first picture, and every call
     * ends with a "pub_finish" launch pingback.
     */
    override fun onPublishData(data: PublishData?) {
        super.onPublishData(data)
        val pingbackParams = HashMap<String, String?>()
        pingbackParams.put("", getBundleOrPresenterParam(""))
        pingbackParams.put("", getBundleOrPresenterParam(""))
        pingbackParams.put("", getBundleOrPresenterParam(""))
        pingbackParams.put("r_commontype", getBundleOrPresenterParam("r_commontype"))
        pingbackParams.put("", getBundleOrPresenterParam("channelId"))
        val feedId = getBundleOrPresenterParam("r_feedid")
        if (feedId != null) {
            pingbackParams.put("", feedId)
            pingbackParams.put("r_feedid", feedId)
        }
        val ftype = getBundleOrPresenterParam("r_ftype")
        if (ftype != null) {
            pingbackParams.put("r_ftype", ftype)
            pingbackParams.put("ftype", ftype)
        }
        val ecid = getBundleOrPresenterParam("")
        if (ecid != null) {
            pingbackParams.put("", ecid)
        }
        if (data != null) {
            if (!TextUtils.isEmpty(data.replyId)) {
                pingbackParams.put("", "comment_reply")
            } else {
                pingbackParams.put("", "comment_send")
            }
            val commentData = data.commentData
            pingbackParams.put("commentid", if (commentData != null) commentData.id else "")
            pingbackParams.put("", "3")
            pingbackParams.put("sqpid", data.tvId)
            val pictureDataList = data.pictureDataList
            pingbackParams.put(
                "comt_img_num",
                if (pictureDataList != null) pictureDataList.size.toString() else "0"
            )
        }
        val activityType = getBundleOrPresenterParam("comt_activity_type")
        if (activityType != null) {
            pingbackParams.put("comt_activity_type", activityType)
        }
        val appId = getBundleOrPresenterParam("resource_id")
        if (appId != null) {
            pingbackParams.put("", appId)
        }
        val albumId = getBundleOrPresenterParam("albumId")
        if (albumId != null) {
            pingbackParams.put("", albumId)
        }
        val videoId = getBundleOrPresenterParam("")
        if (videoId != null) {
            pingbackParams.put("", videoId)
        }
        pingbackParams.put("comt_vote", if (getVoteData() == null) "0" else "1")
        pingbackParams.put("comt_gif", if (isSingleGif()) "1" else "0")
        putCommentMode(pingbackParams)
        if (data != null && data.commentData != null && data.commentData.userInfo != null) {
            // Award tags are appended with a leading comma and the first comma is stripped at the
            // end. No sticker plus titleType "building" gives ",build_rolesign", sent as
            // "build_rolesign". A sticker as well gives "sticker,build_rolesign".
            var awards = ""
            if (!TextUtils.isEmpty(data.commentData.userInfo.stickerIcon)) {
                awards = "sticker"
            }
            if (TextUtils.equals(data.commentData.userInfo.titleType, "building")) {
                awards += ",build_rolesign"
            }
            if (TextUtils.equals(
                    data.commentData.userInfo.titleType,
                    "role_interaction"
                )
            ) {
                awards += ",role_rolesign"
            }
            // Only common types "8" and "9" check keywords. The comma-separated list is scanned in
            // order, and the first non-empty keyword found in the text adds "key_easter" once
            // before the loop stops.
            if ("8" == data.rCommonType || "9" == data.rCommonType) {
                val keywords = data.keywordActivityKeywords
                if (keywords != null) {
                    for (keyword in keywords.split(",")) {
                        if (data.text != null &&
                            !TextUtils.isEmpty(keyword) &&
                            data.text.contains(keyword)
                        ) {
                            awards += ",key_easter"
                            break
                        }
                    }
                }
            }
            pingbackParams.put(
                "comt_awardwear",
                if (awards.startsWith(",")) awards.replaceFirst(",", "") else awards
            )
        }
        if (isReply) {
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "",
                "click_comt_re0",
                pingbackParams
            )
        } else {
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "",
                "click_comt",
                pingbackParams
            )
        }
        // if rn feed comment
        if (fromRnFeed && data != null) {
            // The broadcast result has the form
            // {"isFinish":"1","comment":{"content":…,"share_url":…,"file_path":…}}. The picture
            // fields come only from the first picture and are left out when there are none. A
            // JSONException drops the broadcast silently.
            try {
                // base info
                val returnObject = JSONObject()
                returnObject.put("isFinish", "1")
                // comment info
                val commentObject = JSONObject()
                commentObject.put("content", data.text)
                if (!PassportUtils.isEmptyOrNull(data.pictureDataList)) {
                    commentObject.put("share_url", data.pictureDataList[0].url)
                    commentObject.put("file_path", data.pictureDataList[0].localPath)
                }
                returnObject.put("comment", commentObject)
                val publishResultIntent = Intent("iqiyi.sns.feed.rn.comment.publish.result")
                publishResultIntent.putExtra("result", returnObject.toString())
                activity.sendBroadcast(publishResultIntent)
            } catch (ignored: JSONException) {
            }
        }
        sendLaunchPingback("pub_finish")
    }

    /**
     * Leaves fullscreen first, so the player orientation lock and playback are restored before the
     * status bar is recomputed. It also removes any vote editor before handing over to the base
     * retry.
     */
    override fun onRetry() {
        if (fullscreen) {
            fullscreen = false
            syncPlayerOrientation()
        }
        removeVotePanel()
        updateStatusBar()
        super.onRetry()
    }

    /**
     * Hands the init response to the sticker binder; it does nothing if onSetup has not created
     * the binder yet.
     */
    fun onPublisherInit(init: PublisherInitResponseData.PublisherInit) {
        if (stickerHelper != null) {
            stickerHelper!!.bindSticker(init)
        }
    }

    /**
     * Scans every picture and returns true as soon as one has picSource 1. A missing panel or a
     * null list gives false.
     */
    fun containsGif(): Boolean {
        if (picturePanel != null && picturePanel!!.getPictures() != null) {
            for (data in picturePanel!!.getPictures()) {
                if (data.picSource == 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * lastWidth holds the bottom navigation bar inset recorded by the insets listener in
     * initViews. In a terminal player with a navigation bar, a change exactly equal to the bar
     * height only updates lastHeight and the bottom margin, skipping the layout recompute.
     */
    override fun onKeyboardHeightChanged(afterKeyboardHeight: Int) {
        super.onKeyboardHeightChanged(afterKeyboardHeight)
        DebugLog.debug(
            "CommentPublisherView",
            "mKeyboardHeight:" + lastHeight + ", afterHeight: " + afterKeyboardHeight
        )
        if ("1" == getBundleOrPresenterParam("is_terminal_player") &&
            ScreenUtils2.hasNavigationBar(activity) &&
            Math.abs(lastHeight - afterKeyboardHeight) == ScreenUtils2.getNavigationBarHeight(activity)
        ) {
            DebugLog.debug("CommentPublisherView", "onKeyboardHeightChanged ignore")
            // On API 35 and later the navigation inset is removed from the reported height. For
            // example, a 900 px report with a 120 px inset gives lastHeight 780.
            lastHeight = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                afterKeyboardHeight - lastWidth
            } else {
                afterKeyboardHeight
            }
            updateBottomMargin(true)
            return
        }
        // On API 35 and later, and also inside the player activity, the navigation inset is
        // subtracted; elsewhere the raw height is kept. The layout height is recomputed from this
        // value before the margin and any visible vote editor follow it.
        lastHeight = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            afterKeyboardHeight - lastWidth
        } else if (isPlayerActivity) {
            afterKeyboardHeight - lastWidth
        } else {
            afterKeyboardHeight
        }
        updateLayoutHeight()
        updateBottomMargin(true)
        if (votePanel != null && votePanel!!.visibility == VISIBLE) {
            votePanel!!.setKeyboardHeight(lastHeight)
        }
    }

    /**
     * Does nothing when the float layout is already gone. Otherwise it restores the publish
     * button, focuses the edit text and shrinks the float layout from the expanded size to
     * endHeight over 250 ms. When the animation ends the float is emptied and hidden, and if the
     * state is still keyboard the keyboard is re-shown and the margin updated.
     */
    fun animateFloatOut(endHeight: Int) {
        if (floatLayout.visibility == GONE) {
            return
        }
        publishButton!!.visibility = VISIBLE
        keyboardButton.visibility = GONE
        editText.requestFocus()
        AnimationUtils2.animateHeight(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    floatLayout.removeAllViews()
                    floatLayout.visibility = GONE
                    if (panelState == PANEL_STATE_KEYBOARD) {
                        scheduleResetState(0)
                        updateBottomMargin(true)
                    }
                }
            },
            floatLayout,
            expandedHeight - controlLayout.height, endHeight, 250
        )
    }

    /**
     * Keyboard shows are ignored while paused, though keyboardVisible is still updated. A show
     * while an emotion or more-options panel is up resets the state to keyboard, deselects those
     * buttons and returns the emotion view to tab 0. A hide in keyboard state sends a launch
     * pingback unless the toast dialog is showing.
     */
    override fun onKeyboardShowing(showing: Boolean) {
        keyboardVisible = showing
        if (paused && showing) {
            return
        }
        if (showing) {
            if (keyboardBottomLayout.visibility == VISIBLE) {
                panelState = PANEL_STATE_KEYBOARD
                expressionButton.isSelected = false
                moreOptionsButton.isSelected = false
                if (emotionView != null) {
                    emotionView!!.selectTab(0, false)
                }
            }
        } else if (panelState == PANEL_STATE_KEYBOARD) {
            if (toastDialog == null || !toastDialog.isShowing) {
                sendLaunchPingback("")
            }
        }
        updateBottomMargin(showing)
    }

    /**
     * Used when an emotion or more-options panel opens while the float layout is up. The float
     * shrinks to lastHeight over 250 ms, and only then does the bottom panel appear at keyboard
     * height and the soft keyboard hide. The float contents are not cleared here.
     */
    fun closeFloatPanel() {
        publishButton!!.visibility = VISIBLE
        keyboardButton.visibility = GONE
        AnimationUtils2.animateHeight(
            object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    keyboardBottomLayout.visibility = VISIBLE
                    floatLayout.visibility = GONE
                    keyboardBottomLayout.layoutParams.height = lastHeight
                    keyboardBottomLayout.requestLayout()
                    KeyboardUtils.hideKeyboard(editText)
                }
            }, floatLayout, expandedHeight - controlLayout.height, lastHeight, 250
        )
    }

    /**
     * The click pingback is sent before any check, so refused sends are counted too. The checks
     * then run in order: network, input allowed, user muted, deleted pictures, blank text without
     * pictures, empty rich text, and the 3 second throttle. Each failed check shows its own toast
     * and returns.
     */
    override fun onSend() {
        pbStats.enterType = "1"
        val pingbackParams = HashMap<String, String?>()
        pingbackParams.put("", "publish")
        pingbackParams.put("", getBundleOrPresenterParam(""))
        pingbackParams.put("", getBundleOrPresenterParam(""))
        pingbackParams.put("", getBundleOrPresenterParam(""))

        // Looks up each mentioned id in the topic cache and gathers the tv ids of all matching
        // entries into a set, so duplicates collapse. Entries with ids [1,2] and [2,3] report
        // "1,2,3" in HashSet order. The cache is cleared afterwards whether or not anything
        // matched.
        if (editText != null && !PassportUtils.isEmptyOrNull(editText.getMentionIdList())) {
            val mentionIdList = editText.getMentionIdList()
            val tvIdSet = HashSet<Any?>()
            for (mentionId in mentionIdList) {
                val cache = TopicPresenterImpl.topicCache
                val info = cache?.get(mentionId)
                if (info != null && info.tvIds != null) {
                    tvIdSet.addAll(info.tvIds.toList())
                }
            }
            if (!PassportUtils.isEmptyOrNull(tvIdSet)) {
                val tvIds = TextUtils.join(",", tvIdSet)
                pingbackParams.put("", tvIds)
                pingbackParams.put("sqpid", tvIds)
            }
            TopicPresenterImpl.topicCache?.clear()
        }
        val feedId = getBundleOrPresenterParam("r_feedid")
        if (feedId != null) {
            pingbackParams.put("r_feedid", feedId)
            pingbackParams.put("", feedId)
            pingbackParams.put("ref_id", feedId)
        }
        val ftype = getBundleOrPresenterParam("r_ftype")
        if (ftype != null) {
            pingbackParams.put("r_ftype", ftype)
            pingbackParams.put("ftype", ftype)
        }
        pingbackParams.put("", getBundleOrPresenterParam(""))
        putCommentMode(pingbackParams)
        if (isReply) {
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "",
                "click_publish_re0",
                pingbackParams
            )
        } else {
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "",
                "click_publish",
                pingbackParams
            )
        }

        if (!NetworkTypeUtils.isNetworkConnected(activity)) {
            ToastUtils.defaultToast(activity, R.string.network_fail_tip)
            return
        }
        val control = publisherControl
        if (control != null && !control.inputBoxEnable) {
            ToastUtils.defaultToast(activity, R.string.cannot_comment)
            return
        }
        if (control != null && control.isShutUp) {
            ToastUtils.defaultToast(activity, R.string.comment_shut_up)
            return
        }
        // filterExistingPictures drops pictures that no longer exist. If any was dropped the send
        // is refused, rather than publishing fewer pictures than the user sees.
        val pictures = getPictureDataList()
        val filtered = PublisherBaseView.filterExistingPictures(pictures)
        if (pictures != null && pictures.size != filtered.size) {
            ToastUtils.defaultToast(activity, R.string.picture_deleted)
            return
        }
        val editable = editText.text
        val text = editable?.toString()
        if (PassportUtils.isEmptyOrNull(pictures) && (text == null || text.trim().isEmpty())) {
            ToastUtils.defaultToast(activity, R.string.empty_tips)
            return
        }
        if (PassportUtils.isEmptyOrNull(pictures) && editText.isEmptyText(false)) {
            ToastUtils.defaultToast(activity, R.string.feed_comment_null)
            return
        }
        // Only the normal publish branch below records lastSendTime. Reply sends through
        // publishReply therefore never start the throttle window.
        val currTime = System.currentTimeMillis()
        if (lastSendTime > 0 && currTime - lastSendTime < 3000) {
            ToastUtils.defaultToast(activity, R.string.comment_send_fast)
            return
        }
        showLoading("loading_normal", activity.getString(R.string.publishing))
        if (toastDialog != null) {
            toastDialog.setOnCancelListener(DialogCancelListener())
        }
        // When publishType equals "dmReply" or the other literal it is compared with, the else
        // branch sends a minimal reply through publishReply. Every other value builds the full
        // PublishData here.
        if (!TextUtils.equals(getBundleOrPresenterParam("publishType"), "") &&
            !TextUtils.equals(getBundleOrPresenterParam("publishType"), "dmReply")
        ) {
            lastSendTime = currTime
            val data = PublishData()
            data.replyId = replyId
            data.tvId = tvId
            data.contentId = contentId
            data.business_type = getBundleOrPresenterParam("businessType")
            if (TextUtils.isEmpty(data.business_type)) {
                data.business_type = getBundleOrPresenterParam("business_type")
            }
            data.albumId = getBundleOrPresenterParam("albumId")
            data.categoryId = getBundleOrPresenterParam("categoryId")
            data.channelId = getBundleOrPresenterParam("channelId")
            data.circleId = getBundleOrPresenterParam("circleId")
            data.activityType = getBundleOrPresenterParam("comt_activity_type")
            data.rCommonType = getBundleOrPresenterParam("r_commontype")
            data.s2 = getBundleOrPresenterParam("")
            data.topicId = getBundleOrPresenterParam("comment_topic_id")
            data.topicType = getBundleOrPresenterParam("comment_topic_type")
            data.pt = getBundleOrPresenterParam("")
            data.keywordActivityKeywords = getBundleOrPresenterParam("keyword_activity_keywords")
            data.commentTagTopicId = getBundleOrPresenterParam("comment_tag_topic_id")
            data.preheatTopicId = getBundleOrPresenterParam("preheat_topic_id")
            data.publishParams = getBundleOrPresenterParam("publish_params")
            // The first selected topic's name and a "#" are put in front of the text: topic
            // "Films" with text "great" becomes "Films#great". The whole topic list travels in
            // data.topics.
            var postContent: String? = text
            if (topicHelper != null) {
                val list = topicHelper!!.topics
                if (!PassportUtils.isEmptyOrNull(list)) {
                    val topics = list as ArrayList<RegisterTopicInfo>
                    postContent = "" + topics[0].topicName + "#" + postContent
                    data.topics = topics
                }
            }
            data.text = postContent
            data.mentionRangeList = mentionRangeList
            data.mentionIdList = editText.getMentionIdList()
            // Mention ranges are sorted by payload type into user mentions and time marks;
            // payloads of any other type are dropped.
            if (!PassportUtils.isEmptyOrNull(data.mentionRangeList)) {
                val mentionUsers = ArrayList<PublishAtData>()
                val markTimes = ArrayList<PublishTimestampData>()
                for (range in data.mentionRangeList) {
                    val atData = range.data
                    if (atData is PublishAtData) {
                        mentionUsers.add(atData)
                    } else if (atData is PublishTimestampData) {
                        markTimes.add(atData)
                    }
                }
                data.mentionUsers = mentionUsers
                data.markTimes = markTimes
            }
            data.pictureDataList = pictures
            data.syncToSpace = true
            val voteData = getVoteData()
            if (voteData != null) {
                data.voteData = voteData
                if (TextUtils.isEmpty(voteData.voteId)) {
                    // The vote is created first; the listener publishes the comment afterwards
                    VoteDispatcher.dispatchVotes(data.voteData.voteInfoList, VotePublishListener(presenter, data))
                    return
                }
            }
            data.registerParams = presenter.keyParams
            presenter.publisher.onPublish(data, presenter.pageView)
        } else {
            // The reply path carries only the text, parent id, album id and publish type.
            // Pictures, mentions, votes and topics are not sent this way.
            val data = PublishData()
            data.text = text
            data.parentId = getBundleOrPresenterParam("parentId")
            data.albumId = getBundleOrPresenterParam("albumId")
            data.pubBusiness = getBundleOrPresenterParam("publishType")
            presenter.publisher.publishReply(data, presenter.pageView)
        }
    }

    /**
     * Builds the material library view once, with an empty query, empty lists and a listener that
     * overrides nothing, then returns the same instance on every later call.
     */
    fun getMaterialLibView(): CommentMaterialLibView {
        val existing = materialLibView
        if (existing != null) return existing
        val view = CommentMaterialLibView(this)
        view.apply {
            query = ""
            materials = ArrayList()
            stickers = ArrayList()
            emotions = ArrayList()
            texts = ArrayList()
            selections = ArrayList()
        }
        materialLibView = view
        view.setListener(object : CommentMaterialLibView.Listener {})
        return materialLibView!!
    }

    /**
     * True only when the hosting activity's local class name equals this exact string. Several
     * layout and status bar paths branch on it.
     */
    val isPlayerActivity: Boolean
        get() = "org.teldetix.video.activity.PlayerActivity" == activity.localClassName

    /**
     * The child index is captured before the delay, and focus is cleared so the keyboard does not
     * pull the scroll back. After 200 ms the ScrollView moves to that child's top. A view that is
     * not a child of inputLayout gives index −1, for which getChildAt returns null, so nothing
     * scrolls.
     */
    fun scrollToView(view: View) {
        val index: Int = inputLayout.indexOfChild(view)
        editText.clearFocus()
        scrollView.postDelayed({
            val child = inputLayout.getChildAt(index)
            if (child != null) {
                scrollView.smoothScrollTo(0, child.top)
            }
        }, 200)
    }

    /**
     * Returns a single extra gallery button, type 2, using the camera icon, for the picture
     * selector launched in switchPanel.
     */
    fun getCustomGalleryButton(): List<CustomGalleryButton> {
        val cameraButton = ArrayList<CustomGalleryButton>()
        cameraButton.add(
            CustomGalleryButton(
                2,
                R.drawable.ico_camera_pic,
                ""
            )
        )
        return cameraButton
    }

    /**
     * The presenter's source wins when it is non-empty; then the bundle or presenter parameter;
     * finally the base class value.
     */
    override fun getDiyEn(): String? {
        return if (presenter != null && !TextUtils.isEmpty(presenter.source)) presenter.source else if (!TextUtils.isEmpty(
                getBundleOrPresenterParam("")
            )
        ) getBundleOrPresenterParam("") else super.getDiyEn()
    }

    override fun getDiyPbType(): String? {
        return "22"
    }

    override fun getEditTextId(): Int {
        return R.id.edit_content
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_comment_publish
    }

    fun getMaterialLibHelper(): PublisherTitleHelper? {
        return materialLibHelper
    }

    fun getOldPingbackCommonParams(): Map<String, String?> {
        val params = HashMap<String, String?>()
        params.put("themeid", getVoteId())
        params.put("", getBundleOrPresenterParam("albumId"))
        params.put("", getBundleOrPresenterParam("channelId"))
        params.put("qpid", tvId)
        params.put("", "3")
        putCommentMode(params)
        return params
    }

    fun sendLaunchPingback(rseat: String) {
        PingbackUtils.sendPingback("20", publisherControl?.rpage, "launch", rseat, getPingbackParams())
    }

    fun getPingbackParams(): HashMap<String, String?> {
        val params = HashMap<String, String?>()
        params.put("", "3")
        params.put("", getBundleOrPresenterParam("channelId"))
        if (!TextUtils.isEmpty(getBundleOrPresenterParam(""))) {
            params.put("sqpid", getBundleOrPresenterParam(""))
        } else {
            params.put("sqpid", getBundleOrPresenterParam("content_id"))
        }
        params.put("", getBundleOrPresenterParam("albumId"))
        params.put("", getBundleOrPresenterParam(""))
        params.put("", getBundleOrPresenterParam(""))
        params.put("", getBundleOrPresenterParam(""))
        putCommentMode(params)
        return params
    }

    override fun getPresenter(): BasePublisher {
        return presenter
    }

    override fun getPublishButtonId(): Int {
        return R.id.btn_publish
    }

    fun getStickerEntranceHelper(): StickerEntryBinder? {
        return stickerHelper
    }

    fun getTopicDeleteTip(): String {
        return activity.getString(R.string.delete_default_topic_reward)
    }

    /**
     * Returns the existing helper when set; otherwise a fresh MaterialTopicHelper is returned
     * without being stored, so callers assign topicHelper themselves.
     */
    override fun getTopicHelper(): TopicPresenter {
        if (topicHelper != null) {
            return topicHelper as TopicPresenter
        }
        return MaterialTopicHelper(activity, this, getTheme())
    }

    /**
     * The vote preview is the single source of vote data. onSend, drafts and pingbacks all read it
     * from here, and null means no vote is attached.
     */
    override fun getVoteData(): VoteData? {
        val preview = votePreviewView
        if (preview != null) {
            return preview.getVoteData()
        }
        return null
    }

    fun getVotePingbackCommonParams(): Map<String, String?> {
        val params = HashMap<String, String?>()
        params.put("themeid", getVoteId())
        params.put("sqpid", tvId)
        params.put("", "3")
        putCommentMode(params)
        return params
    }

    /**
     * Null either when no vote is attached or when the vote has not been created yet; onSend
     * treats an empty vote id as not yet created.
     */
    private fun getVoteId(): String? {
        val voteData = getVoteData()
        if (voteData != null) {
            return voteData.voteId
        }
        return null
    }

    /**
     * Only acts in keyboard state with an edit text present. Any pending reset is removed first,
     * so repeated calls within the delay leave just one scheduled keyboard show.
     */
    fun scheduleResetState(delay: Int) {
        val editText = editText
        if (editText != null && panelState == PANEL_STATE_KEYBOARD) {
            editText.removeCallbacks(resetStateRunnable)
            this.editText.requestFocus()
            this.editText.postDelayed(resetStateRunnable, delay.toLong())
        }
    }

    /**
     * When the keyboard appears while a bottom panel is visible, the bottom bar keeps the keyboard
     * height as its margin and the panel is hidden, because the keyboard now fills that space.
     * Otherwise the margin is lastHeight when showing and 0 when not.
     */
    fun updateBottomMargin(show: Boolean) {
        if (show && keyboardBottomLayout.visibility == VISIBLE) {
            (bottomLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = lastHeight
            bottomLayout.requestLayout()
            keyboardBottomLayout.visibility = GONE
            return
        }
        (bottomLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = if (show) lastHeight else 0
        bottomLayout.requestLayout()
    }

    /**
     * After the base restore, the first draft topic is re-inserted when a topic helper exists, and
     * the vote preview is refilled when votes are supported. Images from the "images" parameter
     * are then appended.
     */
    override fun restoreDraft(data: PublishData?) {
        super.restoreDraft(data)
        if (data != null) {
            if (!PassportUtils.isEmptyOrNull(data.topics)) {
                if (topicHelper != null) {
                    topicHelper!!.insertTopic(data.topics[0], 2)
                }
            }
            val voteData = data.voteData
            if (voteData != null) {
                val control = publisherControl
                if (control != null && control.supportVote) {
                    votePreviewView!!.updateContent(getTheme(), voteData.voteInfoList)
                }
            }
        }
        // "images" is a JSON array of objects with "path" and optional "picSource", defaulting to
        // 0. An entry is added only if its path names an existing file, fewer than 9 pictures are
        // present and none has picSource 1. Any exception stops the loop and goes to
        // ExceptionUtils2, keeping the pictures already added.
        val appImgs = getBundleOrPresenterParam("images")
        try {
            val array = JSONArray(appImgs)
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i)
                val imgPath = jsonObject.optString("path", "")
                val resolvedPicSource = jsonObject.optInt("picSource", 0)
                if (!TextUtils.isEmpty(imgPath) && File(imgPath)
                        .isFile && getPictureDataList() != null && getPictureDataList().size < 9 && !containsGif()
                ) {
                    val imgData = PictureData()
                    imgData.location = imgPath
                    imgData.localPath = imgPath
                    imgData.picSource = resolvedPicSource
                    picturePanel!!.addPicture(imgData)
                }
            }
        } catch (e: Exception) {
            ExceptionUtils2.handleException(e)
        }
    }

    /**
     * Computes fullHeight and expandedHeight from either an explicit "publish_height" or the
     * player layout. It then guarantees at least 180 dp above the keyboard and applies fullHeight
     * to contentLayout. It must run after lastHeight is known, which is why initViews and
     * onKeyboardHeightChanged call it after setting lastHeight.
     */
    fun updateLayoutHeight() {
        var topGapHeight: Int
        val playerHeightStr = getBundleOrPresenterParam("publish_height")
        val playerHeight: Int = NumberUtils.parseInt(0, playerHeightStr)
        // With an explicit height, fullHeight is capped at the real screen height, and reaching
        // that cap counts as fullscreen. A keyboard of at least 80% of fullHeight, or fullscreen,
        // shrinks the expanded height to 70%; for example, fullHeight 2400 gives expandedHeight
        // 1680.
        if (playerHeight > 0) {
            fullHeight = Math.min(
                ScreenUtils2.getRealHeight(activity),
                NumberUtils.parseInt(
                    0,
                    getBundleOrPresenterParam("publish_height")
                )
            )
            fullscreen = fullHeight == ScreenUtils2.getRealHeight(activity)
            if (lastHeight >= 0.8 * fullHeight || fullscreen) {
                expandedHeight = (fullHeight * 0.7).toInt()
            } else {
                expandedHeight = fullHeight
            }
            animateTopBar(false)
        } else {
            val playerRect = IntArray(2)
            // The default gap is a 16:9 player under the status bar. With a portrait width of 1080
            // px, integer division gives 1080 / 16 × 9 = 603, plus an 80 px status bar, for a gap
            // of 683 px.
            topGapHeight =
                ScreenUtils2.getPortraitWidth(activity) / 16 * 9 + StatusBarUtils.getStatusBarHeight(
                    activity
                )
            // Tablets showing the player activity in landscape, or running as a terminal player,
            // use a quarter of the screen as the gap. In the player activity otherwise, the
            // on-screen top of the bottom comment layout is used when it is positive.
            if (MixUIUtils.isTabletDevice() && (isPlayerActivity && ScreenUtils2.isLandscape() ||
                        "1" == getBundleOrPresenterParam("is_terminal_player"))
            ) {
                topGapHeight = ScreenUtils2.getRealHeight(activity) / 4
            } else if (isPlayerActivity) {
                val commentLayout = activity.findViewById<View>(R.id.bottom_comment_layout)
                if (commentLayout != null) {
                    commentLayout.getLocationOnScreen(playerRect)
                    if (playerRect[1] > 0) {
                        topGapHeight = playerRect[1]
                    }
                }
            }
            fullHeight = ScreenUtils2.getRealHeight(activity) - topGapHeight
            if (ScreenUtils2.hasNavigationBar(activity)) {
                fullHeight = fullHeight - ScreenUtils2.getNavigationBarHeight(activity)
            }
            // With a 2400 px screen, a 683 px gap and a 120 px navigation bar, fullHeight is 1597.
            // A 900 px keyboard is below 0.8 × 1597 ≈ 1278, so expandedHeight stays 1597. A
            // keyboard of 1300 px or more would add half the gap to fullHeight and take 80% of the
            // result as expandedHeight.
            if (lastHeight >= 0.8 * fullHeight) {
                fullHeight =
                    (fullHeight + 0.5 * topGapHeight).toInt()
                expandedHeight = (fullHeight * 0.8).toInt()
            } else {
                expandedHeight = fullHeight
            }
        }
        if (MixUIUtils.isTabletDevice(activity)) {
            animateTopBar(false)
        }
        // Ensures at least 180 dp of content above the keyboard. At 3× density that is 540 px, so
        // a 1000 px fullHeight over a 700 px keyboard is raised to 1240.
        if (fullHeight - lastHeight <= DensityUtils.dpToPxWithContext(activity, 180f)) {
            fullHeight = lastHeight + DensityUtils.dpToPxWithContext(activity, 180f)
        }
        contentLayout.layoutParams.height = fullHeight
        contentLayout.requestLayout()
    }

    /**
     * Central state switch for the bottom area. Picture picking is refused up front when the only
     * picture has picSource 1 or the list is full. Re-selecting the emotion or more-options panel
     * toggles back to the keyboard, re-selecting another non-none state is ignored, and none
     * always re-runs its hide logic.
     */
    fun switchPanel(state: Int) {
        var newState = state
        if (newState == PANEL_STATE_PICKPIC && isSingleGif()) {
            ToastUtils.defaultToast(
                activity,
                activity.getString(R.string.tip_gif_pic_conflict)
            )
            return
        } else if (newState == PANEL_STATE_PICKPIC) {
            val pictures = getPictureDataList()
            if (PassportUtils.isSizeEqual(getMaxPicNum(), pictures)) {
                ToastUtils.defaultToast(
                    activity,
                    activity.getString(R.string.comment_picture_limit_num)
                )
                return
            }
        }
        if (newState == panelState) {
            if (panelState == PANEL_STATE_EMOTICON || panelState == PANEL_STATE_MORE_OPTIONS) {
                newState = PANEL_STATE_KEYBOARD
            } else if (panelState != PANEL_STATE_NONE) {
                return
            }
        }
        panelState = newState
        expressionButton.isSelected = false
        moreOptionsButton.isSelected = false
        // None hides the keyboard and the bottom panel and shrinks the float to zero. Keyboard
        // schedules the keyboard show after 200 ms, but only when no float is up; otherwise
        // animateFloatOut's end callback schedules it. It then shrinks the float to keyboard
        // height.
        if (panelState == PANEL_STATE_NONE) {
            KeyboardUtils.hideKeyboard(editText)
            keyboardBottomLayout.visibility = GONE
            animateFloatOut(0)
        } else if (panelState == PANEL_STATE_KEYBOARD) {
            if (floatLayout.visibility != VISIBLE) {
                scheduleResetState(200)
            }
            animateFloatOut(lastHeight)
        } else if (panelState == PANEL_STATE_EMOTICON) {
            if (emotionView == null) {
                emotionView = EmotionCombineView(activity)
                emotionView!!.theme = getTheme()
                emotionView!!.publishView = this
                emotionView!!.publishControl = publisherControl
                emotionView!!.listener = CombineViewListener(this)
                emotionView!!.setupTabs()
            }
            keyboardBottomLayout.removeAllViews()
            keyboardBottomLayout.addView(
                emotionView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            emotionView!!.selectTab(0, false)
            if (floatLayout.visibility == VISIBLE) {
                expressionButton.isSelected = true
                closeFloatPanel()
            } else {
                keyboardBottomLayout.layoutParams.height = lastHeight
                keyboardBottomLayout.requestLayout()
                keyboardBottomLayout.visibility = VISIBLE
                updateBottomMargin(false)
                expressionButton.isSelected = true
                animateFloatOut(lastHeight)
                KeyboardUtils.hideKeyboard(editText)
            }
        } else if (panelState == PANEL_STATE_PICKPIC) {
            // Pictures with isLocalAlbumPic pass to the selector as its preselected list, and the
            // others reduce the selection limit. With a maximum of 9 and three pictures, two of
            // them album pictures, the selector allows 8.
            val pictures = getPictureDataList()
            val customList = ArrayList<PictureData>()
            val localCount: Int
            if (!PassportUtils.isEmptyOrNull(pictures)) {
                for (p in pictures) {
                    if (p.isLocalAlbumPic) {
                        customList.add(p)
                    }
                }
                localCount = pictures.size - customList.size
            } else {
                localCount = 0
            }
            val maxNum = getMaxPicNum() - localCount
            if (editText != null) {
                editText.requestFocus()
            }
            PictureUtils.launchPictureSelector(
                activity, maxNum, customList,
                getCustomGalleryButton(), getTheme()
            )
            // The selector is a separate screen, so the state returns to none at once. Because
            // panelState is now PICKPIC, this call is not treated as a repeat and does hide the
            // keyboard and panels.
            switchPanel(PANEL_STATE_NONE)
        } else if (panelState == PANEL_STATE_VOTE) {
            // The vote editor is added to this view's parent, not to the bottom area. It is
            // created once with 2 starting and 6 maximum options, refilled from the current vote
            // or reset, and detached from any previous parent before re-adding.
            val container = parent as ViewGroup
            if (votePanel == null) {
                val panelContext = context
                val theme = getTheme()
                val panel = VoteEditView(panelContext, 0)
                panel.initialOptionCount = 2
                panel.maxOptionCount = 6
                panel.skinName = theme
                panel.initView(panelContext)
                votePanel = panel
                panel.setLayoutParams(RelativeLayout.LayoutParams(-1, -2))
                votePanel!!.setOnCloseListener(VoteCancelListener(this))
                votePanel!!.setOnConfirmListener(CommentVoteListener(this))
                votePanel!!.setKeyboardHeight(lastHeight)
                clearFocus()
                votePanel!!.requestFocus()
            }
            val votes = getVoteData()
            if (votes != null) {
                votePanel!!.bindVoteData(votes)
            } else {
                votePanel!!.reset()
            }
            val panel = votePanel!!
            // A new keyboard listener is registered each time the editor is shown. removeVotePanel
            // unregisters the one stored on the panel.
            panel.globalLayoutListener = KeyboardUtils.registerListener(panel.context as Activity, panel)
            if (votePanel!!.parent is ViewGroup) {
                (votePanel!!.parent as ViewGroup).removeView(votePanel)
            }
            container.addView(votePanel)
            container.requestLayout()
            voteButton.isSelected = true
        } else if (panelState == PANEL_STATE_MORE_OPTIONS) {
            moreOptionsButton.isSelected = true
            keyboardBottomLayout.removeAllViews()
            keyboardBottomLayout.addView(
                moreOptionsView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            PingbackUtils.sendPingback(
                "36",
                publisherControl.rpage,
                "more_panel",
                "0",
                getPingbackParams()
            )
            if (floatLayout.visibility == VISIBLE) {
                closeFloatPanel()
            } else {
                keyboardBottomLayout.layoutParams.height = lastHeight
                keyboardBottomLayout.requestLayout()
                keyboardBottomLayout.visibility = VISIBLE
                updateBottomMargin(false)
                animateFloatOut(lastHeight)
                KeyboardUtils.hideKeyboard(editText)
            }
        }
    }

    /**
     * The published comment's id serves as the reference id; null when there is no data or no
     * comment data.
     */
    override fun getFeedRefId(data: PublishData?): String? {
        if (data != null) {
            val commentData = data.commentData
            if (commentData != null) {
                return commentData.id
            }
        }
        return null
    }

    /**
     * Only data whose s2 is "topic_detail" is tagged as a topic-detail entrance; all other data
     * returns null.
     */
    override fun getEntranceType(data: PublishData?): FakeWritePublisherEntranceType? {
        if (data != null && TextUtils.equals("topic_detail", data.s2)) {
            return FakeWritePublisherEntranceType.TOPIC_DETAIL
        }
        return null
    }

    override fun getPublisherType(data: PublishData?): FakeWritePublisherType {
        return FakeWritePublisherType.COMMENT
    }

    /**
     * The keyboard is kept hidden on window entry, with resize adjustment, so the panel decides
     * when to show it. When the "images" parameter is present, no keyboard show is scheduled;
     * otherwise it follows after 500 ms in FeedPublisherActivity and 100 ms elsewhere.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        savedSoftInputMode = activity.window.attributes.softInputMode
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        val picInfos = getBundleOrPresenterParam("images")
        if (!TextUtils.isEmpty(picInfos)) {
            return
        }
        scheduleResetState(if (activity is FeedPublisherActivity) 500 else 100)
    }

    /**
     * Single click dispatcher for every button bound in initViews. Exit and background taps retry
     * and send pingbacks, publish may divert to a profile check, and the remaining buttons switch
     * panels, toggle fullscreen, take a screenshot or open the material and sticker panels.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.exit_btn) {
            onRetry()
            sendLaunchPingback("")
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "",
                "click_cancel",
                getPingbackParams()
            )
            return
        } else if (v.id == R.id.btn_publish) {
            // The profile prompt needs three things: the control enables userCheckIconEnable, the
            // passport module reports an icon or name to change, and the preference says no check
            // has been counted in the current window.
            val publisherCheckCommentNickNameCheck =
                publisherControl != null && publisherControl.userCheckIconEnable
            val passportApi = ModuleManager.getModule("passport", IPassportApiV2::class.java)
            var checked: Boolean
            if (SharedPrefsHelper.contains(QyContext.getAppContext(), SP_KEY_CHECK_USER_INFO)) {
                val checkedToday = SharedPrefsHelper.getString(
                    QyContext.getAppContext(),
                    SP_KEY_CHECK_USER_INFO,
                    ""
                )
                // The stored value is "<millis>_<count>". Older than 12 days (1,036,800,000 ms),
                // the key is reset and the check runs again. Otherwise any count of at least 1
                // counts as already checked. A value that cannot be parsed also counts as checked.
                checked = try {
                    val checkInfoArr = checkedToday!!.split("_")
                    val checkedDay = checkInfoArr[0]
                    val checkedTimes = NumberUtils.toInt(checkInfoArr[1])
                    val diff = System.currentTimeMillis() - checkedDay.toLong()
                    if (diff > 1000 * 60 * 60 * 24 * 12) {
                        SharedPrefsHelper.putBoolean(
                            QyContext.getAppContext(),
                            SP_KEY_CHECK_USER_INFO, false
                        )
                        false
                    } else {
                        checkedTimes >= 1
                    }
                } catch (ignore: Throwable) {
                    true
                }
            } else {
                checked = false
            }
            // When not yet checked, the count is incremented and written back, for example
            // "1700000000000_1" becomes "1700000000000_2". A value that fails to parse, or no
            // value at all, starts a new window as "<now>_1".
            if (!checked) {
                if (SharedPrefsHelper.contains(QyContext.getAppContext(), SP_KEY_CHECK_USER_INFO)) {
                    val checkedToday = SharedPrefsHelper.getString(
                        QyContext.getAppContext(),
                        SP_KEY_CHECK_USER_INFO,
                        ""
                    )
                    try {
                        val checkInfoArr = checkedToday!!.split("_")
                        val checkedDay = checkInfoArr[0]
                        val checkedTimes = NumberUtils.toInt(checkInfoArr[1]) + 1

                        // 更新检测次数
                        SharedPrefsHelper.putString(
                            QyContext.getAppContext(),
                            SP_KEY_CHECK_USER_INFO,
                            checkedDay + "_" + checkedTimes,
                            false
                        )
                    } catch (throwable: Throwable) {
                        // 更新检测日期
                        val day = System.currentTimeMillis()
                        SharedPrefsHelper.putString(
                            QyContext.getAppContext(),
                            SP_KEY_CHECK_USER_INFO,
                            day.toString() + "_1",
                            false
                        )
                    }
                } else {
                    // 初次更新检测日期
                    val day = System.currentTimeMillis()
                    SharedPrefsHelper.putString(
                        QyContext.getAppContext(),
                        SP_KEY_CHECK_USER_INFO,
                        day.toString() + "_1",
                        false
                    )
                }
            }
            // The passport check runs instead of sending. PublisherCallback is responsible for
            // what happens after it, and the check time is stored under "checkedSelfInfoTime".
            if (!checked && publisherCheckCommentNickNameCheck && (passportApi.isNeedModifyUserIcon ||
                        passportApi.isNeedModifyUserName)
            ) {
                val bean = PassportExBean.obtain(32)
                val bundle = Bundle()
                bundle.putString("psdk_key_title", activity.getString(R.string.need_nodify_avatar))
                bundle.putString("rpage", getBundleOrPresenterParam("rpage"))
                bundle.putBoolean("psdk_key_lite_jump_from_paopao", true)
                if (MixUIUtils.isTabletDevice()) {
                    bundle.putBoolean("key_landscape", true)
                }
                bean.bundle = bundle
                passportApi.checkNeedModifySelfInfo(bean, PublisherCallback(this))
                SharedPrefsHelper.putLong(
                    activity,
                    "checkedSelfInfoTime",
                    System.currentTimeMillis(), false
                )
                sendLaunchPingback("edit_userinfo")
            } else {
                onSend()
            }
        } else if (v.id == R.id.layout_bg) {
            onRetry()
            sendLaunchPingback("")
        } else if (v.id == R.id.btn_pic) {
            switchPanel(PANEL_STATE_PICKPIC)
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "",
                "click_pic",
                getPingbackParams()
            )
        } else if (v.id == R.id.btn_expression) {
            switchPanel(PANEL_STATE_EMOTICON)
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "",
                "click_bq",
                getPingbackParams()
            )
        } else if (v.id == R.id.btn_keyboard) {
            switchPanel(PANEL_STATE_KEYBOARD)
        } else if (v.id == R.id.btn_vote) {
            switchPanel(PANEL_STATE_VOTE)
            PingbackUtils.sendPingback(
                "20",
                "",
                "",
                "create_vote",
                getVotePingbackCommonParams()
            )
        } else if (v.id == R.id.btn_expand) {
            // Toggling fullscreen updates the icon, player orientation and button state before
            // animating contentLayout between fullHeight and the real screen height over 300 ms.
            // The status bar is refreshed before the collapse animation; for the expand it is left
            // to FooterAnimEndListener.
            fullscreen = !fullscreen
            DebugLog.debug("CommentPublisherView", "expandPublisher: $fullscreen")
            expandButton.setImageDrawable(
                ThemedResources.getThemedDrawable(
                    if (fullscreen) R.drawable.ic_comment_publish_shrink else R.drawable.ic_comment_publish_expand,
                    activity, getTheme()
                )
            )
            syncPlayerOrientation()
            updatePublishButtonState()
            if (fullscreen) {
                animateTopBar(true)
                AnimationUtils2.animateHeight(
                    FooterAnimEndListener(this),
                    contentLayout, fullHeight, ScreenUtils2.getRealHeight(activity), 300
                )
            } else {
                updateStatusBar()
                animateTopBar(true)
                AnimationUtils2.animateHeight(
                    AnimEndListener(this),
                    contentLayout,
                    ScreenUtils2.getRealHeight(activity), fullHeight, 300
                )
            }
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "",
                "click_fullscreen",
                getPingbackParams()
            )
        } else if (v.id == R.id.btn_screenshot) {
            // Screenshots are refused in fullscreen, with a single picSource 1 picture, or with a
            // full picture list, each with its own toast. They are also skipped while the
            // tag_screen_shot_anim tag is true. The capture itself goes through the interactive
            // comment module, and the click pingback is sent in every case.
            if (fullscreen) {
                ToastUtils.defaultToast(
                    activity,
                    activity.getString(R.string.player_screen_shot_not_allowed)
                )
            } else if (isSingleGif()) {
                ToastUtils.defaultToast(
                    activity,
                    activity.getString(R.string.tip_gif_pic_conflict)
                )
            } else {
                val pictures = getPictureDataList()
                if (PassportUtils.isSizeEqual(getMaxPicNum(), pictures)) {
                    ToastUtils.defaultToast(
                        activity,
                        activity.getString(R.string.comment_picture_limit_num)
                    )
                } else if (getTag(R.id.tag_screen_shot_anim) != true) {
                    val screenActivity = activity
                    val callback = PictureSelectCallback(this)
                    val cmtModule: IQYInteractCommentApi? = ModuleManager.getModule(
                        "QYInteractComment",
                        IQYInteractCommentApi::class.java
                    )
                    if (cmtModule != null) {
                        val cmtNotifyApi = cmtModule.getCommentNotifyApi()
                        if (cmtNotifyApi != null) {
                            cmtNotifyApi.playerScreenShot(ScreenShotCaptureCallback(callback, screenActivity))
                        }
                    }
                }
            }
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "screenshot",
                "click_screenshot",
                getPingbackParams()
            )
        } else if (v.id == R.id.btn_more_options) {
            switchPanel(PANEL_STATE_MORE_OPTIONS)
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "",
                "click_more",
                getPingbackParams()
            )
        } else if (v.id == R.id.material_lib_bulb_entrance) {
            // Closes any bottom panel before showing the material library. pbExt is picked in
            // order: the typing guide shown, then the expand guide, then no guide at all, and
            // otherwise the remaining value.
            switchPanel(PANEL_STATE_NONE)
            getMaterialLibView()
            materialLibView!!.show()
            val titleHelper = materialLibHelper
            if (titleHelper != null && titleHelper.guideHelper != null) {
                val helper = titleHelper.guideHelper!!
                val pbExt: String = if (helper.typingGuideShown) {
                    "inspir_for_click2"
                } else if (helper.expandGuideShown) {
                    "inspir_for_click3"
                } else if (!helper.titleGuideShown && !helper.textGuideShown && !helper.bubbleGuideShown) {
                    "inspir_for_click0"
                } else {
                    "inspir_for_click1"
                }
                val guideControl = helper.publisherControl
                PingbackUtils.sendPingback(
                    "20",
                    guideControl?.rpage,
                    "inspir_forword",
                    pbExt,
                    helper.publisherView.getPingbackParams()
                )
                // Restores the bulb entrance to its collapsed state
                val guideContext = helper.context
                // The cancels and view resets below return the guide to its collapsed bulb: guide
                // text cleared and wrap-content, entrance back to bulbWidth, 4 dp corners on both
                // background layers, and 6 dp and 9 dp side padding.
                DebugLog.debug("MaterialLibGuideHelper", "reset")
                helper.shrinkAnimator.cancel()
                helper.textAnimator.cancel()
                helper.guideLayout.visibility = GONE
                helper.bulbIcon.visibility = VISIBLE
                helper.closeIcon.visibility = GONE
                val guideText = helper.guideText
                guideText.alpha = 1.0f
                guideText.text = ""
                val textParams = guideText.layoutParams
                textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                guideText.layoutParams = textParams
                val entrance = helper.bulbEntrance
                val entranceParams = entrance.layoutParams
                entranceParams.width = helper.bulbWidth
                entrance.layoutParams = entranceParams
                val layerDrawable = entrance.background as? LayerDrawable
                if (layerDrawable != null) {
                    val firstLayer = layerDrawable.findDrawableByLayerId(R.id.layer1) as? GradientDrawable
                    firstLayer?.cornerRadius = DensityUtils.dpToPxFloat(guideContext, 4.0f)
                    val secondLayer = layerDrawable.findDrawableByLayerId(R.id.layer2) as? GradientDrawable
                    secondLayer?.cornerRadius = DensityUtils.dpToPxFloat(guideContext, 4.0f)
                }
                entrance.setPadding(
                    DensityUtils.dpToPxWithContext(guideContext, 6.0f),
                    entrance.paddingTop,
                    DensityUtils.dpToPxWithContext(guideContext, 9.0f),
                    entrance.paddingBottom
                )
            }
        } else if (v.id == R.id.btn_sticker) {
            // Closes any bottom panel, shows the sticker panel (created once) and clears the new
            // badge. stickerHelper must already exist from onSetup, or the !! throws.
            switchPanel(PANEL_STATE_NONE)
            if (stickerPanel == null) {
                stickerPanel = StickerFloatView(this)
            }
            stickerPanel!!.show()
            stickerHelper!!.iconStickNew.visibility = GONE
            PingbackUtils.sendPingback(
                "20",
                publisherControl.rpage,
                "sticker_icon",
                "click_sticker",
                getPingbackParams()
            )
        }
    }

    /**
     * Always releases the picture panel. When no dialog is showing and the host is
     * FeedPublisherActivity, it returns a URL-encoded JSON result describing the published comment
     * and the current user, then finishes the activity. Finally it cancels every material library
     * helper animator and callback so none of them fire after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (picturePanel != null) {
            picturePanel!!.onRelease()
        }
        if (!isDialogShowing && activity is FeedPublisherActivity) {
            val result = Intent()
            val obj = JSONObject()
            try {
                // Without published data the comment id and content are empty strings. The
                // activity is still finished even if building the result throws.
                val content = if (publishData != null) publishData.commentData else null
                val commentId = content?.id ?: ""
                obj.put("", getBundleOrPresenterParam("albumId"))
                obj.put("tvid", getBundleOrPresenterParam(""))
                obj.put("topicId", getBundleOrPresenterParam("comment_topic_id"))
                obj.put("commentid", commentId)
                val comment = JSONObject()
                comment.put("", commentId)
                comment.put("content", if (publishData != null) publishData.text else "")
                obj.put("comment", comment)
                val userInfo = JSONObject()
                userInfo.put(
                    "icon",
                    ModuleManager.getModule(
                        "passport",
                        IPassportApiV2::class.java
                    ).getUserIcon()
                )
                userInfo.put(
                    "content",
                    ModuleManager.getModule(
                        "passport",
                        IPassportApiV2::class.java
                    ).getUserName()
                )
                userInfo.put(
                    "uid", ModuleManager.getModule(
                        "passport",
                        IPassportApiV2::class.java
                    ).getUserId()
                )
                obj.put("publisher", userInfo)
                result.putExtra("page_result", URLEncoder.encode(obj.toString(), "UTF-8"))
                activity.setResult(Activity.RESULT_OK, result)
            } catch (e: Exception) {
                ExceptionUtils2.handleException(e)
            }
            activity.finish()
        }
        val loadHelper = materialLibHelper
        if (loadHelper != null) {
            loadHelper.handler.removeCallbacks(loadHelper.hideRunnable)
        }
        val titleHelper = materialLibHelper
        if (titleHelper != null) {
            val helper = titleHelper.guideHelper
            if (helper != null) {
                helper.breathAnimator.cancel()
                helper.expandAnimator?.cancel()
                helper.alphaAnimator.cancel()
                helper.guideAnimator?.cancel()
                helper.collapseAnimator?.cancel()
                helper.shrinkAnimator.cancel()
                helper.textAnimator.cancel()
                helper.handler.removeCallbacks(helper.showGuideRunnable)
                val guideEditText = helper.publisherView.editText
                guideEditText?.removeTextChangedListener(helper)
            }
        }
    }

    /**
     * Restores the soft input mode saved in onAttachedToWindow before the base detach runs.
     */
    override fun onDetachedFromWindow() {
        activity.window.setSoftInputMode(savedSoftInputMode)
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(editText)
    }

    /**
     * Builds a draft from the current text, pictures, mentions, vote, cursor and routing ids, then
     * saves or drops it depending on how the panel closed. It finally posts a FlaggedText event
     * with the reply id and the toastShowing flag, and notifies the callback.
     */
    override fun onDismissed() {
        if (inputHelper == null) {
            return
        }
        val draftData = PublishData()
        draftData.text = inputText
        draftData.pictureDataList = getPictureDataList()
        draftData.mentionRangeList = mentionRangeList
        draftData.voteData = getVoteData()
        draftData.cursorIndex = editText.selectionEnd
        draftData.replyId = replyId
        draftData.tvId = tvId
        draftData.albumId = getBundleOrPresenterParam("albumId")
        draftData.draftId = pendingTag
        draftData.s2 = getBundleOrPresenterParam("")
        draftData.s3 = getBundleOrPresenterParam("")
        draftData.s4 = getBundleOrPresenterParam("")
        draftData.rPage = getBundleOrPresenterParam("comment_publish_rpage")
        if (topicHelper != null) {
            draftData.topics = topicHelper!!.topics
        }
        // When toastShowing is true, both the draft under pendingTag and the draft loaded in
        // onSetup are removed; nothing is saved.
        if (toastShowing) {
            inputHelper.remove(pendingTag)
            val savedDraft = CommentPublisherView.draftData
            if (savedDraft != null) {
                inputHelper.remove(savedDraft.draftId)
            }
        } else {
            // The result of isPublishDataEmpty decides each branch: true removes the stored draft,
            // false stores the new one under pendingTag.
            val dataIsDirty = PublishDataChecker.isPublishDataEmpty(draftData)
            if ("" != getBundleOrPresenterParam("") && "paopao_tab" != getBundleOrPresenterParam("")
                || "cmt_publish0" != getBundleOrPresenterParam("")
            ) {
                if (dataIsDirty) {
                    inputHelper.remove(pendingTag)
                } else {
                    inputHelper.putDraft(pendingTag, draftData)
                }
            } else {
                // Reached only when both parameter comparisons above fail. With a loaded draft for
                // the same tvId, the usual save-or-remove applies.
                val savedDraft = CommentPublisherView.draftData
                if (savedDraft != null) {
                    if (savedDraft.tvId == tvId) {
                        if (dataIsDirty) {
                            inputHelper.remove(pendingTag)
                        } else {
                            inputHelper.putDraft(pendingTag, draftData)
                        }
                    } else {
                        // For a draft from another tvId, empty picture lists count as null when
                        // comparing. Only when text, pictures or vote differ is anything written,
                        // and an empty result removes the loaded draft's id rather than
                        // pendingTag.
                        val textEquals = savedDraft.text == inputText
                        val picEquals =
                            savedDraft.pictureDataList == if (PassportUtils.isEmptyOrNull(
                                    getPictureDataList()
                                )
                            ) null else getPictureDataList()
                        val vsEquals = savedDraft.voteData == getVoteData()
                        if (!textEquals || !picEquals || !vsEquals) {
                            if (dataIsDirty) {
                                inputHelper.remove(savedDraft.draftId)
                            } else {
                                inputHelper.putDraft(pendingTag, draftData)
                            }
                        }
                    }
                } else {
                    if (dataIsDirty) {
                        inputHelper.remove(pendingTag)
                    } else {
                        inputHelper.putDraft(
                            pendingTag, draftData
                        )
                    }
                }
            }
        }
        val message = FlaggedText()
        message.text = replyId
        message.enabled = toastShowing
        EventBusHelper.getInstance().post2(message)
        if (callback != null) {
            callback.onDismiss()
        }
    }

    fun onReset() {}

    /**
     * Stores the published comment id as the QoS recorder's feed id; nothing changes without
     * comment data.
     */
    fun recordCommentId(data: PublishData?) {
        if (data != null) {
            val commentData = data.commentData
            if (commentData != null) {
                qosRecorder.feedId = commentData.id
            }
        }
    }

    /**
     * Binds every view and wires clicks to onClick, records the navigation inset, reads the saved
     * keyboard height and sizes the layout. It also creates the presenter, publish task and draft
     * store that later calls depend on, and reads whether the player is playing.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews(context: Context) {
        super.initViews(context)
        bgLayout = findViewById<View>(R.id.layout_bg)
        voteButton = findViewById<View?>(R.id.btn_vote) as ImageView
        picButton = findViewById<View?>(R.id.btn_pic) as ImageView
        expressionButton = findViewById<View?>(R.id.btn_expression) as ImageView
        keyboardButton = findViewById<View>(R.id.btn_keyboard)
        exitButton = findViewById<View?>(R.id.exit_btn) as TextView
        stickerButton = findViewById(R.id.btn_sticker)
        expandButton = findViewById<View?>(R.id.btn_expand) as ImageView
        keyboardBottomLayout =
            findViewById<View?>(R.id.layout_keyboard_bottom) as RelativeLayout
        contentLayout = findViewById(R.id.layout_content)
        topLayout = findViewById(R.id.layout_top)
        bottomLayout = findViewById(R.id.layout_bottom)
        inputLayout = findViewById<View?>(R.id.layout_input) as LinearLayout
        controlLayout = findViewById<View?>(R.id.layout_control) as RelativeLayout
        floatLayout = findViewById<View?>(R.id.layout_float) as RelativeLayout
        votePreviewView = findViewById<View?>(R.id.vote_preview_view) as VotePreviewView
        scrollView = findViewById<View?>(R.id.scroll_view) as ScrollView
        titleView = findViewById<View?>(R.id.publisher_title) as TextView
        topGapLayout = findViewById(R.id.layout_top_gap)
        picturesRecyclerView = findViewById<View?>(R.id.recyclerView_pics) as RecyclerView
        limitTextView = findViewById<View?>(R.id.txt_length) as TextView
        moreOptionsButton = findViewById<View?>(R.id.btn_more_options) as ImageView
        screenshotButton = findViewById<View?>(R.id.btn_screenshot) as ImageView
        materialLibTitleLayout = findViewById(R.id.material_lib_title_layout)
        materialLibBulbEntrance = findViewById(R.id.material_lib_bulb_entrance)
        selectedTopicLayout = findViewById<View?>(R.id.selected_topic_new) as LinearLayout
        materialLibBulbEntrance.setOnClickListener(this)
        bgLayout.setOnClickListener(this)
        picButton.setOnClickListener(this)
        expressionButton.setOnClickListener(this)
        keyboardButton.setOnClickListener(this)
        exitButton.setOnClickListener(this)
        expandButton.setOnClickListener(this)
        voteButton.setOnClickListener(this)
        moreOptionsButton.setOnClickListener(this)
        screenshotButton.setOnClickListener(this)
        stickerButton.setOnClickListener(this)
        limitTextView.visibility = GONE
        // Only the bottom navigation bar inset is kept, in lastWidth; onKeyboardHeightChanged
        // subtracts it. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(
            keyboardBottomLayout,
            object : androidx.core.view.OnApplyWindowInsetsListener {
                override fun onApplyWindowInsets(
                    @NonNull v: View,
                    @NonNull insets: WindowInsetsCompat
                ): WindowInsetsCompat {
                    val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    lastWidth = navigationBars.bottom
                    return insets
                }
            })
        // lastHeight must hold a keyboard height before updateLayoutHeight runs, because the
        // expanded-height and 180 dp rules both depend on it.
        lastHeight = KeyboardUtils.getKeyboardHeight(activity)
        updateLayoutHeight()
        // A drag of 100 px or more on either axis clears focus and hides the keyboard. The
        // listener always returns false, so the ScrollView still scrolls normally.
        scrollView.setOnTouchListener(object : View.OnTouchListener {
            var startX: Float = 0f
            var startY: Float = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    startX = event.rawX
                    startY = event.rawY
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    if (Math.abs(startX - event.rawX) < 100 &&
                        Math.abs(startY - event.rawY) < 100
                    ) {
                        return false
                    }
                    editText.clearFocus()
                    KeyboardUtils.hideKeyboard(editText)
                }
                return false
            }
        })
        // The presenter shares qosRecorder with its PublishTask and points back to this view as
        // its page view. onSend relies on presenter.publisher and pageView being set here.
        presenter = DefaultPublisher(activity, this, qosRecorder)
        presenter.context = activity
        presenter.publisher = PublishTask(activity, qosRecorder)
        presenter.pageView = this
        inputHelper = PublishDraftStore()
        votePreviewView!!.setListener(VotePreviewListener(this))
        playerPlaying = ModuleManager.getModule("player", IPlayerApi::class.java)
            .getPlayingStatus(playerHashCode)
        val hashMap = editText.patterns
        hashMap?.remove("#")
    }

    /**
     * Routing parameters come either from a parsed registry bean or, without biz params, from the
     * bundle. They set reply id, content id, topic id and reply mode. pendingTag, the draft key,
     * is then chosen, and preset content may be seeded as a draft.
     */
    override fun onRegKey(registry: String?) {
        val bean = RegistryJsonUtil.parse(registry)
        val presetContent: String?
        if (bean != null && bean.bizParamsMap != null && !bean.bizParamsMap.isEmpty()) {
            putBundleParams(bean.bizStatistics)
            presenter.putStatistics(bean.bizStatistics)
            // "reply_name" is moved to "hintName" so the reply hint format in onSetup finds it.
            // When "fromSource" matches the literal it is compared with, the comment is marked as
            // feed-driven and "username" becomes the hint name.
            if (bean.bizParamsMap.containsKey("reply_name")) {
                val replyName = bean.bizParamsMap.remove("reply_name")
                bean.bizParamsMap.put("hintName", replyName)
            }
            if (bean.bizParamsMap.containsKey("fromSource") && "" == bean.bizParamsMap.get("fromSource")) {
                fromRnFeed = true
                val userName = bean.bizParamsMap.get("username")
                bean.bizParamsMap.put("hintName", userName)
            }
            putBundleParams(bean.bizParamsMap)
            presenter.applyMap(bean.bizParamsMap)
            presenter.applyMap(bean.bizExtendParams)
            presenter.applyMap(bean.bizDynamicParams)
            replyId = bean.bizParamsMap.get("reply_id")
            contentId = bean.bizParamsMap.get("content_id")
            // In the bean path, a reply is any non-empty reply_id. In the bundle path it is only
            // when "comment_or_reply" is "reply_page".
            isReply = !TextUtils.isEmpty(replyId)
            presetContent = bean.bizParamsMap.get("presetContent")
        } else {
            replyId = getBundleOrPresenterParam("repliedId")
            tvId = getBundleOrPresenterParam("")
            contentId = getBundleOrPresenterParam("content_id")
            if (StringUtils.isEmpty(contentId)) {
                contentId = tvId
            }
            topicId = getBundleOrPresenterParam("comment_topic_id")
            isReply = "reply_page" == getBundleOrPresenterParam("comment_or_reply")
            presetContent = getBundleOrPresenterParam("presetContent")
        }
        presenter.isReply = isReply
        // The draft key is chosen in priority order: reply id first, then topic id or album id
        // according to the page parameters, and otherwise the content id.
        if (!TextUtils.isEmpty(replyId)) {
            pendingTag = replyId
        } else if ("" == getBundleOrPresenterParam("comment_publish_rpage")) {
            pendingTag = topicId
        } else if ("score_layer" == getBundleOrPresenterParam("")) {
            pendingTag = getBundleOrPresenterParam("albumId")
        } else if ("topic_detail" == getBundleOrPresenterParam("")) {
            pendingTag = topicId
        } else {
            pendingTag = contentId
        }
        // Preset content only creates a draft when none is stored under pendingTag, with the
        // cursor at the end, so "Nice" gives cursorIndex 4. An existing draft is kept and
        // re-stored unchanged.
        if (!TextUtils.isEmpty(presetContent)) {
            var data = inputHelper.getDraft(pendingTag)
            if (data == null) {
                data = PublishData()
                data.text = presetContent
                data.cursorIndex = presetContent!!.length
            }
            inputHelper.putDraft(pendingTag, data)
        }
        if (bean != null) {
            val bizDynamicParams = bean.bizDynamicParams
            if (bizDynamicParams != null) {
                publisherControl.initFromMap(bizDynamicParams)
            }
        }
    }

    /**
     * Picks day or night assets. Fullscreen uses a flat themed colour, while half-screen uses the
     * rounded corner drawables. The themed drawables are copied via newDrawable().mutate() so
     * later changes to these views' backgrounds do not alter the shared drawable state.
     */
    override fun onPrepared() {
        if (isNightMode()) {
            if (fullscreen) {
                val theme = getTheme()
                contentLayout.setBackgroundColor(
                    ThemedResources.getThemedColor(
                        R.color.bg_color,
                        activity,
                        theme
                    )
                )
            } else {
                contentLayout.setBackgroundResource(R.drawable.bg_comment_publish_content_corners_dark)
            }
            materialLibBulbEntrance.setBackgroundResource(R.drawable.bg_material_lib_bulb_dark)
            expressionButton.setImageResource(R.drawable.drawable_expression_dark)
            picButton.setImageResource(R.drawable.drawable_pic_dark)
            moreOptionsButton.setImageResource(R.drawable.drawable_more_dark)
        } else {
            if (fullscreen) {
                val theme = getTheme()
                contentLayout.setBackgroundColor(
                    ThemedResources.getThemedColor(
                        R.color.bg_color,
                        activity,
                        theme
                    )
                )
            } else {
                contentLayout.setBackgroundResource(R.drawable.bg_comment_publish_content_corners)
            }
            materialLibBulbEntrance.setBackgroundResource(R.drawable.bg_material_lib_bulb)
            expressionButton.setImageResource(R.drawable.drawable_expression)
            picButton.setImageResource(R.drawable.drawable_pic)
            moreOptionsButton.setImageResource(R.drawable.drawable_more)
        }
        var theme = getTheme()
        voteButton.setImageDrawable(
            ThemedResources.getThemedDrawable(
                R.drawable.ic_interaction_vote,
                activity, theme
            )
        )
        theme = getTheme()
        screenshotButton.setImageDrawable(
            ThemedResources.getThemedDrawable(
                R.drawable.icon_screenshot_new,
                activity, theme
            )
        )
        theme = getTheme()
        publishButton!!.setBackground(
            ThemedResources.getThemedDrawable(
                R.drawable.button_gradient_bg,
                activity, theme
            ).getConstantState()!!.newDrawable()
                .mutate()
        )
        theme = getTheme()
        findViewById<View?>(R.id.topic_rv_right_shadow).setBackground(
            ThemedResources.getThemedDrawable(
                R.drawable.topic_rv_right_bg,
                activity, theme
            ).getConstantState()!!.newDrawable()
                .mutate()
        )
        theme = getTheme()
        findViewById<View?>(R.id.topic_rv_left_shadow).setBackground(
            ThemedResources.getThemedDrawable(
                R.drawable.topic_rv_right_bg,
                activity, theme
            ).getConstantState()!!.newDrawable()
                .mutate()
        )
    }

    /**
     * Reads the player hash code from the incoming bundle, lets the base class initialise, and
     * then passes this view's bundle to the presenter. It closes with a "22" pingback built from
     * presenter parameters plus its statistics map, with the block value only filled for replies.
     */
    override fun init(bundle: Bundle) {
        playerHashCode = bundle.getInt("player_hash_code")
        super.init(bundle)
        presenter.applyBundle(this.bundle)
        val publisher: BasePublisher = presenter
        val params = HashMap<String, String?>()
        params.put("", publisher.getParam("channelId"))
        params.put("sqpid", publisher.getParam(""))
        params.put("", publisher.getParam("albumId"))
        params.putAll(publisher.statisticsParams)
        PingbackUtils.sendPingback(
            "22",
            publisher.getParam("rpage"),
            if (publisher.isReply) publisher.getParam("") else "",
            "",
            params
        )
    }
}
