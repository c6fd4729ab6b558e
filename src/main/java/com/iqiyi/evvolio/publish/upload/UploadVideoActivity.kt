/*
 * Drives a publish screen where the user writes a description of up to 200 characters, picks a
 * creation statement from a horizontal list, sees a risk warning and can change the video cover.
 * bindViews wires the views and registers the activity as click and text listener, setupWindow
 * requests an upload token and fills the statement list, and onViewsReady paints the backgrounds.
 * Text edits and gallery events flow into shared fields (description, coverPath, videoWidth,
 * videoHeight) that decide the button look, the validation toasts and the video area size.
 * Keyboard and layout changes post a refresh to the root view, and adjustVideoLayout does the
 * sizing; subclasses supply onSubmit and the default statement.
 */
package com.iqiyi.evvolio.publish.upload

import publish.api.UploadTokenResponseData
import app.publish.ui.CallbackHolder
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import publish.api.AccessTokenRequest
import app.publish.ui.BasePublishActivity
import com.iqiyi.interact.wechat.setting.fragment.ActionRunnable
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.GalleryActivity
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.manager.RequestConfigurer
import debug.DebugLog
import app.display.DensityUtils
import app.events2.EventBusHelper
import app.graphics.ColorUtils2
import app.upload.model.VideoUploadExtraInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import text.ViewUtils2
import kotlin.math.roundToInt

/**
 * 上传视频发布页：视频封面预览 + 作品简介 + 创作声明 + 风险提示 +「发 布」按钮。
 */
open class UploadVideoActivity : BasePublishActivity(), TextWatcher {

    /**
     * Views below are looked up once in bindViews and stay null if the layout lacks the id, so
     * every use goes through safe calls.
     */
    var publishBtn: TextView? = null
    var editText: EditText? = null
    var videoCover: QiyiDraweeView? = null
    private var inputLayout: View? = null
    var videoLayout: View? = null
    private var textCount: TextView? = null
    private var modifyCoverBtn: TextView? = null
    private var videoLayoutBottomBg: View? = null
    var previewBtn: ImageView? = null
    var topicLayout: View? = null
    var topicNameView: TextView? = null
    private var statementList: RecyclerView? = null
    var statementLeftFade: View? = null
    private var riskWarningLayout: View? = null
    private var riskWarningSelected: TextView? = null
    private var statementLayout: View? = null
    /**
     * Path of the image picked as the new cover in the gallery; stays null until a non-video image
     * comes back.
     */
    var coverPath: String? = null
    /**
     * Pixel size from the last setVideoSize call; zero means unknown, which adjustVideoLayout
     * treats as the portrait default.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    /**
     * Makes the "title" pingback fire only on the first edit after the activity is created.
     */
    private var textEdited: Boolean = false

    // 相册来源标识，按页面实例区分
    val gallerySourceSelectVideo = "${hashCode()}:GALLERY_SOURCE_SELECT_VIDEO"
    /**
     * Each source string is prefixed with this instance's hashCode, so onGalleryEvent ignores
     * gallery events that were started by another page instance.
     */
    val gallerySourceModifyCover = "${hashCode()}:GALLERY_SOURCE_MODIFY_COVER"
    val gallerySourceVideoPreviewModifyCover = "${hashCode()}:GALLERY_SOURCE_VIDEO_PREVIEW_MODIFY_COVER"

    /**
     * Character limit shared by the counter text, its colour change and the truncation in
     * updateTextCount.
     */
    private val maxLength = 200

    /**
     * The statement that gates publishing: onClick and updateSubmitButton treat an empty value as
     * "no statement chosen". It is only filled from getDefaultDescription in setupWindow.
     */
    var description: String = ""

    // 创作声明选项
    private val creationStatements = listOf(
        VideoUploadExtraInfo("1", "含AI生成内容"),
        VideoUploadExtraInfo("2", "含虚构演绎内容"),
        VideoUploadExtraInfo("4", "内容含营销信息"),
        VideoUploadExtraInfo("6", "内容为转载"),
        VideoUploadExtraInfo("5", "个人观点、仅供参考"),
        VideoUploadExtraInfo("0", "内容无需标注"),
    )

