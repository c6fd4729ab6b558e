/*
 * Hosts a full-screen, swipeable image viewer. setData or setImageData fill the source lists, and
 * bind turns each ImageData into an ImageBrowserModel, rebuilds the ImageFeedSession tracking
 * state, wires the buttons, pull-down layout and pager, and hands the models plus an
 * ImageAnimationHelper to the page adapter. The current position lives in mImgIndex: bind,
 * onPageSelected, updateIndexText and saveImage read it, and reset sets it to -1 while clearing
 * the lists. Page changes create or reuse a per-position tracker in the session and post work to
 * the session handler. For the two explore bizModel values with a comment_id, bind also swaps in a
 * bottom bar and sends a GET request whose response goes to a UserCardBinder.
 */
package com.iqiyi.sns.photo.browser.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.iqiyi.evvolio.publish.face.FaceCallbackWrapper
import com.iqiyi.sns.photo.browser.R
import com.iqiyi.sns.photo.browser.model.ImageBrowserModel
import com.iqiyi.sns.photo.browser.model.ImageData
import com.iqiyi.sns.photo.browser.util.ImageSaveUtil
import com.iqiyi.sns.photo.browser.view.VerticalPullDownLayout
import com.velreren.mixui.transform.IMixRotateView
import com.velreren.qyui.screen.ScreenHelper

import app.photo.card.BrowserBridge
import app.photo.card.CloseClickListener
import app.photo.card.ContentExpandListener
import app.photo.card.EmptyMarker
import app.photo.card.ImageAnimationHelper
import app.photo.card.ImageBrowserPageAdapter
import app.photo.card.ImageBrowserPullDownListener
import app.photo.card.ImageBrowserResultCallback
import app.photo.card.PageSelectRunnable
import app.photo.card.PlayRecordAdapter
import app.photo.card.PullDownNoopListener
import app.photo.card.SaveCallback
import app.photo.card.UserCardBinder

import app.image.browser.BrowserHandlers
import app.common2.ScreenUtils2
import app.lookup.ThemeCacheLoader
import app.math.DataChecks
import social.CardResponseListener
import app.social.ImageBrowserBottomBar
import app.util2.UrlParamUtils

import debug.DebugLog

import imagefeed.FeedInfo
import imagefeed.FlushRunnable
import imagefeed.ImageFeedSession
import imagefeed.TaskRunnable
import imagefeed.Timer2
import imagefeed.TrackRunnable

import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import org.velreren.basecard.common.exception.CardRuntimeException
import org.velreren.basecard.v3.layout.LayoutFetcher
import org.velreren.basecore.widget.tips.SmallLoadingDialog
import org.velreren.context.utils.UrlAppendCommonParamTool
import org.velreren.net.Request

/**
 * Serves as its own drag listener, page-change listener, click listener and rotate view, so the
 * pager, the buttons and the rotate callbacks all call back into this one object.
 */
class ImageBrowserLayout : RelativeLayout, ImageBrowserViewPager.DragListener, ViewPager.OnPageChangeListener, View.OnClickListener, IMixRotateView {

    /**
     * Found once in bind and reused on later binds; bind sets its adapter and current item at the
     * end of every call.
     */
    var viewPager: ImageBrowserViewPager? = null
    var indexText: TextView? = null
    var saveButton: TextView? = null
    var backButton: View? = null

    /**
     * Index of the shown page. setData reads it from the bundle, setImageData sets it to 0,
     * onPageSelected updates it, and reset sets it to -1, which saveImage's bounds check treats as
     * no image.
     */
    var mImgIndex = 0
    /**
     * This list and the next are passed to the animation helper as imageLocations and
     * imageConfigs; both come straight from the bundle and are null if their keys are absent.
     */
    var mViewInfoList: ArrayList<Parcelable>? = null
    var mImagePreviewInfoList: ArrayList<Parcelable>? = null
    /**
     * Raw input list; bind reads it to build mPictures and does not modify it.
     */
    var mImgUrlList: MutableList<ImageData>? = null
    var browserAdapter: ImageBrowserPageAdapter? = null
    /**
     * Built by bind with one model per entry of mImgUrlList, in the same order, so list positions
     * match pager pages.
     */
    var mPictures: ArrayList<ImageBrowserModel>? = null
    var activity: Activity? = null

