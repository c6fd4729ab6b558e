/*
 * Runs the material-library guide bubble in a comment publisher. Each checkGuide() call sets up at
 * most one hint, chosen from the server list items: a recent screenshot, a topic, or a highlight
 * time. It fills the shared guide views, expands the bubble, and on a tap inserts that material
 * into the post. Which hints were already shown lives in a MaterialLibGuideConfig, saved as Gson
 * JSON under a date-stamped SharedPreferences key, so the gating is per video and per day. init()
 * must run before anything else, because it registers the listeners, starts the 10-second timer,
 * loads the config and picks currentTopic before the first check. The nested timers and animator
 * listeners chain the 8-second collapse of the day hint and of the title text.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import app.zaldaza.SharedPrefsHelper
import app.display.DensityUtils
import app.login.lite.AccessibilityRunnable
import app.login.lite.ModeClickListener
import app.publisher.panel.ScreenShotFileUtil
import app.publisher.ui.CommentPublisherView
import app.share.GroupTaskRequestUtils
import app.theme4.ThemedResources

import com.google.gson.Gson
import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData
import com.iqiyi.sns.publisher.api.utils.PingbackUtils
import com.iqiyi.sns.publisher.exlib.PictureData
import com.iqiyi.sns.publisher.exlib.PublishTimestampData
import com.iqiyi.sns.publisher.exlib.PublisherControl
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo
import com.iqiyi.sns.publisher.impl.R
import com.iqiyi.sns.publisher.impl.widget.CustomHorizontalScrollView

import debug.DebugLog
import beltera.DeviceIdProvider
import lottie.gradient.LottieColorHelper

import java.util.Date

import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.api.interactcomment.IQYInteractCommentApi
import org.velreren.video.module.v2.ModuleManager

/**
 * 发布器素材库气泡引导气泡辅助类
 */