    /**
     * Risk code field; nothing in this class reads or writes it after the empty initial value.
     */
    var selectedRiskCode: String = ""

    // 风险提示选项
    private val riskWarnings = listOf(
        VideoUploadExtraInfo("0", "内容可能引人不适，请谨慎观看"),
        VideoUploadExtraInfo("1", "内容含有高危险行为，请勿模仿"),
        VideoUploadExtraInfo("2", "请理性适度消费"),
        VideoUploadExtraInfo("3", "未成年人请在监护人指导下浏览"),
        VideoUploadExtraInfo("", "无"),
    )

    /**
     * Runs the base binding first, then caches the views. Publish, modify cover, preview and the
     * video area all share onClick, which tells them apart by reference.
     */
    override fun bindViews() {
        super.bindViews()

        publishBtn = findViewById(R.id.publish_btn)
        editText = findViewById(R.id.edit_text)
        videoCover = findViewById(R.id.video_cover)
        inputLayout = findViewById(R.id.input_layout)
        videoLayout = findViewById(R.id.video_layout)
        textCount = findViewById(R.id.txt_count)
        modifyCoverBtn = findViewById(R.id.btn_modify_cover)
        previewBtn = findViewById(R.id.preview_btn)
        videoLayoutBottomBg = findViewById(R.id.video_layout_bottom_bg)
        topicLayout = findViewById(R.id.topic_layout)
        topicNameView = findViewById(R.id.topic_name)
        statementList = findViewById(R.id.rv_upload_statement)
        statementLeftFade = findViewById(R.id.view_statement_left_fade)
        riskWarningLayout = findViewById(R.id.risk_warning_layout)
        riskWarningSelected = findViewById(R.id.tv_risk_warning_selected)
        statementLayout = findViewById(R.id.statement_layout)

        publishBtn?.setOnClickListener(this)
        modifyCoverBtn?.setOnClickListener(this)
        previewBtn?.setOnClickListener(this)
        videoLayout?.setOnClickListener(this)

        // Hooks this activity's TextWatcher methods to the input; onDestroy removes the same
        // listener.
        editText?.addTextChangedListener(this)

    }

    override fun getLayoutId() = R.layout.activity_nd_publish_upload_work

    /**
     * Starts the upload token request, then sets the counter, rounded cover corners and button
     * state from the current text before the default statement is known. So the button starts
     * disabled even when a subclass supplies a default.
     */
    override fun setupWindow() {
        super.setupWindow()

        DebugLog.debugFormat("UploadTokenManager", "fetch token")
        @Suppress("UNCHECKED_CAST")
        AccessTokenRequest(0).requestGet(RequestConfigurer(0) as CallbackHolder<UploadTokenResponseData>.() -> Unit)

        updateTextCount(editText?.text)
        videoCover?.let { ViewUtils2.clipToRoundedCorners(8f, it) }

        updateSubmitButton()

        // The default is read once and used both for description and as the adapter's initially
        // checked item, so the two agree at start.
        val defaultDescription = getDefaultDescription()
        defaultDescription?.let {
            description = it
        }

        statementList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        statementList?.adapter = StatementAdapter(
            statements = creationStatements,
            checkedDescription = defaultDescription,
            onSelected = ::handleCreationStatementSelected,
        )
        // The scroll listener gets the activity itself, as statementLeftFade is public.
        statementList?.addOnScrollListener(UploadScrollListener(this))
        // Tapping the risk row selects the first warning, unless the adapter's checked statement
        // is the "0" (no label needed) option, in which case the row does nothing.
        riskWarningLayout?.setOnClickListener {
            if ((statementList?.adapter as? StatementAdapter)?.getCheckedDescription() != marked_no_needed) {
                DebugLog.debugFormat(TAG, "select ${riskWarnings.firstOrNull()?.info} as final value")
                riskWarningSelected?.text = riskWarnings.firstOrNull()?.info.orEmpty()
            }
        }

        // Registered here and removed in onDestroy before super, so it does not outlive the
        // activity's views.
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Builds the rounded backgrounds in code: a tinted input box with 6dp corners, a cover button
     * with a 0.5dp stroke and 16dp corners, and a bottom-to-top gradient over the video with 8dp
     * corners.
     */
    override fun onViewsReady() {
        inputLayout?.apply {
            background = GradientDrawable().apply {
                setColor(ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, "#0DFFFFFF")))
                cornerRadius = DensityUtils.dipToPxFloat(this@UploadVideoActivity, 6f)
            }
        }