    /**
     * When true, bind hides the masks, index text, save button and back button, and
     * updateIndexText keeps the index hidden.
     */
    var isCustomLayer: Boolean = false

    /**
     * Read from the bundle key s2. The values explore_new and explore_new_detail switch bind to
     * the comment bottom bar.
     */
    var bizModel: String? = null
    var bizParams: Bundle? = null
    var bizId: String? = null
    var bizType: String? = null
    /**
     * Read from the bundle key wrapped. When true, setData also forces isTransitioning off, and
     * bind copies the value onto the adapter.
     */
    var fitToScreen = false
    /**
     * Tracking session, created by bind when null and reused across later binds; reset nulls it,
     * so the next bind builds a fresh one.
     */
    var loader: ImageFeedSession? = null

    var bottomBarContainer: RelativeLayout? = null
    var controller: BrowserBridge? = null
    val pullDownLayout: VerticalPullDownLayout
    var topMaskView: View? = null
    var bottomMaskView: View? = null

    /**
     * Starts the adapter paused and keeps skipAnimation off while true.
     */
    var isTransitioning = false
    /**
     * When true, updateIndexText hides the index whatever the page count.
     */
    var hideIndex: Boolean = false

    /**
     * Whole input bundle, given to a newly created session as its arguments.
     */
    var mixViewBundle: Bundle? = null

    /**
     * Inflates the layout into this view before looking up the pull-down root, so pullDownLayout
     * is ready when bind runs. The activity is kept only when the context is an Activity.
     */
    constructor(context: Context) : super(context) {
        if (context is Activity) {
            this.activity = context
        }
        id = R.id.image_browser_layout

        LayoutInflater.from(context).inflate(R.layout.image_browser_layout_new, this)
        pullDownLayout = findViewById(R.id.image_browser_root_layout)
    }

    /**
     * Starts with empty lists so a null bundle still yields an empty picture list. With a bundle,
     * the lists are replaced by the bundle's arrays, which are null for absent keys. bind runs in
     * both cases.
     */
    fun setData(bundle: Bundle?) {
        mViewInfoList = ArrayList()
        mImagePreviewInfoList = ArrayList()
        mImgUrlList = ArrayList()

        mixViewBundle = bundle

        if (bundle != null) {
            mImgIndex = bundle.getInt("imgIndex", 0)
            mViewInfoList = bundle.getParcelableArrayList("viewInfoList")
            mImagePreviewInfoList = bundle.getParcelableArrayList("imagePreviewInfoList")
            mImgUrlList = bundle.getParcelableArrayList("imgUrlList")
            bizModel = bundle.getString("s2")
            bizId = bundle.getString("bizId")
            bizType = bundle.getString("bizType")
            bizParams = bundle.getBundle("extra_bundle")
            fitToScreen = bundle.getBoolean("wrapped")
            isCustomLayer = bundle.getBoolean("custom_layer", false)
            // Once isTransitioning is true, a later setData does not turn it off; only fitToScreen
            // clears it below.
            if (!isTransitioning) {
                isTransitioning = bundle.getBoolean("animation")
            }
            if (fitToScreen) {
                isTransitioning = false
            }
        }

        bind()
    }

    fun setOnGalleryListener(listener: EmptyMarker?) {}

    /**
     * Replaces the list with a single image and shows it from position 0. A null argument fails at
     * the non-null assertion.
     */
    fun setImageData(imgData: ImageData?) {
        mImgUrlList = ArrayList()
        mImgUrlList!!.add(imgData!!)
        mImgIndex = 0
        bind()
    }

    /**
     * Keeps the caller's list reference rather than copying it, so the caller's later edits appear
     * on the next bind.
     */
    fun setImageData(urlList: MutableList<ImageData>?) {
        mImgUrlList = urlList
        mImgIndex = 0
        bind()
    }

    fun getImageIndex(): Int {
        return mImgIndex
    }