class MaterialLibGuideHelper(
    val publisherView: CommentPublisherView,
    val listItems: List<MaterialLibResponseData.ListItem>
) : TextWatcher, View.OnClickListener {
    val context: Context = publisherView.context
    /**
     * Theme string checked in checkGuide: "dark" picks dark icons, any other non-empty value picks
     * light icons, and an empty value falls back to the app night mode.
     */
    val themeMode = publisherView.theme
    val publisherControl: PublisherControl = publisherView.publisherControl
    /**
     * Wall-clock time when the helper is built. The screenshot and topic hints compare against it
     * and need more than 10 seconds to have passed.
     */
    val startTime: Long  // 打开时间
    /**
     * The "pt" parameter is read as milliseconds. For example "2700000" gives 2700000 / 1000 / 60
     * = 45, which passes the time hint's "more than 30" check. A missing or non-numeric value
     * becomes 0, so the time hint never shows.
     */
    val videoMinutes: Int
    val tvId: String
    /**
     * May be null. tvIdViewed then reports true, and saveTvidViewed records nothing.
     */
    val albumId: String?
    val picListItem: MaterialLibResponseData.ListItem?
    val topicListItem: MaterialLibResponseData.ListItem?
    val timeListItem: MaterialLibResponseData.ListItem?
    val highTimeDetail: MaterialLibResponseData.ItemDetail?
    val entranceAnimator: Animator =
        AnimatorInflater.loadAnimator(context, R.animator.material_guide_animation)
    /**
     * The date is part of the key, so each day starts with an empty config and yesterday's hints
     * may show again.
     */
    val guideConfigKey: String

    /**
     * Each view is looked up once, at construction, from publisherView's own hierarchy.
     */
    val bulbEntrance = publisherView.findViewById<View>(R.id.material_lib_bulb_entrance)
    val materialTitleView = publisherView.findViewById<TextView>(R.id.material_lib_title)
    val titleIcon = publisherView.findViewById<LottieIcon>(R.id.material_guide_title_icon)
    val guideLayout = publisherView.findViewById<View>(R.id.material_guide_layout)
    val screenShotView =
        publisherView.findViewById<QiyiDraweeView>(R.id.material_guide_screen_shot)
    val imageTitleView =
        publisherView.findViewById<QiyiDraweeView>(R.id.material_guide_image_title)
    val guideLine = publisherView.findViewById<View>(R.id.material_guide_line)
    val topicIcon = publisherView.findViewById<ImageView>(R.id.material_guide_topic_icon)
    val guideTextTitleView =
        publisherView.findViewById<TextView>(R.id.material_guide_text_title)
    val guideTimeView = publisherView.findViewById<TextView>(R.id.material_guide_time)
    val addIcon = publisherView.findViewById<ImageView>(R.id.material_guide_add_icon)
    val guideBg = publisherView.findViewById<View>(R.id.material_guide_bg)
    val rightShadow = publisherView.findViewById<View>(R.id.material_guide_scroll_right_shadow)
    val leftShadow = publisherView.findViewById<View>(R.id.material_guide_scroll_left_shadow)
    val scrollLayout = publisherView.findViewById<CustomHorizontalScrollView>(R.id.material_guide_scroll_layout)
    val scrollContent = publisherView.findViewById<LinearLayout>(R.id.material_guide_scroll_content)
    val dayFirstOpenLayout = publisherView.findViewById<View>(R.id.material_guide_day_first_open_layout)
    val dayFirstOpenText = publisherView.findViewById<TextView>(R.id.material_guide_day_first_open_text)

    /**
     * These three in-memory flags limit each hint to one showing per helper instance. The
     * persisted config limits it per video across instances on the same day.
     */
    var picGuideShowed = false  // 是否显示过截图引导
    var topicGuideShowed = false  // 是否显示过话题引导
    var timeGuideShowed = false  // 是否显示过时间引导
    /**
     * Replaced in init() by the JSON stored under guideConfigKey, when that key exists.
     */
    var config = MaterialLibGuideConfig()
    /**
     * Width read at construction. animateGuideLayout uses it as the collapsed size it starts from
     * when showing and returns to when hiding.
     */
    val bulbWidth = bulbEntrance.width
    /**
     * Set in init() to the last topic in the topic list not yet shown for this tvId. It stays null
     * if every topic was shown, and then the topic hint never appears.
     */
    var currentTopic: MaterialLibResponseData.ItemDetail? = null
    /**
     * Screenshot picked by the copy callback in checkGuide. onClick adds it to the picture panel.
     */
    var guidePicture: PictureData? = null
    var guideAnimator: ValueAnimator? = null
    var iconAnimator: ObjectAnimator? = null
    var dayOpenExpanded = false
    var titleTextExpanded = false
    var dayOpenAnimator: ValueAnimator? = null
    /**
     * When true, checkGuide skips the screenshot hint and moves on to the later checks.
     */
    var picGuideSuppressed = false

    /**
     * Main-thread handler for the delayed posts in checkGuide and for the entrance-animation
     * follow-up.
     */
    val handler = Handler(Looper.getMainLooper())

    // 打字后10秒话题引导定时器
    val topicTimer = object : CountDownTimer(10000, 10000) {
        // Total time and interval are both 10 s, so there is no intermediate tick to handle.
        override fun onTick(millisUntilFinished: Long) {
        }

        // Fires once, 10 s after init() starts the timer. By then the 10-second opening rule in
        // checkGuide can pass, so the check runs again, but only while no hint has appeared.
        override fun onFinish() {
            DebugLog.debug(TAG, "topicGuideTimer finish")
            if (noGuideShown()) {
                DebugLog.debug(TAG, "topicGuideTimer finish, noneGuideShow, check guide")
                checkGuide()
            }
        }
    }

    /**
     * Started when the day hint finishes expanding. After 8 s it collapses the hint again.
     */
    val dayOpenTimer = DayOpenTimer(this)
    /**
     * Started when the title text finishes widening. After 8 s it narrows the title back.
     */
    val titleTimer = TitleTimer(this)

    /**
     * Posted 500 ms after entranceAnimator ends (see init).
     */
    val showGuideRunnable = androidx.appcompat.app.f_2(this, 1)

    /**
     * Fills the constructor-derived values. The list lookups run once, so later changes to
     * listItems are not picked up.
     */
    init {
        val time = publisherView.getBundleOrPresenterParam("pt")
        val timeInt = time?.toIntOrNull() ?: 0
        startTime = System.currentTimeMillis()
        videoMinutes = timeInt / 1000 / 60
        tvId = publisherView.getBundleOrPresenterParam("tvId")
        albumId = publisherView.getBundleOrPresenterParam("albumId")
        // Type 1 feeds the screenshot hint, 2 the topic hint and 3 the time hint. find returns the
        // first match, or null when that type is absent.
        picListItem = listItems.find { it.type == 1 }
        topicListItem = listItems.find { it.type == 2 }
        timeListItem = listItems.find { it.type == 3 }
        // One random entry is fixed for the helper's lifetime and used by both the time hint and
        // the click. Kotlin's random() throws on an empty list, so a type-3 item is expected to
        // carry at least one entry.
        highTimeDetail = timeListItem?.list?.random()  // 随机一个热点
        // For example, if formatDate renders the day as D, the key is
        // "sns_publisher_material_guide_D". init() reads it and saveGuideConfig writes it.
        guideConfigKey = "sns_publisher_material_guide_${GroupTaskRequestUtils.formatDate(Date(
            System.currentTimeMillis()))}"
    }

    /**
     * 素材库引导检查
     */
    fun checkGuide() {
        DebugLog.debug(
            TAG,
            "supportImage:${publisherControl.supportImage}, picGuideShowed:$picGuideShowed"
        )
        DebugLog.debug(
            TAG,
            "topicGuideShowed:$topicGuideShowed, textLength:${publisherView.editText.text?.length}, " +
                    "timeOffset:${System.currentTimeMillis() - startTime}" +
                    "showed:${config.topicShowed(tvId, currentTopic?.id)}"
        )
        DebugLog.debug(
            TAG,
            "supportMarkTime:${publisherControl.supportMarkTime}, timeGuideShowed:$timeGuideShowed, " +
                    "showed:${config.highTimeShowed(tvId)}"
        )

        // The screenshot hint is only considered when the publisher accepts images and no picture
        // is attached yet. A null list counts as empty.
        if (publisherControl.supportImage && (publisherView.pictureDataList == null || publisherView.pictureDataList!!.isEmpty())) {  // 发布器可传图
            val pictureItemDetail = picListItem?.list?.getOrNull(0)  // 截图素材
            if (pictureItemDetail != null && !picGuideShowed && !picGuideSuppressed) {
                // Persisted per tvId, so a video that already showed the screenshot hint today
                // skips straight to the later checks.
                val picShowed = config.picShowedTvIds.contains(tvId)  // 本视频是否显示过截图引导
                if (!picShowed) {
                    val commentNotifyApi =
                        ModuleManager.getModule("QYInteractComment", IQYInteractCommentApi::class.java)?.commentNotifyApi
                    val path = commentNotifyApi?.screenShotDir
                    // Looks for screenshots taken in the last 24 hours (86,400,000 ms) for this
                    // tvId. The result arrives in the callback, and a null result shows nothing.
                    ScreenShotFileUtil.copyRecentScreenshots(path, tvId,
                        System.currentTimeMillis() - 24 * 60 * 60 * 1000) { data ->
                        data ?: return@copyRecentScreenshots
                        DebugLog.debug(TAG, "get screenShot, uri: ${data.bestUri}")
                        // 文本中有分词，则直接显示截图引导
                        if (TextUtils.isEmpty(data.imKeyWord)) {
                            // A screenshot without a keyword needs three more checks: at least 3
                            // visible characters, a run of Chinese characters, and more than 10 s
                            // open. A screenshot with a keyword shows at once.
                            if (DeviceIdProvider.getVisibleTextLength(publisherView.editText.text) < 3) {
                                DebugLog.debug(TAG, "textLength too short, return")
                                return@copyRecentScreenshots  // 小于3不显示
                            }
                            // Matches three or more consecutive characters in the CJK range U+4E00
                            // to U+9FA5. For example "好好看啊" matches, while "好a好看" does not,
                            // because its longest run is 2.
                            val regex = Regex("[\u4e00-\u9fa5]{3,}")
                            if (!regex.containsMatchIn(publisherView.editText.text?.toString().orEmpty())) { // 是否存在中文，且长度>=3
                                DebugLog.debug(TAG, "textLength not meet regex, return")
                                return@copyRecentScreenshots
                            }
                            if (System.currentTimeMillis() - startTime < 10 * 1000) { // 打开小于10s不显示
                                DebugLog.debug(TAG, "minuteOpenTime not meet, return")
                                return@copyRecentScreenshots
                            }
                        }
                        // The callback can arrive after another call already showed this hint, so
                        // the flag is checked again here before any view is touched.
                        if (picGuideShowed == true) return@copyRecentScreenshots
                        // The hint is recorded and persisted before the views are filled, so later
                        // checks and later openings of this video skip it.
                        picGuideShowed = true
                        config.picShowedTvIds.add(tvId)
                        saveGuideConfig()
                        // The shared guide views are reused by all three hints, so each branch
                        // hides the pieces that belong to the other hints.
                        dayFirstOpenLayout.visibility = View.GONE
                        guidePicture = data  // 引导展示截图
                        imageTitleView.visibility = View.GONE
                        topicIcon.visibility = View.GONE
                        guideTimeView.visibility = View.GONE
                        screenShotView.visibility = View.VISIBLE
                        screenShotView.setImageURI(data.bestUri)
                        guideTextTitleView.text = picListItem?.list?.getOrNull(0)?.text
                        guideTextTitleView.setTextColor(Color.WHITE)
                        // The fourth argument tells the guide pingbacks apart: "1" screenshot, "2"
                        // topic, "3" time, "4" first open of the day, "5" first view of the video.
                        PingbackUtils.sendPingback("36", publisherControl.rpage, "inspir_forword",
                            "1", publisherView.getPingbackParams())  // 图片引导pingback
                        if (noGuideShown()) {
                            return@copyRecentScreenshots
                        }
                        // Passing false expands the bubble from the bulb entrance.
                        animateGuideLayout(false)
                    }
                    // This returns while the copy is still pending. As long as this video has not
                    // shown the screenshot hint, a call never reaches the day-open, topic or time
                    // checks, even if no screenshot turns up.
                    return
                }
            }
        }
        // The open counter is keyed by date. Yesterday's key is overwritten with false instead of
        // being kept as a count.
        val yesterdayStr = "sns_publisher_material_lib_day_first_open_${
            GroupTaskRequestUtils.formatDate(Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000))}"
        if (SharedPrefsHelper.contains(QyContext.getAppContext(), yesterdayStr)) {  // 替换为当天的key，去掉昨天的key
            SharedPrefsHelper.putBoolean(QyContext.getAppContext(), yesterdayStr, false)
        }
        val todayStr = "sns_publisher_material_lib_day_first_open_${
            GroupTaskRequestUtils.formatDate(Date(System.currentTimeMillis()))}"
        val openCount = SharedPrefsHelper.getInt(QyContext.getAppContext(), todayStr, 0)
        // First pass of the day (stored count 0 or missing). This stops the 10 s timer, sets
        // today's count to at least 1, marks this album and tvId as viewed, and posts
        // GuideHideRunnable after 200 ms. Later passes today skip this block.
        if (openCount < 1) {
            // 修改SharedPreference打开次数
            topicTimer.cancel()
            if (SharedPrefsHelper.contains(QyContext.getAppContext(), todayStr)) {
                var count = SharedPrefsHelper.getInt(QyContext.getAppContext(), todayStr, 0)
                count++
                SharedPrefsHelper.putInt(QyContext.getAppContext(), todayStr, count, false)
            } else {
                SharedPrefsHelper.putInt(QyContext.getAppContext(), todayStr, 1, false)
            }
            config.saveTvidViewed(albumId, tvId)
            saveGuideConfig()
            handler.postDelayed(GuideHideRunnable(this), 200)
            PingbackUtils.sendPingback("36", publisherControl.rpage, "inspir_forword",
                "4", publisherView.getPingbackParams())
            return
        }
        // Runs when today's config has no record of this album and tvId, and the same per-day key
        // means this repeats for every new day. It marks the pair viewed and posts
        // AccessibilityRunnable after 200 ms. A null albumId or tvId counts as viewed.
        val viewed = config.tvIdViewed(albumId, tvId)
        if (!viewed) {
            topicTimer.cancel()
            config.saveTvidViewed(albumId, tvId)
            saveGuideConfig()
            handler.postDelayed(AccessibilityRunnable(this, 1), 200)
            PingbackUtils.sendPingback("36", publisherControl.rpage, "inspir_forword",
                "5", publisherView.getPingbackParams())
            return
        }

        // The topic hint needs all of these: topic material exists, the post has no topic yet, at
        // least 5 visible characters, more than 10 s open, and currentTopic not yet shown for this
        // tvId. A null currentTopic counts as shown.
        if (!topicGuideShowed) {
            val topicItemDetail = topicListItem?.list?.getOrNull(0)  // 话题素材
            val topics = publisherView.topicHelper?.getTopics()
            if (topicItemDetail != null && topics?.getOrNull(0) == null &&
                DeviceIdProvider.getVisibleTextLength(publisherView.editText.text) >= 5 &&
                System.currentTimeMillis() - startTime > 10 * 1000 &&
                !config.topicShowed(tvId, currentTopic?.id)) {
                DebugLog.debug(TAG, "show topic guide")
                topicGuideShowed = true
                // Stored as a string, so a null id would be stored as "null". topicShowed compares
                // ids as strings for the same reason.
                config.saveShowedTopic(tvId, currentTopic?.id.toString())
                saveGuideConfig()
                // Once the topic hint is shown, typing no longer triggers checkGuide.
                publisherView.editText.removeTextChangedListener(this)
                dayFirstOpenLayout.visibility = View.GONE
                screenShotView.visibility = View.GONE
                imageTitleView.visibility = View.VISIBLE
                guideLine.visibility = View.VISIBLE
                topicIcon.visibility = View.VISIBLE
                guideTextTitleView.visibility = View.VISIBLE
                guideTimeView.visibility = View.GONE
                imageTitleView.setImageURI(
                    if (!TextUtils.isEmpty(themeMode)) { if ("dark" == themeMode) topicListItem?.iconDark else topicListItem?.iconLight }
                    else { if (ThemeUtils.isAppNightMode(context)) topicListItem?.iconDark else topicListItem?.iconLight }
                )
                guideTextTitleView.text = currentTopic?.name
                guideTextTitleView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, themeMode))
                PingbackUtils.sendPingback("36", publisherControl.rpage, "inspir_forword",
                    "2", publisherView.getPingbackParams())  // 话题引导pingback
                if (noGuideShown()) {
                    return
                }
                animateGuideLayout(false)
                return
            }
        }

        // The time hint shows only for videos longer than 30 minutes, at most once per tvId per
        // day. highTimeShowed ignores which time was shown.
        if (publisherControl.supportMarkTime) {  // 发布器可选时间
            val timeItemDetail = timeListItem?.list?.getOrNull(0)  // 时间素材
            if (timeItemDetail != null && !timeGuideShowed && videoMinutes > 30 &&
                !config.highTimeShowed(tvId)) {
                // 视频 > 30min显示时间气泡
                DebugLog.debug(TAG, "show time guide")
                timeGuideShowed = true
                config.saveShowedHighTime(tvId, highTimeDetail?.formatMarkTime.toString())
                saveGuideConfig()
                dayFirstOpenLayout.visibility = View.GONE
                screenShotView.visibility = View.GONE
                imageTitleView.visibility = View.VISIBLE
                guideLine.visibility = View.VISIBLE
                topicIcon.visibility = View.GONE
                guideTextTitleView.visibility = View.VISIBLE
                guideTimeView.visibility = View.VISIBLE
                imageTitleView.setImageURI(
                    if (!TextUtils.isEmpty(themeMode)) { if ("dark" == themeMode) timeListItem?.iconDark else timeListItem?.iconLight }
                    else { if (ThemeUtils.isAppNightMode(context)) timeListItem?.iconDark else timeListItem?.iconLight })
                guideTextTitleView.text = highTimeDetail?.description
                guideTimeView.text = highTimeDetail?.formatMarkTime
                // Loads the named typeface for the timestamp text.
                guideTimeView.typeface = cupid.union.CupidUnionUtils.loadTypeface(context, "IQYHT-Medium")
                guideTextTitleView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, themeMode))
                PingbackUtils.sendPingback("36", publisherControl.rpage, "inspir_forword",
                    "3", publisherView.getPingbackParams())  // 时间引导pingback
                if (noGuideShown()) {
                    return
                }
                animateGuideLayout(false)
            }
        }
    }

    /**
     * 是否显示过气泡
     */
    fun noGuideShown() = !picGuideShowed && !topicGuideShowed && !timeGuideShowed

    /**
     * 保存本地气泡缓存
     */
    fun saveGuideConfig() {
        // Serializes the whole config and overwrites today's key, so every save replaces the
        // stored state completely.
        val json = Gson().toJson(config)
        SharedPrefsHelper.putString(context, guideConfigKey, json, false)
    }

    @Keep
    data class MaterialLibGuideConfig(
        var picShowedTvIds: MutableList<String> = ArrayList(),  // 展示过截图引导的tvId
        var highTimeShowedInfo: MutableList<HighTimeShowedInfo> = ArrayList(),  // 展示过时间引导的信息
        var topicShowedInfo: MutableList<TopicShowedInfo> = ArrayList(),  // 展示过话题引导的信息
        var viewedVideoInfo: MutableList<ViewedVideoInfo> = ArrayList(),  // 打开过素材库的视频信息
    ) {
        /**
         * One entry per tvId is expected. saveShowedTopic appends to every entry with that tvId.
         */
        @Keep
        data class TopicShowedInfo(
            var tvId: String = "",
            var showedTopicIds: MutableList<String> = ArrayList()
        )

        /**
         * Records the formatted highlight times shown for one tvId. Only the tvId is consulted
         * when gating.
         */
        @Keep
        data class HighTimeShowedInfo(
            var tvId: String = "",
            var showedFormatTimes: MutableList<String> = ArrayList()
        )

        /**
         * Groups the viewed tvIds under their album id.
         */
        @Keep
        data class ViewedVideoInfo(
            var albumId: String = "",
            var tvIds: MutableList<String> = ArrayList()
        )

        /**
         * @param tvId 视频id
         * @return 当前视频是否已经显示过时间气泡
         */
        fun highTimeShowed(tvId: String): Boolean = this.highTimeShowedInfo.any {
            /**
             * Any entry with this tvId counts, whatever its recorded times.
             */
            it.tvId == tvId
        }

        /**
         * 保存已经显示过的时间气泡
         */
        fun saveShowedHighTime(tvId: String, time: String) {
            // Appends the time to each matching entry without removing duplicates, or creates a
            // single new entry when none matches.
            var exists = false
            this.highTimeShowedInfo.forEach {
                if (it.tvId == tvId) {
                    exists = true
                    it.showedFormatTimes.add(time)
                }
            }
            if (!exists) {
                this.highTimeShowedInfo.add(HighTimeShowedInfo().apply {
                    this.tvId = tvId
                    this.showedFormatTimes.add(time)
                })
            }
        }

        /**
         * 保存已经显示过的话题气泡
         */
        fun saveShowedTopic(tvId: String, topicId: String) {
            // Same pattern as saveShowedHighTime: append to each matching tvId entry, otherwise
            // add a new one.
            var exists = false
            this.topicShowedInfo.forEach {
                if (it.tvId == tvId) {
                    exists = true
                    it.showedTopicIds.add(topicId)
                }
            }
            if (!exists) {
                this.topicShowedInfo.add(TopicShowedInfo().apply {
                    this.tvId = tvId
                    this.showedTopicIds.add(topicId)
                })
            }
        }

        /**
         * 保存当前视频已经打开过
         */
        fun saveTvidViewed(aid: String?, tvId: String?) {
            // A null album or tvId is not recorded, so tvIdViewed will keep reporting true for
            // that pair.
            if (aid == null || tvId == null) return
            var exists = false
            this.viewedVideoInfo.forEach {
                if (it.albumId == aid) {
                    exists = true
                    it.tvIds.add(tvId)
                }
            }
            if (!exists) {
                this.viewedVideoInfo.add(ViewedVideoInfo().apply {
                    this.albumId = aid
                    this.tvIds.add(tvId)
                })
            }
        }

        /**
         * @param tvId 视频id
         * @param topicId 话题id
         * @return 当前视频下的话题气泡是否展示过，<br>
         *   true则不显示气泡；
         *   false则显示气泡
         */
        fun topicShowed(tvId: String, topicId: Long?): Boolean {
            // A null topic id counts as shown, which suppresses the hint. Ids are compared in
            // string form, so 123L matches a stored "123".
            if (topicId == null) return true
            this.topicShowedInfo.forEach {
                if (it.tvId == tvId && it.showedTopicIds.contains(topicId.toString())) {
                    return true
                }
            }
            return false
        }

        /**
         * @param tvId 视频id
         * @return 当前视频是否已经打开过在素材库
         */
        fun tvIdViewed(aid: String?, tvId: String?): Boolean {
            // A null album or tvId counts as viewed, so the first-view branch in checkGuide is
            // skipped.
            aid ?: return true
            tvId ?: return true
            this.viewedVideoInfo.forEach {
                if (it.albumId == aid && it.tvIds.contains(tvId.toString())) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * 初始化
     */
    fun init() {
        // The order matters: listeners and the 10 s timer start first, then the themed drawables,
        // the config load and the topic choice, and checkGuide() runs last, after currentTopic is
        // set.
        DebugLog.debug(TAG, "init")
        guideLayout.setOnClickListener(this)
        topicTimer.start()
        publisherView.editText.addTextChangedListener(this)

        addIcon.setImageDrawable(ThemedResources.getThemedDrawable(R.drawable.sns_publisher_add_green, context, themeMode))
        topicIcon.setImageDrawable(ThemedResources.getThemedDrawable(R.drawable.sns_icon_topic, context, themeMode))
        LottieColorHelper.setSolidColor(titleIcon, ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, themeMode))
        guideBg.background = ThemedResources.getThemedDrawable(R.drawable.material_guide_bg, context, themeMode)
        // Edge fades run from the themed background colour to transparent, at the right and left
        // ends of the horizontal scroll.
        rightShadow.background = GradientDrawable().apply {
            colors = intArrayOf(
                ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg1_1_CLR, context, themeMode),
                Color.TRANSPARENT
            )
            orientation = GradientDrawable.Orientation.RIGHT_LEFT
        }
        leftShadow.background = GradientDrawable().apply {
            colors = intArrayOf(
                ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg1_1_CLR, context, themeMode),
                Color.TRANSPARENT
            )
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }

        // 读取本地气泡的缓存
        val exists = SharedPrefsHelper.contains(QyContext.getAppContext(), guideConfigKey)
        // An unreadable JSON value falls back to an empty config. Gson returns null for an empty
        // string, and the !! turns that into an exception, which lands in the same fallback.
        if (exists) {
            val value = SharedPrefsHelper.getString(context, guideConfigKey, "")
            config = try {
                Gson().fromJson(value, MaterialLibGuideConfig::class.java)!!
            } catch (e: Exception) {
                MaterialLibGuideConfig()
            }
        }
        DebugLog.debug(TAG, "config: ${Gson().toJson(config)}")

        // 清除昨天的气泡缓存key
        val yesterdayKey = "sns_publisher_material_guide_${GroupTaskRequestUtils.formatDate(Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000))}"
        // Yesterday's config key is overwritten with false instead of keeping its JSON.
        if (SharedPrefsHelper.contains(QyContext.getAppContext(), yesterdayKey)) {
            DebugLog.debug(TAG, "remove old key")
            SharedPrefsHelper.putBoolean(QyContext.getAppContext(), yesterdayKey, false)
        }

        // 获取当前需要展示的话题id
        topicListItem?.list?.forEach {
            // The loop keeps overwriting currentTopic, so the last unshown topic wins. For
            // example, with topics A, B and C where only A was shown, currentTopic ends as C.
            if (!config.topicShowed(tvId, it?.id)) {
                currentTopic = it
            }
        }

        // When the entrance animation ends, showGuideRunnable is posted with a 500 ms delay.
        entranceAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 入场动画结束后延迟0.5s执行
                handler.postDelayed(showGuideRunnable, 500)
            }
        })
        scrollLayout.listener = ModeClickListener(this, 1)
        DebugLog.debug(TAG, "topicId: ${currentTopic?.id}, topicName: ${currentTopic?.name}")
        DebugLog.debug(TAG, "video minutes: $videoMinutes, video id: $tvId")
        // First check at open. Later checks come from the timer and from text changes.
        checkGuide()
    }

    override fun afterTextChanged(s: Editable?) {
        // Rechecks only while no hint has been shown and the text has at least 5 visible
        // characters, which is the same threshold the topic hint uses.
        if (noGuideShown() && DeviceIdProvider.getVisibleTextLength(s) >= 5) {
            // 限定长度>=5再触发
            DebugLog.debug(TAG, "text changed, check guide")
            checkGuide()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * A tap first collapses the bubble, then applies whichever hint is showing, checked in the
     * order screenshot, topic, time.
     */
    override fun onClick(v: View?) {
        if (v == guideLayout) {
            DebugLog.debug(TAG, "click guide layout")
            animateGuideLayout(true)
            if (picGuideShowed) {
                val pictureData = guidePicture
                if (pictureData != null) {
                    val pictureCompositeView = publisherView.picturePanel
                    if (pictureCompositeView != null) {
                        // A post holding a single GIF gets a conflict toast instead of the added
                        // picture.
                        if (publisherView.isSingleGif()) {
                            ToastUtils.defaultToast(
                                publisherView.activity,
                                publisherView.activity.getString(R.string.tip_gif_pic_conflict)
                            )
                        } else {
                            publisherView.switchPanel(0)
                            pictureCompositeView.addPicture(pictureData)
                            publisherView.scrollToView(publisherView.picturesRecyclerView)
                        }
                    }
                }
                PingbackUtils.sendPingback("20", publisherControl.rpage, "inspir_forword",
                    "inspir_forpic", publisherView.getPingbackParams())  // 图片解锁pingback
            } else if (topicGuideShowed) {
                // The tapped topic is inserted at position 0 and can be deleted. A missing
                // labelValue becomes -1.
                val topicInfo = RegisterTopicInfo().apply {
                    canDelete = true
                    setTopicId(currentTopic?.id?.toString())
                    setTopicName(currentTopic?.name)
                    setLabelValue(currentTopic?.labelValue ?: -1)
                }
                val topicHelper = publisherView.topicHelper
                if (topicHelper != null) {
                    publisherView.switchPanel(0)
                    topicHelper.insertTopic(topicInfo, 0)
                    publisherView.scrollToView(publisherView.selectedTopicLayout)
                }
                PingbackUtils.sendPingback("20", publisherControl.rpage, "inspir_forword",
                    "inspir_fortopic", publisherView.getPingbackParams())  // 话题解锁pingback
            } else if (timeGuideShowed) {
                val timestampData = PublishTimestampData().apply {
                    // markTime is in milliseconds and is truncated to whole seconds. For example
                    // 95,500 gives 95, and a missing detail gives 0.
                    this.timestamp = ((highTimeDetail?.markTime ?: 0).div(1000)).toInt()
                    this.source = 3
                }
                // The timestamp goes in at the current cursor position.
                publisherView.editText.insertTimestamp(publisherView.editText.selectionStart, timestampData, publisherView.theme)
                publisherView.switchPanel(1)
                PingbackUtils.sendPingback("20", publisherControl.rpage, "inspir_forword",
                    "inspir_forview", publisherView.getPingbackParams())  // 时间解锁pingback
            }
        }
    }

    /**
     * 素材库气泡显示与隐藏动画
     */
    fun animateGuideLayout(isHide: Boolean) {
        // Hiding removes the bubble at once and restores the title's alpha. The paddings, margins
        // and widths are then swapped so that the animation runs in reverse.
        if (isHide) {
            guideLayout.visibility = View.GONE
            materialTitleView.alpha = 1f
        }
        var startPaddingDp = 4f
        var endPaddingDp = 15f
        var startMarginDp = 9f
        var endMarginDp = 6f
        var startWidth = bulbWidth
        // Showing animates from bulbWidth to 30 dp in pixels, with padding going from 4 to 15 dp
        // and margin from 9 to 6 dp. Hiding goes from the current width back to bulbWidth.
        var endWidth = DensityUtils.dpToPxWithContext(context, 30f)
        if (isHide) {
            startPaddingDp = 15f
            endPaddingDp = 4f
            startMarginDp = 6f
            endMarginDp = 9f
            startWidth = bulbEntrance.width
            endWidth = bulbWidth
        }
        val marginStart = DensityUtils.dpToPxWithContext(context, startMarginDp)
        val marginEnd = DensityUtils.dpToPxWithContext(context, endMarginDp)
        val paddingStart = DensityUtils.dpToPxWithContext(context, startPaddingDp)
        val paddingEnd = DensityUtils.dpToPxWithContext(context, endPaddingDp)
        // A 0 to 1 fraction over 350 ms. ExpandAnimationUpdater receives the end and start values
        // of each dimension and the direction.
        guideAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(350)
        guideAnimator?.apply {
            addUpdateListener(
                ExpandAnimationUpdater(
                    this@MaterialLibGuideHelper,
                    isHide, marginEnd, marginStart, endWidth, startWidth, paddingEnd, paddingStart
                )
            )
            start()
        }
    }


    /**
     * 素材包提示弹框动画
     */
    fun animateDayOpenHint(isHide: Boolean) {
        // Showing grows the width from 0 to the measured hint text plus 12 dp. Hiding shrinks it
        // from the current width to 0. The expanded flag changes before the animation runs.
        val widthRange: IntArray
        if (isHide) {
            dayOpenExpanded = false
            widthRange = intArrayOf(
                dayFirstOpenLayout.width,
                0
            )
        } else {
            dayOpenExpanded = true
            val textWidth =
                dayFirstOpenText.paint.measureText("精美剧照、热议话题等你来").toInt() + DensityUtils.dpToPxWithContext(context, 12f)
            widthRange = intArrayOf(
                0, textWidth
            )
        }
        // The animation runs for 500 ms. DayOpenAnimListener starts the 8 s auto-hide after an
        // expand, and after a collapse it hides the layout and shows the title icon.
        dayOpenAnimator = ValueAnimator.ofInt(*widthRange).setDuration(500).apply {
            addUpdateListener(WidthAnimationUpdater(this@MaterialLibGuideHelper))
            addListener(DayOpenAnimListener(isHide, this@MaterialLibGuideHelper))
            start()
        }
    }

    /**
     * 素材库Title字变化动画
     */
    fun animateTitleText(isHide: Boolean) {
        // Both directions start from the current title width. The target is the measured width of
        // the short title (hide) or the long title (show).
        val widthRange: IntArray
        if (isHide) {
            titleTextExpanded = false
            widthRange = intArrayOf(materialTitleView.width, materialTitleView.paint.measureText("灵感素材").toInt())
        } else {
            titleTextExpanded = true
            widthRange = intArrayOf(materialTitleView.width, materialTitleView.paint.measureText("你有新的灵感素材").toInt())
        }
        // After showing, TitleAnimListener starts the 8 s timer that calls this with true. After
        // hiding, it sets the short title text.
        ValueAnimator.ofInt(*widthRange).setDuration(500).apply {
            addUpdateListener(TipWidthAnimationUpdater(this@MaterialLibGuideHelper))
            addListener(TitleAnimListener(isHide, this@MaterialLibGuideHelper))
            start()
        }
    }

    /**
     * The interval equals the total, so only onFinish does any work, and it collapses the day
     * hint.
     */
    class DayOpenTimer(
            private val helper: MaterialLibGuideHelper
    ) : CountDownTimer(8000, 8000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            helper.animateDayOpenHint(true)
        }

    }

    /**
     * Fires once after 8 s to narrow the title back to its short text.
     */
    class TitleTimer(
            private val helper: MaterialLibGuideHelper
    ) : CountDownTimer(8000, 8000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            helper.animateTitleText(true)
        }

    }

    /**
     * On a collapse, the layout is hidden and the title icon shown again. On an expand, the day
     * timer starts instead.
     */
    class DayOpenAnimListener(
            private val isHide: Boolean,
            private val helper: MaterialLibGuideHelper
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (isHide) {
                helper.dayFirstOpenLayout.visibility = View.GONE
                helper.titleIcon.visibility = View.VISIBLE
                return
            }
            helper.dayOpenTimer.start()
        }
    }

    /**
     * The text changes only at the end of a collapse. An expand starts the title timer instead.
     */
    class TitleAnimListener(
            private val isHide: Boolean,
            private val helper: MaterialLibGuideHelper
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (!isHide) {
                helper.titleTimer.start()
                return
            }
            helper.materialTitleView.text = "灵感素材"
        }
    }

    companion object {
        private const val TAG = "MaterialLibGuideHelper"
    }

}