        modifyCoverBtn?.apply {
            background = GradientDrawable().apply {
                setColor(ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, "#1A000000")))
                setStroke(
                    DensityUtils.dipToPx(this@UploadVideoActivity, 0.5f),
                    ColorUtils2.parseColorOrDefault(0, "#BFFFFFFF")
                )
                cornerRadius = DensityUtils.dipToPxFloat(this@UploadVideoActivity, 16f)
            }
        }

        videoLayoutBottomBg?.apply {
            background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.BOTTOM_TOP
                colors = intArrayOf(ColorUtils2.parseColorOrDefault(0, "#6601050D"), 0)
                cornerRadius = DensityUtils.dipToPxFloat(this@UploadVideoActivity, 8f)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is needed for onGalleryEvent to receive gallery results; it is undone in
        // onDestroy.
        EventBusHelper.getInstance().register2(this)
        PingbackMaker.act("22", "video_upload", "", "", null).send()
    }

    override fun onDestroy() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroy()

        editText?.removeTextChangedListener(this)

        EventBusHelper.getInstance().unregister2(this)
    }

    override fun onResume() {
        super.onResume()
        // The 200 ms delay gives the window time to attach before focus is requested;
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        editText?.postDelayed({
            // 聚焦输入框并弹出软键盘
            editText?.let { input ->
                input.requestFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 200L)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 文本改变
    }

    /**
     * Each edit, including the setText inside updateTextCount's truncation, refreshes the counter
     * and the publish button.
     */
    override fun afterTextChanged(s: Editable?) {
        if (!textEdited) {
            textEdited = true
            PingbackMaker.act("22", "video_upload", "", "title", null).send()
        }
        updateTextCount(s)
        updateSubmitButton()
    }

    /**
     * Views are told apart by identity. Anything not handled here falls through to the base class.
     */
    override fun onClick(v: View?) {
        if (v === publishBtn) {
            // 发布按钮
            PingbackMaker.act("20", "video_upload", "", "sent", null).send()

            // Empty text and empty description give three distinct toasts; onSubmit runs only when
            // both are filled.
            val isTitleEmpty = editText?.text.isNullOrEmpty()
            val isNoSelectStatement = description.isEmpty()
            if (isTitleEmpty && isNoSelectStatement) {
                ToastUtils.defaultToast(this, "请输入作品简介和选择创作声明")
                return
            }
            if (!isTitleEmpty && isNoSelectStatement) {
                ToastUtils.defaultToast(this, "请选择创作声明")
                return
            }
            if (isTitleEmpty && !isNoSelectStatement) {
                ToastUtils.defaultToast(this, "请输入作品简介")
                return
            }

            onSubmit()

        } else if (v === modifyCoverBtn) {
            PingbackMaker.act("20", "video_upload", "", "change_pic", null).send()

            // Cover picker setup: video MIME list empty, images limited to 360–2000 px per side,
            // and the same source string as the preview config so results return to the
            // modify-cover branch of onGalleryEvent.
            val galleryConfig = GalleryConfig(
                sourcePage = gallerySourceModifyCover,
                takePhotoConfig = GalleryConfig.TakePhotoConfig(true, true),
                videoConfig = GalleryConfig.VideoConfig(
                    allowVideoMimeType = ArrayList(),
                ),
                imageConfig = GalleryConfig.ImageConfig(
                    imageMinWidth = 360,
                    imageMinHeight = 360,
                    imageMaxWidth = 2000,
                    imageMaxHeight = 2000,
                ),
                previewConfig = GalleryConfig.PreviewConfig(
                    gallerySourceModifyCover,
                    bottomBtnText = "使用封面"
                ),
                tipConfig = GalleryConfig.TipConfig(
                    topTip = "仅支持360-2000像素的图片"
                ),
                statisticsConfig = GalleryConfig.StatisticsConfig(s2 = "video_upload")
            )

            val intent = Intent(this, GalleryActivity::class.java)
            intent.putExtra("galleryConfig", galleryConfig)
            startActivity(intent)
        } else if (v === closeIcon) {
            PingbackMaker.act("20", "video_upload", "", "close", null).send()

            val text = editText?.text
            if (!text.isNullOrEmpty()) {
                showLeaveConfirmDialog(null)
            } else {
                finish()
            }
        } else super.onClick(v)
    }

    /**
     * 用户点击发布按钮且校验通过后调用，由子类实现提交。
     */
    protected open fun onSubmit() {}

    /**
     * 默认选中的创作声明，子类可覆写。
     */
    protected open fun getDefaultDescription(): String? = null

    /** 创作声明选中回调；未选内容不更新。 */
    private fun handleCreationStatementSelected(statement: VideoUploadExtraInfo?) {
        // A null selection, for example an unchecked item, leaves the risk text as it was.
        if (statement == null) {
            return
        }
        DebugLog.debugFormat(TAG, "select ${statement.info} as temp info")
        // Choosing the "0" statement clears the risk text. Any other statement sets it to the
        // first risk warning.
        if (statement.id == marked_no_needed) {
            riskWarningSelected?.text = ""
        } else {
            // 选择创作标注的时候, 选择默认的风险提示
            riskWarningSelected?.text = riskWarnings.firstOrNull()?.info.orEmpty()
        }
    }

    override fun onBackPressed() {
        val text = editText?.text
        if (!text.isNullOrEmpty()) {
            showLeaveConfirmDialog(null)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 处理相册返回的事件：修改封面，以及预览页底部按钮点击。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onGalleryEvent(event: GalleryEvent) {
        // Only the first media item is used. Events whose source matches neither branch are
        // ignored.
        val media = event.mediaEntity.getOrNull(0)
        when (event.source) {
            gallerySourceModifyCover -> {
                // Video items are rejected because only a still image can serve as the cover.
                if (
                    media == null
                    || media.isVideo
                ) {
                    return
                }

                coverPath = media.absolutePath
                videoCover?.let {
                    ViewUtils2.setImageFromPath(it, media.absolutePath)
                }

                // Passes the image's size on to the video area sizing, so the cover's aspect
                // drives the portrait or landscape layout.
                setVideoSize(media.width, media.height)

            }

            gallerySourceVideoPreviewModifyCover -> {
                if (event.type === GalleryEvent.EventType.PREVIEW_BOTTOM_CLICK) {
                    // Runs the action 100 ms later on the root view, only for the preview page's
                    // bottom-button event.
                    rootView?.postDelayed(ActionRunnable(this, 1), 100L)
                }
            }
        }
    }

    /**
     * Stores the size and sets the input height to 44dp when the media is portrait (width <
     * height), 77dp otherwise including square. It then posts a refresh so the layout is
     * recomputed after this frame.
     */
    fun setVideoSize(
        width: Int,
        height: Int,
    ) {
        videoWidth = width
        videoHeight = height

        val editTextHeight = if (width < height) {
            DensityUtils.dipToPx(this, 44f)
        } else {
            DensityUtils.dipToPx(this, 77f)
        }
        (editText?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.height = editTextHeight
            editText?.layoutParams = it
        }

        rootView?.post(ActivityRefreshRunnable(this))
    }


    /**
     * Created with the property, so the same instance is added in setupWindow and removed in
     * onDestroy.
     */
    private val globalLayoutListener = LayoutRefreshListener(this)

    /**
     * Saves the visibility flag before posting, so the posted refresh reads the new value.
     */
    override fun onKeyboardShowing(showing: Boolean) {
        keyboardVisible = showing
        rootView?.post(ActivityRefreshRunnable(this))
    }

    override fun onKeyboardHeightChanged(keyboardHeight: Int) {
        super.onKeyboardHeightChanged(keyboardHeight)
        rootView?.post(ActivityRefreshRunnable(this))
    }

    /**
     * Counts characters clamped to the limit and colours only the number before the slash.
     * Example: 205 characters gives "200/200", index 3, so span 0..3 gets the limit colour; the
     * text is then cut to 200 with the cursor at the end. That setText re-enters afterTextChanged
     * with 200 characters, where no truncation happens again.
     */
    private fun updateTextCount(s: Editable?) {
        s?.let {
            val oldText = it.length.coerceAtMost(maxLength)
            val content = "$oldText/$maxLength"
            val index = content.indexOf('/')
            val spannable = SpannableString(content)

            val color = if (oldText >= maxLength) {
                ColorUtils2.parseColorOrDefault(0, "#F42C5E")
            } else {
                ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF")
            }
            spannable.setSpan(ForegroundColorSpan(color), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textCount?.text = spannable

            if (it.length > maxLength) {
                ToastUtils.defaultToast(this, "最多可输入${maxLength}字")
                val newText = it.take(maxLength)
                editText?.setText(newText)
                editText?.setSelection(newText.length)
            }
        }
    }

    /**
     * Only changes the look; publishing is still checked separately in onClick.
     */
    private fun updateSubmitButton() {
        val hasTitle = !editText?.text.isNullOrEmpty()
        val hasDescription = description.isNotEmpty()
        if (hasTitle && hasDescription) {
            publishBtn?.setBackgroundResource(R.drawable.bg_nd_publish_publish_btn)
            publishBtn?.setTextColor(ColorUtils2.parseColorOrDefault(0, "#F2000000"))
        } else {
            publishBtn?.setBackgroundResource(R.drawable.nd_publish_publish_btn_bg_disable)
            publishBtn?.setTextColor(ColorUtils2.parseColorOrDefault(0, "#4DFFFFFF"))
        }
    }

    /**
     * 键盘弹起时，按可见区域和视频宽高比调整视频区域的尺寸。
     */
    private fun adjustVideoLayout() {
        // Stops when a required view is missing. If the parent has no width yet, it retries after
        // the next layout pass.
        val videoLayout = videoLayout ?: return
        val riskWarningLayout = riskWarningLayout ?: return
        val parent = videoLayout.parent as? View ?: return
        val parentWidth = parent.width
        if (parentWidth <= 0) {
            parent.post { adjustVideoLayout() }
            return
        }

        val visibleFrame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        var targetHeight = visibleFrame.bottom
        // Sizing happens only while the keyboard is showing and the status bar height is known;
        // otherwise the current params are kept.
        if (keyboardVisible && statusBarHeight > 0) {
            val riskWarningLocation = IntArray(2)
            riskWarningLayout.getLocationOnScreen(riskWarningLocation)
            // If the risk row would fall below the visible frame, the usable bottom is pulled up
            // by the status bar height, but not above the frame top.
            if (riskWarningLocation[1] + riskWarningLayout.height > targetHeight) {
                targetHeight = (targetHeight - statusBarHeight).coerceAtLeast(visibleFrame.top)
            }

            val videoLayoutLocation = IntArray(2)
            videoLayout.getLocationOnScreen(videoLayoutLocation)
            val reservedTop = videoLayoutLocation[1]

            val riskWarningLocationForBottom = IntArray(2)
            riskWarningLayout.getLocationOnScreen(riskWarningLocationForBottom)
            val reservedBottom = riskWarningLocationForBottom[1] + riskWarningLayout.height
            val videoBottom = videoLayout.height + reservedTop
            // Space below the video is measured from the risk row's bottom. While the video area
            // is 24dp or less, it is estimated from the input, statement (44dp if missing) and
            // risk heights plus 15dp.
            val videoBottomSpace = if (videoLayout.height > DensityUtils.dipToPx(this, 24f)) {
                (reservedBottom - videoBottom).coerceAtLeast(0)
            } else {
                // 视频区域尚未撑开时，按下方各区域高度估算
                val contentSpace = (inputLayout?.height ?: 0) +
                    (statementLayout?.height ?: DensityUtils.dipToPx(this, 44f)) +
                    riskWarningLayout.height +
                    DensityUtils.dipToPx(this, 15f)
                contentSpace
            }

            // Portrait media gets a 146dp floor and anything else an 80dp floor; 246dp caps the
            // height before the width check.
            val minHeight = if (videoWidth < videoHeight) {
                DensityUtils.dipToPx(this, 146f)
            } else {
                DensityUtils.dipToPx(this, 80f)
            }
            val maxFullVideoHeight = DensityUtils.dipToPx(this, 246f)
            val maxHeightByVisibleSpace = (targetHeight - reservedTop - videoBottomSpace).coerceAtLeast(minHeight)

            // Base aspect is 278:373 for portrait or unknown size and 546:307 for known landscape
            // or square media.
            val (defaultWidth, defaultHeight) = if (videoWidth > 0 && videoHeight > 0 && videoWidth < videoHeight) {
                278f to 373f
            } else if (videoWidth > 0 && videoHeight > 0) {
                546f to 307f
            } else {
                278f to 373f
            }

            // Example at 3x density with parent width 1000 px and portrait media: default height
            // is 1000*373/278 ≈ 1342, floor 438, cap 738. With 600 px of visible room the final
            // height is 600, the scaled width is 600*278/373 ≈ 447, and since that fits, the area
            // becomes 447x600.
            val defaultLayoutHeight = parentWidth * defaultHeight / defaultWidth
            val finalHeight = maxHeightByVisibleSpace
                .coerceAtMost(defaultLayoutHeight.roundToInt().coerceAtLeast(minHeight))
                .coerceAtLeast(minHeight)
            var heightRatio = if (finalHeight <= maxFullVideoHeight) finalHeight else maxFullVideoHeight
            var widthRatio = parentWidth
            val scaledWidth = (heightRatio * defaultWidth / defaultHeight).roundToInt()
            // When the width from the aspect would exceed the parent, the width stays at the
            // parent's and the height goes back to the full-width default.
            if (scaledWidth > parentWidth) {
                heightRatio = defaultLayoutHeight.roundToInt().coerceAtLeast(minHeight)
            } else {
                widthRatio = scaledWidth
            }

            val params = videoLayout.layoutParams as? ConstraintLayout.LayoutParams
            // Params are rewritten only when size or ratio differ, which avoids requesting a new
            // layout on every refresh.
            if (params != null && (
                    params.width != widthRatio
                        || params.height != heightRatio
                        || params.dimensionRatio != null
                    )
            ) {
                // Clearing dimensionRatio lets the fixed width and height apply. The bottom
                // constraints are unset and top, start and end are tied to the parent, so the area
                // hangs from the top, centred horizontally.
                params.dimensionRatio = null
                params.width = widthRatio
                params.height = heightRatio
                params.horizontalBias = 0.5f
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                videoLayout.layoutParams = params
            }
        }
    }

    companion object {
        private const val TAG = "UploadVideoActivity"
        /**
         * The statement and risk id that means no label is needed; choosing it clears the risk
         * text and stops the risk row from setting a warning.
         */
        private const val marked_no_needed = "0"
    }

}