    /**
     * Leaves the page, stops the stay timer and posts a flush, then drops the session and empties
     * every list and the adapter's models. An ImageBrowserActivity is asked to exit; any other
     * host only hides this view.
     */
    fun reset() {
        activity?.let {
            if (it is ImageBrowserActivity) {
                it.exitPage()
            } else {
                visibility = View.GONE
            }
        }
        loader?.let { session ->
            session.feedInfo?.let { info ->
                info.stayTimer?.stop()
                // The flush is posted with the session object itself, so it still has that session
                // after loader is set to null below.
                session.handler?.post(FlushRunnable(session))
            }
        }

        loader = null
        browserAdapter!!.callbackCache = null
        // -1 marks no current image, so saveImage skips the path lookup and saves with an empty
        // path.
        mImgIndex = -1
        mViewInfoList?.clear()
        mImagePreviewInfoList?.clear()
        mImgUrlList?.clear()
        browserAdapter?.apply {
            models.clear()
            notifyDataSetChanged()
        }

        // reset properties
        bizModel = ""
        bizId = ""
        bizType = ""
        bizParams = null
    }

    /**
     * Can be called repeatedly. Views, controller, adapter and pager are created only when null,
     * while the models, the tracking state and the adapter's data are rebuilt on every call.
     */
    fun bind() {
        mPictures = ArrayList()
        mImgUrlList?.let { list ->
            for (image in list) {
                val pic = ImageBrowserModel()
                // dynamicUrl takes precedence over mediaUrl. If both are empty, url and saveUrl
                // keep the model's defaults.
                if (!TextUtils.isEmpty(image.dynamicUrl)) {
                    pic.saveUrl = image.dynamicUrl
                    pic.url = image.dynamicUrl
                } else if (!TextUtils.isEmpty(image.mediaUrl)) {
                    pic.saveUrl = image.mediaUrl
                    pic.url = image.mediaUrl
                }
                // -1: detect the type from the url suffix
                if (image.picType == -1) {
                    if (image.mediaUrl?.endsWith(".gif") == true || image.mediaUrl?.endsWith(
                            ".GIF"
                        ) == true
                        || image.dynamicUrl?.endsWith(".gif") == true || image.dynamicUrl?.endsWith(
                            ".GIF"
                        ) == true
                    ) {
                        pic.type = 1
                        pic.isGif = true
                    } else if (image.mediaUrl?.endsWith(".webp") == true || image.mediaUrl?.endsWith(
                            ".WEBP"
                        ) == true
                        || image.dynamicUrl?.endsWith(".webp") == true || image.dynamicUrl?.endsWith(
                            ".WEBP"
                        ) == true
                    ) {
                        // WebP suffixes get the same type 1 and isGif flag as GIF.
                        pic.type = 1
                        pic.isGif = true
                    } else {
                        pic.type = 0
                    }
                } else {
                    // Any explicit picType other than -1 is copied as is, without looking at the
                    // suffix.
                    pic.type = image.picType
                }
                pic.thumbPath = image.listPicUrl
                pic.pictureCategory = image.pictureCategory
                (mPictures as ArrayList<ImageBrowserModel>).add(pic)
            }
        }

        if (loader == null) {
            val act = activity
            val argument = mixViewBundle
            val session = ImageFeedSession()
            session.activity = act
            session.arguments = argument
            session.feedInfo?.apply {
                // On a new session, seid is set to the current time in milliseconds as a string.
                seid = if (TextUtils.isEmpty(null))
                    System.currentTimeMillis().toString()
                else
                    null
            }
            // Trackers are keyed by page position.
            session.trackers = ConcurrentHashMap(3)
            session.handler = BrowserHandlers.Holder.instance.workHandler
            loader = session
        } else {
            // A reused session drops its old trackers and image info, so entries from the previous
            // list do not carry over to the new one.
            loader?.let { session ->
                session.trackers.clear()
                session.feedInfo?.let { info ->
                    info.images.clear()
                    session.feedInfo = null
                }
                session.currentTracker = null
                session.previousTracker = null
            }
        }

        // Tracking is set up only when there is at least one picture. An empty list leaves a
        // reused session without feedInfo, and onPageSelected then posts nothing.
        if (!DataChecks.isCollectionEmpty(mPictures) && loader != null) {
            val pictures = mPictures
            val position = mImgIndex
            var feedInfo: FeedInfo? = null
            if (!DataChecks.isCollectionEmpty(pictures)) {
                feedInfo = FeedInfo()
                feedInfo.images = ConcurrentHashMap(3)
                feedInfo.stayTimer = Timer2()
                feedInfo.contentTypeSeid = null
                for (i in 0 until pictures!!.size) {
                    val model = pictures[i]
                    val pic = FeedInfo.ImageInfo2()
                    pic.url = model.url
                    // Takes url, then saveUrl, then path, so each entry gets the first non-empty
                    // of the three.
                    if (TextUtils.isEmpty(pic.url)) {
                        pic.url = model.saveUrl
                        if (TextUtils.isEmpty(pic.url)) {
                            pic.url = model.path
                        }
                    }
                    // Only the starting page is marked entered. For example, with mImgIndex 2 and
                    // five images, only images[2] has entered true.
                    pic.entered = position == i
                    feedInfo.images[i] = pic
                    DebugLog.info("scian", "[" + i + ":" + pic.hashCode() + "]:create")
                }
            }
            if (feedInfo != null) {
                feedInfo.contentTypeSeid = bizModel
                feedInfo.contentId = bizId
                feedInfo.pageFrom = bizType
                val session = loader!!
                // Clears the session again so the new feedInfo starts with no trackers. A tracker
                // for the start position is then created and made current.
                session.trackers.clear()
                session.feedInfo?.let { info ->
                    info.images.clear()
                    session.feedInfo = null
                }
                session.currentTracker = null
                session.previousTracker = null
                session.feedInfo = feedInfo
                feedInfo.seid = UUID.randomUUID().toString()
                feedInfo.extraParams = HashMap<Any?, Any?>()
                val tracker = session.createTracker(position)
                session.trackers[position] = tracker
                session.currentTracker = tracker
                // These extra params copy contentTypeSeid and contentId, so they must be written
                // after those fields are set above.
                feedInfo.extraParams["s2"] = feedInfo.contentTypeSeid
                feedInfo.extraParams["ref_id"] = feedInfo.contentId
            }
        }

        topMaskView = findViewById(R.id.top_shadow)
        bottomMaskView = findViewById(R.id.bottom_shadow)

        // The back and save buttons are made fully transparent on every bind; their visibility is
        // set further down depending on the mode.
        backButton = findViewById<View>(R.id.back_btn)?.apply {
            setOnClickListener(this@ImageBrowserLayout)
            alpha = 0f
        }

        // top index text
        if (indexText == null) {
            indexText =
                findViewById<TextView>(R.id.image_browser_top).apply {
                    alpha = 0f
                }
        }
        saveButton = findViewById<TextView>(R.id.image_browser_save_btn)?.apply {
            setOnClickListener(this@ImageBrowserLayout)
            alpha = 0f
        }

//        "float_layout_container" in the layout
        if (bottomBarContainer == null) {
            bottomBarContainer = findViewById(R.id.float_layout_container)
        }

//        拖拽
        pullDownLayout.setHandler(PullDownNoopListener())
        pullDownLayout.setListener(ImageBrowserPullDownListener(this))

        // Taps on the layout itself go to CloseClickListener.
        setOnClickListener(CloseClickListener(this))
        // Runs before the adapter is set, using the new mPictures size and mImgIndex. It requires
        // indexText to be found, because updateIndexText asserts it non-null.
        updateIndexText()

//        控制器
        if (controller == null) {
            controller = BrowserBridge(this)
        }

        val act = activity
        if (browserAdapter == null) {
            // Created once. Its paused flag follows isTransitioning, and it holds the context
            // through a WeakReference.
            browserAdapter = ImageBrowserPageAdapter().apply {
                zoomEnabled = true
                fitToScreen = true
                inflater = LayoutInflater.from(act)
                isPaused = isTransitioning
                contextRef = WeakReference<Context>(act)
                browserCallback = this@ImageBrowserLayout
            }
        }
        // Re-pointed on every bind so the adapter uses the current session, which reset may have
        // replaced.
        browserAdapter?.callbackCache = loader

        val pictures = mPictures
        val src = mViewInfoList
        val dest = mImagePreviewInfoList
        val progress = controller
        val index = mImgIndex

        if (viewPager == null) {
            viewPager = findViewById<ImageBrowserViewPager>(R.id.image_browser_viewPager).apply {
                // Keeps one page on each side of the current page alive.
                offscreenPageLimit = 1
                setDragListener(this@ImageBrowserLayout)
                addOnPageChangeListener(this@ImageBrowserLayout)
            }

        }

        // Comment mode needs an explore bizModel and a non-empty comment_id in bizParams. An
        // explore bizModel without comment_id skips both branches, so the buttons keep their
        // previous visibility.
        if (TextUtils.equals(bizModel, "explore_new")
            || TextUtils.equals(bizModel, "explore_new_detail")
        ) {
            bizParams?.getString("comment_id")?.let {
                if (!TextUtils.isEmpty(it)) {
                    val ratio = 0.23
                    // Each mask gets 23% of the content height; for example, 2000 px of content
                    // gives 460 px masks.
                    val maskHeight = (ScreenHelper.getContentHeight(context) * ratio).toInt()
                    // layoutParams is assigned back after editing so the view applies the new
                    // height.
                    topMaskView!!.layoutParams.apply {
                        height = maskHeight
                    }.also {
                        topMaskView!!.layoutParams = it
                    }
                    bottomMaskView!!.layoutParams.apply {
                        height = maskHeight
                    }.also {
                        bottomMaskView!!.layoutParams = it
                    }

                    // Hides the save button and the container's old content, then refills the
                    // container with a new ImageBrowserBottomBar that fills it.
                    saveButton?.visibility = View.GONE
                    bottomBarContainer?.visibility = View.GONE

                    val bottomBar = ImageBrowserBottomBar(act!!).apply {
                        mS2 = this@ImageBrowserLayout.bizModel
                        setListener(ContentExpandListener(this@ImageBrowserLayout, this))
                    }
                    bottomBarContainer?.removeAllViews()
                    bottomBarContainer?.addView(
                        bottomBar,
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    //拉评论
                    val extraParams = HashMap<String, String>()
                    extraParams["comment_id"] = it
                    bottomBar.let { bar ->
                        val binder = UserCardBinder(this@ImageBrowserLayout, bar)
                        // The request URL starts from a fixed endpoint. comment_id and layout_v
                        // are added to it, and then the common params.
                        val url = StringBuilder("https://cards.example/views_discovery/3.0/discovery_new")
                        // resolve the card layout version sent with the request
                        var themeName = LayoutFetcher.getLayoutName("CARD_BASE_NAME")
                        if (TextUtils.isEmpty(themeName)) {
                            themeName = LayoutFetcher.getLayoutName("CARD_BASE_NAME")
                        }
                        synchronized(LayoutFetcher::class.java) {
                            if (TextUtils.isEmpty(themeName)) {
                                val exception = CardRuntimeException(" getCacheTheme() name is null")
                                themeName = LayoutFetcher.getLayoutName("CARD_BASE_NAME")
                            }
                            ThemeCacheLoader.getCachedTheme(themeName!!, false)
                        }
                        // layout_v comes from the cached CARD_BASE_NAME layout version. Without a
                        // cache entry, or when that version is empty, the fixed fallback 154.2 is
                        // sent.
                        val layout: String? = if (TextUtils.isEmpty("CARD_BASE_NAME")) {
                            null
                        } else {
                            val layoutInfo = LayoutFetcher.layoutCache["CARD_BASE_NAME"]
                            if (layoutInfo != null) layoutInfo.version else "154.2"
                        }
                        // Copies the params into a LinkedHashMap, which keeps comment_id ahead of
                        // layout_v, before handing them to UrlParamUtils with the URL builder.
                        LinkedHashMap(extraParams).let {
                            it["layout_v"] = if (TextUtils.isEmpty(layout)) "154.2" else layout!!
                            UrlParamUtils.replaceOrAppendParams(
                                url,
                                it
                            )
                        }
                        UrlAppendCommonParamTool.appendCommonParamsSafe(url.toString(), act, 3).also {
                            val commentUrl = it.toString()
                            // A network-only GET with timeout values 10000, 10000 and 1000 and one
                            // retry. Automatic params are disabled because common params were
                            // appended explicitly above. The response string reaches the binder
                            // through CardResponseListener.
                            Request.RequestBuilder<String>().run {
                                url(commentUrl)
                                method(Request.Method.GET)
                                cacheMode(Request.CACHE_MODE.ONLY_NET, null, 0L)
                                timeOut(10000, 10000, 1000)
                                retry(1)
                                disableAutoAddParams()
                                build(String::class.java)
                            }.sendRequest(CardResponseListener(binder))
                        }
                    }
                }
            }
        } else {
            // Outside comment mode, a custom layer hides all chrome; otherwise the buttons are
            // made visible but start transparent.
            if (isCustomLayer) {
                topMaskView?.visibility = View.GONE
                bottomMaskView?.visibility = View.GONE
                indexText?.visibility = View.GONE
                saveButton?.visibility = View.GONE
                backButton?.visibility = View.GONE
            } else {
                saveButton?.apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                }
                indexText?.apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                }
                backButton?.apply {
                    visibility = View.VISIBLE
                    alpha = 0f
                }
            }
        }

        // Must run after the adapter, pager and controller exist, because it attaches the adapter
        // to the pager and selects mImgIndex.
        browserAdapter!!.apply {
            isPaused = isTransitioning
            // The models must be set before the page count is read below, because that count sizes
            // imageSizes.
            models = pictures
            this.progress = progress

            val callback = ImageBrowserResultCallback(this)
            verticalThreshold = index
            // Each bind builds fresh animation state: no drag offset, not animating, and this
            // bind's start and target view info and start index.
            val helper = ImageAnimationHelper()
            helper.animating = false
            helper.skipAnimation = false
            helper.animationRunning = false
            helper.dragOffsetX = 0f
            helper.dragOffsetY = 0f
            helper.contextRef = WeakReference<Context>(act)
            helper.imageLocations = src
            helper.imageConfigs = dest
            helper.currentIndex = index
            helper.listener = callback
            helper.imageSizes = ArrayList<ImageAnimationHelper.ImageSize>()
            // Adds one zero-sized entry per page. The count comes from the callback's target,
            // which the cast requires to be an ImageBrowserPageAdapter.
            for (i in 0 until (callback.target as ImageBrowserPageAdapter).count) {
                helper.imageSizes.add(ImageAnimationHelper.ImageSize(0, 0))
            }
            val screenWidth = ScreenUtils2.getScreenSize().x
            // maxRatio is screen height over width; for example, 2340 / 1080 is about 2.17 on a
            // portrait screen.
            helper.maxRatio = ScreenUtils2.getScreenSize().y.toFloat() / screenWidth
            state = helper
            // Skips the enter animation unless the adapter is paused for a transition.
            helper.skipAnimation = !isPaused

            fitToScreen = this@ImageBrowserLayout.fitToScreen
            // The adapter is attached before currentItem is set, so the pager can move straight to
            // mImgIndex.
            viewPager!!.adapter = this
            notifyDataSetChanged()
            viewPager!!.currentItem = mImgIndex

            updateIndexText()

            // Starts the stay timer and posts task 0 to the session handler, but only when the
            // session has feedInfo.
            loader?.let { session ->
                session.feedInfo?.let { info ->
                    info.stayTimer?.startTime = System.currentTimeMillis()
                    session.handler?.post(TaskRunnable(session, 0))
                }
            }

            // ViewPager does not dispatch onPageSelected when the current item is already 0, so a
            // PageSelectRunnable is posted to this view's queue for that case.
            if (mImgIndex == 0) {
                post(PageSelectRunnable(this@ImageBrowserLayout))
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(this, FaceCallbackWrapper(this))
    }

    /**
     * Reports the click, shows a loading dialog, then saves the current picture through
     * ImageSaveUtil, and SaveCallback receives the result. With mImgIndex at -1 or out of range,
     * the path stays empty.
     */
    fun saveImage() {
        loader?.reportViewPic("click_save_feed_pic")

        var path: String? = ""
        if (mImgIndex > -1 && mImgIndex < mPictures!!.size) {
            path = mPictures!![mImgIndex].url
        }
        val act = activity
        // The shared dialog slot is replaced under the PlayRecordAdapter class lock. Any earlier
        // dialog is dismissed first, and a new one is shown only for an activity that is neither
        // finishing nor destroyed.
        synchronized(PlayRecordAdapter::class.java) {
            PlayRecordAdapter.dismissLoadingDialog()
            if (act != null && !act.isFinishing && !act.isDestroyed) {
                val dialog = SmallLoadingDialog(act)
                PlayRecordAdapter.sLoadingDialog = dialog
                dialog.show("正在保存")
            }
        }
        val bizParams = HashMap<String, String>()
        bizParams["biz_name"] = "biz_interact"
        bizParams["module_name"] = "photo"
        val config = ImageSaveUtil.Config().apply {
            sceneType = "comment"
            setBizParams(bizParams)
            // An existing local file is passed as filePath. Anything else, including an empty or
            // null path, is passed as fileUrl.
            if (path?.let { File(it).isFile } == true)
                filePath = path
            else
                fileUrl = path
        }
        ImageSaveUtil.saveImage(activity, config, SaveCallback(this@ImageBrowserLayout))
    }

    /**
     * Shows the 1-based position over the total; for example, mImgIndex 2 of 5 gives 3/5. A single
     * picture, an empty list, hideIndex or a custom layer hides it. Requires indexText to be set.
     */
    fun updateIndexText() {
        if (!hideIndex && !isCustomLayer) {
            if (!DataChecks.isCollectionEmpty(mPictures) && mPictures!!.size > 1) {
                indexText!!.visibility = View.VISIBLE
                indexText!!.text = "${(1 + mImgIndex).toString()}/${mPictures?.size}"
            } else {
                indexText!!.visibility = View.GONE
            }
        } else {
            indexText!!.visibility = View.GONE
        }
    }

    override fun onAspectRatioChange(ratio: Float) {
        // The adapter refresh is posted to the view's message queue rather than run inside the
        // callback.
        post { browserAdapter?.notifyDataSetChanged() }
    }

    /**
     * The save button saves the current image; the back button tears the browser down through
     * reset.
     */
    override fun onClick(view: View) {

        if (R.id.image_browser_save_btn == view.id) {
            saveImage()
        } else if (R.id.back_btn == view.id) {
            reset()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        DebugLog.debug("ImageBrowserLayout", "onPageScrollStateChanged: state = $state")
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        DebugLog.debug(
            "ImageBrowserLayout",
            "onPageScrolled: position = $position positionOffset = $positionOffset positionOffsetPixels = $positionOffsetPixels"
        )
    }

    /**
     * Reuses the tracker stored for this position, or creates and stores one, then posts it to the
     * session handler. Nothing is tracked while the session has no feedInfo.
     */
    override fun onPageSelected(position: Int) {
        DebugLog.debug("ImageBrowserLayout", "onPageSelected position = $position")
        loader?.let { session ->
            val trackers = session.trackers
            if (session.feedInfo != null) {
                var tracker = trackers[position]
                if (tracker == null) {
                    tracker = session.createTracker(position)
                    trackers[position] = tracker
                }
                session.handler?.post(TrackRunnable(session, tracker))
            }
        }
        // Only an actual change of page refreshes skipAnimation and reports a slide; selecting the
        // index already shown skips both.
        if (mImgIndex != position) {
            browserAdapter!!.state?.skipAnimation = !browserAdapter!!.isPaused
            loader?.reportViewPic("slide_viewing_pic")
        }

        // mImgIndex is updated last so that the comparison above sees the previous page.
        mImgIndex = position
        updateIndexText()
    }

}
