/*
 * Runs the screen where a user writes a prompt and attaches reference images or videos for
 * text-and-image-to-video creation. The selected materials appear as rows in a
 * SelectedMaterialAdapter, and each can be dropped into the prompt as an image-span label. Picking
 * a local file copies it to cache and uploads it through fileUploadManager under a generated key;
 * a video also uploads its first frame under a second key. Publishing waits for those keys, builds
 * an ImageTextToVideo payload from the rows and the upload results, and sends TriggerAIRequest.
 * When a reEditId is given, the content stays hidden until the work detail arrives, and leaving
 * compares the current state against imageTextToVideo.
 */
package com.iqiyi.evvolio.publish.generate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.publish.ui.BasePublishActivity
import flowbus.EventBus2
import app.graphics.ColorUtils2
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity
import com.iqiyi.evvolio.publish.http.entity.response.MaterialListResponseEntity
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity
import com.iqiyi.evvolio.publish.manager.FileUploadManager
import com.iqiyi.evvolio.publish.manager.PublishStatusDispatcher
import com.iqiyi.evvolio.publish.manager.UploadTokenManager
import com.iqiyi.evvolio.publish.material.MaterialSelectResult
import com.iqiyi.evvolio.publish.util.PublishLimitConfigUtil
import com.iqiyi.evvolio.publish.util.FileUtil
import com.iqiyi.evvolio.publish.util.PublishButtonStyle
import com.iqiyi.evvolio.publish.view.CenteredImageSpan
import com.iqiyi.evvolio.publish.view.SpanEditText
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult
import app.display.DensityUtils
import app.events2.EventBusHelper
import app.zaldaza.ExceptionUtils2
import app.font2.TypefaceLoader
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger
import login.match.KeyboardUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.annotation.RouterMap
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter
import publish.api.WorkDetailRequest
import publish.api.TriggerAIRequest
import publish.api.AccessTokenRequest
import validation.PromptValidator
import app.effects.SimpleAlertDialog
import widget.highlighter
import java.util.UUID

@RouterMap(value = ["nadouai://router/publish/generate_video"], registry = ["6000_6"])
class GenerateVideoActivity : BasePublishActivity() {

    // region .field Views
    var editText: SpanEditText? = null
    private var addPicButton: View? = null
    private var addPicIcon: View? = null
    private var addPicText: View? = null
    private var inputLayout: View? = null
    private var optionsLayout: View? = null
    private var scaleView: TextView? = null
    private var durationView: TextView? = null
    private var bgMusicView: TextView? = null
    /**
     * The enabled state of this button also serves as the "prompt has text" flag that
     * exitIfUnchanged reads.
     */
    private var publishButton: TextView? = null
    var contentView: View? = null
    private var textCountView: TextView? = null
    /**
     * Shows the adapter's rows. Span clicks and new picks scroll it to the matching row or the
     * last row.
     */
    var selectedMaterialView: RecyclerView? = null
    // endregion

    // region .field Data
    var imageTextToVideo: TriggerAIRequestEntity.ImageTextToVideo? = null
    // 是否命中再创作
    var hasReEditData = false
    /**
     * Filled by parseRegistry. A non-empty value puts setupWindow into the loading state and makes
     * onPrepared fetch the work detail.
     */
    private var reEditId: String? = ""
    /**
     * Passed unchanged as the second argument of TriggerAIRequestEntity in doPublish.
     */
    private var extendParam: String? = null
    /**
     * Owns the selected rows. Rows marked through markUploaded are the ones getUnmarkedItems
     * leaves out, and doPublish treats any gap between the two lists as a failed selection.
     */
    var selectedMaterialAdapter: SelectedMaterialAdapter? = null
    /**
     * The cap used by updateTextCounter. Longer text is cut back to this many characters, and the
     * counter switches to the limit colour once it reaches this count.
     */
    private val MaxTextLength = 4000

    // endregion
    // region .field Options
    @JvmField var options = GenerateVideoOptions()
    // endregion

    // region .field Upload
    private val fileUploadManager = FileUploadManager()
    // Cache copies (materials and video covers) made for this page's uploads
    private val tempFilePaths = ArrayList<String>()
    // endregion
    // 正在插入素材 span
    var isUpdatingSpan = false
    // 触发素材选择时输入的 '@' 位置，-1 表示无
    var atTriggerIndex = -1

    // region .method Layout
    override fun getLayoutId(): Int {
        return R.layout.activity_nd_publish_generate_video
    }

    // endregion

    override fun bindViews() {
        // Only the option bar, the publish button and the add button are wired to this activity's
        // onClick here.
        super.bindViews()
        editText = findViewById(R.id.edit_text)
        addPicButton = findViewById(R.id.add_pic_btn)
        addPicIcon = findViewById(R.id.add_pic_icon)
        addPicText = findViewById(R.id.add_pic_text)
        inputLayout = findViewById(R.id.input_layout)
        optionsLayout = findViewById(R.id.options_layout)
        scaleView = findViewById(R.id.scale)
        durationView = findViewById(R.id.duration)
        bgMusicView = findViewById(R.id.bg_music)
        publishButton = findViewById(R.id.publish_btn)
        contentView = findViewById(R.id.content_view)
        textCountView = findViewById(R.id.txt_count)
        selectedMaterialView = findViewById(R.id.selected_material)

        optionsLayout?.setOnClickListener(this)
        publishButton?.setOnClickListener(this)
        addPicButton?.setOnClickListener(this)
    }

    override fun parseRegistry() {
        super.parseRegistry()
        // A missing map entry leaves reEditId null, which is handled the same way as the empty
        // default, as a fresh creation.
        reEditId = registryBean?.bizParamsMap?.get("reEditId")
        extendParam = registryBean?.bizExtendParams?.get("extendParam")
    }

    override fun setupWindow() {
        super.setupWindow()
        // 预拉token
        Logger.d("UploadTokenManager", "fetch token")
        // The upload token is fetched up front and stored in UploadTokenManager. Nothing on this
        // screen waits for the response.
        AccessTokenRequest(0).requestGet { onValue = { _, response -> UploadTokenManager.saveToken(response) } }
        // 初始化已选素材列表
        selectedMaterialAdapter = SelectedMaterialAdapter()
        selectedMaterialView?.adapter = selectedMaterialAdapter
        // The adapter is created on the line above, so the non-null assertion always has a value.
        selectedMaterialView?.addItemDecoration(selectedMaterialAdapter!!.getItemDecoration())
        // Both data changes and the empty state re-run updateAddButtons, which refreshes the hint,
        // the publish button and the add-button alpha together.
        selectedMaterialAdapter?.onDataChangedListener = {
            updateAddButtons()
        }
        selectedMaterialAdapter?.onEmptyStateListener = {
            updateAddButtons()
        }
        // With a null range, insertMaterialSpan first drops a pending '@' trigger and then puts
        // the label at the cursor.
        selectedMaterialAdapter?.onItemClick = { item ->
            insertMaterialSpan(item, null)
        }

        // 字数限制
        updateTextCounter(editText?.text)
        // 更新加号按钮
        updateAddButtons()
        // 刷新右侧发布按钮可用
        updatePublishButton()
        editText?.addTextChangedListener(MentionTextWatcher(this))
        // 监听span点击事件
        editText?.onSpanClick = { _, start, end ->
            // The clicked range carries the label's CenteredImageSpan, whose tag is the row's tagKey.
            val tag = editText?.text?.getSpans(start, end, CenteredImageSpan::class.java)?.firstOrNull()?.tag
            val index = selectedMaterialAdapter?.items?.indexOfFirst { it.tagKey == tag } ?: -1
            if (index >= 0) {
                selectedMaterialView?.scrollToPosition(index)
            }
        }

        // 如果有再创作id 隐藏界面 显示loading
        if (!reEditId.isNullOrEmpty()) {
            // The early return skips refreshOptionLabels. The option bar keeps its layout text
            // until the re-edit data is applied.
            contentView?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            editText?.isEnabled = false
            return
        }

        contentView?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE

        refreshOptionLabels()
    }

    /**
     * The isReEdit argument is not read. Only a non-empty reEditId triggers the work detail
     * request.
     */
    override fun onPrepared(isReEdit: Boolean) {
        // 检查再创作
        if (!reEditId.isNullOrEmpty()) {
            // WorkDetailCallback shows the content, restores materials, prompt and duration, and
            // enables the input again.
            WorkDetailRequest(reEditId).requestGet {
                // hasReEditData is set for every response that reaches onValue, before
                // WorkDetailCallback runs.
                onValue = { code, response ->
                    hasReEditData = true
                    WorkDetailCallback(this@GenerateVideoActivity).invoke(code, response)
                }
            }
        }
    }

    /**
     * Lifts the option bar above the keyboard. The margin is keyboard height plus 15dp minus
     * bottomInset. For example, height 800 px with 15dp = 45 px at density 3 and an inset of 120
     * px gives a margin of 725 px.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        super.onKeyboardHeightChanged(height)
        optionsLayout?.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin =
                height + DensityUtils.dp2px(this@GenerateVideoActivity, 15f) - bottomInset
            setLayoutParams(params)
        }
    }

    override fun onViewsReady() {
        scaleView?.typeface = TypefaceLoader.loadTypeface(this@GenerateVideoActivity, "IQYHT-Regular")
        durationView?.typeface = TypefaceLoader.loadTypeface(this@GenerateVideoActivity, "IQYHT-Regular")

        // The option bar and the add button get identical backgrounds: a fill with 4dp corners and
        // a 0.5dp stroke.
        optionsLayout?.background = GradientDrawable().apply {
            setColor(ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, "#0DFFFFFF")))
            cornerRadius = DensityUtils.dpToPxFloat(this@GenerateVideoActivity, 4f)
            setStroke(DensityUtils.dp2px(this@GenerateVideoActivity, 0.5f), ColorUtils2.parseColorOrDefault(0, "#0EFFFFFF"))
        }
        addPicButton?.background = GradientDrawable().apply {
            setColor(ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, "#0DFFFFFF")))
            cornerRadius = DensityUtils.dpToPxFloat(this@GenerateVideoActivity, 4f)
            setStroke(DensityUtils.dp2px(this@GenerateVideoActivity, 0.5f), ColorUtils2.parseColorOrDefault(0, "#0EFFFFFF"))
        }
        // Runs again once the views are ready, so the add-button alpha reflects the current
        // material count.
        updateAddButtons()
    }

    // region .method Keyboard
    override fun showLimitDialogIfNeeded(after: (() -> Unit)?): Boolean {
        // The caller's after block is not forwarded. The base class receives
        // showMaterialPicker(null) instead. When no limit dialog appears, the input is refocused
        // after 200 ms.
        val shown = super.showLimitDialogIfNeeded {
            showMaterialPicker(null)
        }
        if (!shown) scheduleFocus()
        return shown
    }

    // endregion

    // region .method Click
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back goes through exitIfUnchanged with force, which either opens the leave dialog or
        // falls back to the system back handling. That conditional super call is why the lint
        // check is suppressed.
        exitIfUnchanged(true)
    }

    override fun onClick(v: View?) {
        when (v) {
            optionsLayout -> {
                PingbackMaker
                    .act(
                        "20",
                        "basic_create",
                        "basic_create",
                        "parameter",
                        null
                    )
                    .send()
                if (keyboardVisible) {
                    // 先收起键盘再弹出参数面板
                    KeyboardUtils.hideKeyboard(editText)
                    // The 200 ms delay matches the other keyboard-then-dialog paths in this class:
                    // the add button, showMaterialPicker and scheduleFocus.
                    Handler(Looper.getMainLooper()).postDelayed({
                        GenerateOptionsDialog(
                            this@GenerateVideoActivity,
                            options,
                            { refreshOptionLabels() }, {}
                        ).show()
                    }, 200)
                } else {
                    GenerateOptionsDialog(
                        this@GenerateVideoActivity,
                        options,
                        { refreshOptionLabels() }, {}
                    ).show()
                }
            }

            publishButton -> {
                PingbackMaker
                    .act(
                        "20",
                        "basic_create",
                        "basic_create",
                        "sent",
                        null
                    )
                    .send()
                Logger.d(TAG, "doPublish start")
                //  检测editText有内容，才开始播种
                if (editText?.text.isNullOrEmpty()) {
                    Logger.d(TAG, "doPublish blocked: empty prompt")
                    // Only an empty prompt stops here. A prompt holding only labels passes on to
                    // the character check below.
                    ToastUtils.defaultToast(this, "还没有输入内容哦")
                    return
                }
                //  检测输入框不能只有特殊字符和表情
                if (!PromptValidator.hasCnOrEnChar(editText?.text.toString())) {
                    Logger.d(TAG, "doPublish blocked: prompt has no cn/en chars")
                    val tipDialog = SimpleAlertDialog(
                        this,
                        null,
                        "不支持输入内容全为特殊字符或表情，请输入任一中英文文字",
                        null,
                        "我知道了",
                        null,
                        ColorUtils2.parseColorOrDefault(0, "#FFFFFF"),
                        null,
                        { dialog, _ -> dialog.dismiss() },
                        null,
                        true,
                        null
                    ).dialog
                    if (!tipDialog.isShowing) {
                        tipDialog.show()
                    }
                    return
                }
                // The current epoch milliseconds serve as the publish id. It links this attempt's
                // REQUEST event to its later SUCCESS event.
                val publishId = System.currentTimeMillis().toString()
                Logger.d(TAG, "doPublish request publishId=$publishId")
                //  暂存请求记录
                val requestData = PublishEvent.PublishStatusData(
                    PublishEvent.PublishStatusData.EventType.REQUEST,
                    PublishData(
                        publishType = Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type,
                        publishId = publishId
                    )
                )
                // The REQUEST state goes to the PUBLISH_STATUS flow and to the dispatcher before
                // any upload wait. Listeners therefore see the attempt even if doPublish later
                // stops it.
                EventBus2.getFlow("PUBLISH_STATUS").tryEmit(requestData)
                PublishStatusDispatcher.dispatchPublishStatus(requestData)
                var waitMaterialsText = "参考内容"
                progressDialog?.showMessage("${waitMaterialsText}上传中")
                // 等参考内容上传完成后，才进行播种
                lifecycleScope.launch {
                    doPublish(publishId)
                }.invokeOnCompletion { throwable ->
                    if (throwable != null) {
                        progressDialog?.dismiss()
                    }
                }
            }

            addPicButton -> {
                if (keyboardVisible) {
                    // 先收起键盘再打开素材选择
                    KeyboardUtils.hideKeyboard(editText)
                    // Hides the keyboard, then opens the selector 200 ms later.
                    // openMaterialSelector still checks the limits itself and may only show a
                    // toast.
                    Handler(Looper.getMainLooper()).postDelayed({ openMaterialSelector() }, 200)
                } else {
                    openMaterialSelector()
                }
            }

            closeIcon -> {
                PingbackMaker
                    .act(
                        "20",
                        "basic_create",
                        "basic_create",
                        "close",
                        null
                    )
                    .send()
                // Unlike back, the close icon calls finish directly once nothing has changed,
                // instead of using the system back path.
                exitIfUnchanged(false)
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    // endregion

    // region .method Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PingbackMaker.act("22", "basic_create", "", "", null).send()
        // Pairs with unregister2 in onDestroy. While registered, picker results arrive in
        // onMaterialSelectEvent on the main thread.
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FileUploadManager.log("release")
        // Cancels every upload coroutine of this page, so pending uploads stop with the activity.
        fileUploadManager.scope.cancel()
        EventBusHelper.getInstance().unregister2(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaterialSelectEvent(event: MaterialSelectResult) {
        // Applies the limit rule. A reference video is allowed only while no video is present and
        // images are at most maxI. An image is allowed only with no video and fewer than maxV
        // images, or with one video and fewer than maxI images. For example, with maxV 9 and maxI
        // 4: at 4 images both an image and a video are accepted; at 1 video and 4 images nothing
        // is.
        val data = event.selectedItem
        val videoCount = this.countVideos()
        val imgCount = this.countImages()
        // A negative config value is clamped to 0, which closes that branch of the rule entirely.
        val maxV = kotlin.math.max(PublishLimitConfigUtil.getPublishLimitConfig().basicPublishMaxImageWithoutVideo, 0)
        val maxI = kotlin.math.max(PublishLimitConfigUtil.getPublishLimitConfig().basicPublishMaxImageWithVideo, 0)
        val canPlus = if (isReferenceVideoItem(data)) {
            videoCount < 1 && imgCount <= maxI
        } else {
            // An item that is neither a video nor an image, by the two helpers below, is always
            // rejected.
            isNonVideoItem(data) &&
                ((videoCount == 0 && imgCount < maxV) || (videoCount == 1 && imgCount < maxI))
        }
        if (!canPlus) {
            ToastUtils.defaultToast(this, getSelectionLimitsHint())
            return
        }
        var enqueuedToAdapter = false
        if (data is MediaEntity) {
            // 先加入列表，再在协程中压缩并上传
            val path = data.absolutePath
            if (!path.isNullOrBlank()) {
                // The key is milliseconds plus a random UUID, so two picks in the same millisecond
                // still get distinct keys.
                val key = System.currentTimeMillis().toString() + "_" + UUID.randomUUID()
                // 视频额外上传封面图
                var coverUploadKey: String? = null
                if (data.isVideo) {
                    coverUploadKey =
                        System.currentTimeMillis().toString() + "_" + UUID.randomUUID()
                }
                // The row is added before the copy and upload start, so it shows at once. The
                // upload reports back only through markUploaded on failure.
                val adapter = selectedMaterialAdapter ?: return
                adapter.addItem(data, uploadKey = key)
                lifecycleScope.launch {
                    uploadMaterial(data, key, coverUploadKey)
                }

                enqueuedToAdapter = true
            }
        }
        // 其他素材（无需上传）直接加入列表
        if (!enqueuedToAdapter) {
            // Also reached for a MediaEntity with a blank path. That row is listed without any
            // upload key.
            val adapter = selectedMaterialAdapter ?: return
            adapter.addItem(data)
        }
        // 滚到最新
        selectedMaterialView?.postDelayed({
            val count = selectedMaterialAdapter?.itemCount ?: 0
            if (count > 0) {
                selectedMaterialView?.scrollToPosition(count - 1)
            }
        }, 300)
    }

    /**
     * Copies the file to cache on the IO dispatcher, then enqueues its upload under uploadKey. For
     * videos it also saves the first frame, records the cover key and the frame size on the
     * matching row, and uploads the cover under coverUploadKey. Each failure marks a key through
     * markUploaded, which leaves that row out at publish time.
     */
    private suspend fun uploadMaterial(data: MediaEntity, uploadKey: String, coverUploadKey: String?) {
        // 压缩后交给 FileUploadManager 上传 (the cache copy the other publish pages upload too)
        val localPath = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            FileUtil.saveFileToCache(this@GenerateVideoActivity, data.absolutePath)
        }
        // 压缩失败
        if (localPath == null || localPath.isEmpty()) {
            // A failed copy marks the row at once, since there is nothing to upload.
            runOnUiThread {
                selectedMaterialAdapter?.markUploaded(uploadKey)
            }
            return
        }
        // Recorded in tempFilePaths together with the cover frames made by buildLocalVideoCover.
        tempFilePaths.add(localPath)
        // 1. 入队上传
        fileUploadManager.upload(localPath, data.isVideo, uploadKey) { key, success ->
            // 上传失败时标记该项
            if (!success) {
                selectedMaterialAdapter?.markUploaded(key)
            }
        }
        // 如是视频，同时提取并上传封面
        if (!data.isVideo) {
            return
        }
        val covers = buildLocalVideoCover(data.absolutePath)
        // Without a saved frame the whole video row is marked. buildImageTextToVideoPayload cannot
        // build a video entry without a successful cover result.
        if (covers == null || coverUploadKey == null || coverUploadKey.isEmpty()) {
            runOnUiThread {
                selectedMaterialAdapter?.markUploaded(uploadKey)
            }
            return
        }
        // The second and third values are the cover width and height from buildLocalVideoCover,
        // held here under the names remainingTime and maxRetryTime.
        val coverPath = covers.first
        val remainingTime = covers.second
        val maxRetryTime = covers.third
        // 把封面 key 与封面宽高绑定到同一展示项
        val adapterRef = selectedMaterialAdapter
        if (adapterRef != null) {
            // The row is found again by tagKey rather than by position, because rows can change
            // while the IO work runs. If the row is gone, the cover still uploads but no row
            // points at its key.
            val tag = adapterRef.buildTagKey(data)
            val items = adapterRef.items
            val idx = items.indexOfFirst { it.tagKey == tag }
            if (idx >= 0) {
                // progress holds the width and retryCount the height. buildImageTextToVideoPayload
                // compares the two to choose playMode.
                items[idx].alternateKey = coverUploadKey
                items[idx].progress = remainingTime
                items[idx].retryCount = maxRetryTime
                adapterRef.notifyItemChanged(idx)
            }
        }
        // The cover is uploaded as a non-video file. A failure marks coverUploadKey rather than
        // the row's uploadKey.
        fileUploadManager.upload(coverPath, false, coverUploadKey) { key, success ->
            if (!success) {
                selectedMaterialAdapter?.markUploaded(key)
            }
        }
    }

    /**
     * Saves the first frame and decodes only its bounds. With inJustDecodeBounds set, decodeFile
     * returns no bitmap but fills outWidth and outHeight, which stay -1 if the file cannot be
     * decoded.
     */
    private suspend fun buildLocalVideoCover(path: String?): Triple<String, Int, Int>? {
        val coverPath = FileUtil.saveVideoFirstFrame(path, this)
        if (coverPath == null || coverPath.isEmpty()) {
            return null
        }
        tempFilePaths.add(coverPath)
        // 只读取封面宽高
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(coverPath, bitmapOptions)
        return Triple(coverPath, bitmapOptions.outWidth, bitmapOptions.outHeight)
    }

    /**
     * Checks three things before sending. No row may be marked as failed. Every upload and cover
     * key of the remaining rows is awaited, for up to 600000 ms (ten minutes). Every local media
     * row must have a successful result. On success it emits SUCCESS, marks the creation done and
     * finishes with RESULT_OK.
     */
    private suspend fun doPublish(publishId: String) {
        val selectedRows = selectedMaterialAdapter?.getUnmarkedItems() ?: emptyList()
        // For example, three rows with one marked leave two unmarked. Since 2 != 3, publishing
        // stops and the user is asked to delete the failed row.
        val hasFailedSelection = selectedRows.size != (selectedMaterialAdapter?.getItems()?.size ?: 0)
        Logger.d(
            TAG,
            "doPublish precheck selectedRows=" + selectedRows.size + " allRows=" +
                (selectedMaterialAdapter?.getItems()?.size ?: 0) + " hasFailedSelection=" + hasFailedSelection
        )
        if (hasFailedSelection) {
            Logger.d(TAG, "doPublish blocked: has failed selection")
            ToastUtils.defaultToast(this, "参考上传失败，请删除失败项后重试")
            progressDialog?.dismiss()
            return
        }
        // Rows that need no upload (works, library materials, re-edit items) add no keys. The set
        // means no key is awaited twice.
        val targetUploadKeys = selectedRows.flatMap { listOfNotNull(it.uploadKey, it.alternateKey) }.toSet()
        Logger.d(TAG, "doPublish awaitTasksByKeys targetUploadKeys=" + targetUploadKeys.size)
        // allTerminal and allSuccessful are only logged. The per-row fileId and cover checks in
        // buildImageTextToVideoPayload decide whether to continue.
        val uploadResult = fileUploadManager.awaitTasksByKeys(targetUploadKeys, 600000L)
        Logger.d(
            TAG,
            "doPublish awaitTasksByKeys done allTerminal=" + uploadResult.allTerminal + " allSuccessful=" +
                uploadResult.allSuccessful + " items=" + uploadResult.items.size
        )
        val userPrompt = PromptConverter.toRequestPrompt(editText?.text)
        val reEditData = imageTextToVideo
        // Integer division turns milliseconds into whole seconds: both 5000 and 5500 become "5".
        val videoDurationSeconds = (options.duration.duration / 1000).toString()
        val bgmType = if (options.aiBgMusic) 1 else 0
        val payload = buildImageTextToVideoPayload(
            selectedRows,
            uploadResult,
            userPrompt,
            videoDurationSeconds,
            bgmType,
            reEditData,
            TAG
        )
        // A null payload means some local media row had no successful upload or cover result. The
        // user is told to retry.
        if (payload == null) {
            Logger.d(TAG, "doPublish blocked: payload build failed (missing fileId)")
            ToastUtils.defaultToast(this, "参考上传失败，请稍后重试")
            progressDialog?.dismiss()
            return
        }
        Logger.d(
            TAG,
            "doPublish payload built promptLen=" + (payload.userPrompt?.length ?: 0) + " picCount=" +
                (payload.userPicList?.size ?: 0) + " videoCount=" + (payload.userVideoList?.size ?: 0)
        )
        val entity = TriggerAIRequestEntity(
            Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type,
            extendParam,
            payload
        )
        Logger.d(TAG, "doPublish TriggerAIRequest send")
        TriggerAIRequest(entity).requestData {
            // SUCCESS is sent through three channels: the PUBLISH_STATUS flow, EventBusHelper and
            // PublishStatusDispatcher. The activity then finishes.
            onValue = { _, response ->
                Logger.d(TAG, "doPublish success id=" + response.data?.id)
                val successData = PublishEvent.PublishStatusData(
                    PublishEvent.PublishStatusData.EventType.SUCCESS,
                    PublishData(
                        id = response.data?.id.toString(),
                        publishType = Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type,
                        publishId = publishId
                    )
                )
                EventBus2.getFlow("PUBLISH_STATUS").tryEmit(successData)
                EventBusHelper.getInstance().post2(successData)
                PublishStatusDispatcher.dispatchPublishStatus(successData)
                markCreateSuccess()
                setResult(Activity.RESULT_OK)
                finish()
            }
            // For server code S00001, the server message is shown in a dismissible dialog and the
            // progress closes. Every other failure turns the progress dialog into a timed failure
            // message.
            onStatus = { isServer, code, msg ->
                Logger.d(TAG, "doPublish fail isServer=$isServer code=$code msg=$msg")
                if (isServer && code == "S00001") {
                    val tipDialog = SimpleAlertDialog(
                        this@GenerateVideoActivity,
                        msg,
                        null,
                        null,
                        "我知道了",
                        null,
                        ColorUtils2.parseColorOrDefault(0, "#FFFFFF"),
                        null,
                        { dialog, _ -> dialog.dismiss() },
                        null,
                        true,
                        null
                    ).dialog
                    if (!tipDialog.isShowing) {
                        tipDialog.show()
                    }
                    progressDialog?.dismiss()
                } else {
                    progressDialog?.showWithTimeout("创作失败")
                }
            }
        }
    }

    /**
     * Turns each row into a UserPic or UserVideo according to its item type, using the normalized
     * display text as the alias. It returns null as soon as a local image lacks a successful
     * upload, or a local video lacks its upload or cover, so a partial payload is never built.
     * Rows of unknown type are skipped. Empty pic or video lists are sent as null.
     */
    private fun buildImageTextToVideoPayload(
        selectedRows: List<SelectedMaterialAdapter.SelectedItem>,
        fileUploadResult: FileUploadManager.AwaitResult,
        userPrompt: String,
        videoDurationSeconds: String,
        bgmType: Int,
        reEditData: TriggerAIRequestEntity.ImageTextToVideo?,
        debugTag: String
    ): TriggerAIRequestEntity.ImageTextToVideo? {
        Logger.d(
            debugTag,
            "buildImageTextToVideoPayload start rows=" + selectedRows.size + " uploadItems=" + fileUploadResult.items.size
        )
        // Only successful tasks enter the map. Failed or unfinished keys are absent, and rows that
        // need them read as missing.
        val uploadResultMap = HashMap<String, UploadResult>()
        for (task in fileUploadResult.items) {
            if (task is FileUploadManager.TaskResult.Success) {
                uploadResultMap[task.uploadKey] = task.result
            }
        }
        Logger.d(debugTag, "buildImageTextToVideoPayload uploadResultMap size=" + uploadResultMap.size)
        val userPics = ArrayList<TriggerAIRequestEntity.ImageTextToVideo.UserPic>()
        val userVideos = ArrayList<TriggerAIRequestEntity.ImageTextToVideo.UserVideo>()
        // 再创作已有的参考内容，按别名索引
        val reEditPics = (reEditData?.userPicList ?: emptyList()).mapNotNull { pic ->
            val alias = (pic.alias ?: "").trim()
            if (alias.isEmpty()) null else AliasNormalizer.normalize(alias) to pic
        }.toMap()
        val reEditVideos = (reEditData?.userVideoList ?: emptyList()).mapNotNull { video ->
            val alias = (video.alias ?: "").trim()
            if (alias.isEmpty()) null else AliasNormalizer.normalize(alias) to video
        }.toMap()
        for (row in selectedRows) {
            val alias = AliasNormalizer.normalize(row.displayText)
            val uploadKey = row.uploadKey
            val item = row.item
            Logger.d(
                debugTag,
                "buildImageTextToVideoPayload row alias=" + alias + " item=" + item.javaClass.simpleName +
                    " uploadKey=" + uploadKey
            )
            // A re-edit row reuses the server data with the normalized alias. A picture match wins
            // over a video match with the same alias, and an unmatched row is skipped without
            // stopping the build.
            if (row.item is ReEditMaterialItem) {
                val pic = reEditPics[alias]
                val video = reEditVideos[alias]
                if (pic != null) {
                    userPics.add(pic.copy(alias = alias))
                    Logger.d(debugTag, "buildImageTextToVideoPayload reuse reEdit pic alias=$alias")
                } else if (video != null) {
                    val copied = video.copy(alias = alias)
                    if (!copied.fileId.isNullOrEmpty()) {
                        // qipuIdFrom is set to "3" only on re-edit videos that carry a fileId.
                        copied.qipuIdFrom = "3"
                    }
                    userVideos.add(copied)
                    Logger.d(debugTag, "buildImageTextToVideoPayload reuse reEdit video alias=$alias")
                } else {
                    Logger.d(debugTag, "buildImageTextToVideoPayload skip invalid reEdit row alias=$alias")
                }
                continue
            }
            if (item is MediaEntity) {
                // A row without an uploadKey, such as a MediaEntity listed with a blank path, has
                // no result and stops the build.
                val result = if (!uploadKey.isNullOrEmpty()) uploadResultMap[uploadKey] else null
                val fileId = result?.fileID
                if (result == null || fileId.isNullOrEmpty()) {
                    Logger.d(
                        debugTag,
                        "buildImageTextToVideoPayload abort: missing fileId alias=$alias uploadKey=$uploadKey"
                    )
                    return null
                }
                if (!item.isVideo) {
                    // The value is "1" when the image is wider than tall and "2" otherwise, so a
                    // square image gets "2".
                    val orientation = if (item.width > item.height) "1" else "2"
                    userPics.add(
                        TriggerAIRequestEntity.ImageTextToVideo.UserPic(alias, fileId, orientation, result.shareURL)
                    )
                    Logger.d(debugTag, "buildImageTextToVideoPayload add localImage alias=$alias fileId=$fileId")
                    continue
                }
                val coverUploadKey = row.alternateKey
                // The cover is matched by the row's alternateKey among successful tasks only, so a
                // failed cover upload also stops the build.
                val coverTask = if (!coverUploadKey.isNullOrEmpty()) {
                    fileUploadResult.items.firstOrNull {
                        it is FileUploadManager.TaskResult.Success && it.uploadKey == coverUploadKey
                    } as? FileUploadManager.TaskResult.Success
                } else {
                    null
                }
                if (coverTask == null) {
                    Logger.d(
                        debugTag,
                        "buildImageTextToVideoPayload abort: missing cover upload result alias=$alias coverUploadKey=$coverUploadKey"
                    )
                    return null
                }
                val cover = coverTask.result
                // The cover width in progress is compared against the height in retryCount. A 1920
                // by 1080 cover gives "1", and 1080 by 1920 gives "2". Both values stay -1 after a
                // failed bounds decode, which gives "2".
                val orientation = if (row.progress > row.retryCount) "1" else "2"
                userVideos.add(
                    TriggerAIRequestEntity.ImageTextToVideo.UserVideo(
                        alias,
                        fileId,
                        coverExternal = cover.shareURL,
                        cover = cover.innerURL,
                        playMode = orientation
                    )
                )
                Logger.d(
                    debugTag,
                    "buildImageTextToVideoPayload add localVideo alias=" + alias + " fileId=" + fileId +
                        " coverExternal=" + cover.shareURL
                )
                continue
            }
            // Works and library materials carry no fileId. They are identified by tvId or qipuId
            // with a fixed marker, "2" or "1", and pass their thumbnail or cover for both cover
            // fields. A null work playMode becomes the text "null" through toString.
            if (item is MyWorkResponseEntity.Item) {
                userVideos.add(
                    TriggerAIRequestEntity.ImageTextToVideo.UserVideo(
                        alias,
                        null,
                        item.itemData?.shortVideo?.tvId,
                        "2",
                        item.itemData?.shortVideo?.thumbnail,
                        item.itemData?.shortVideo?.thumbnail,
                        item.itemData?.shortVideo?.playMode.toString()
                    )
                )
                Logger.d(
                    debugTag,
                    "buildImageTextToVideoPayload add myWork alias=" + alias + " qipuId=" + item.itemData?.shortVideo?.tvId
                )
            } else if (item is MaterialListResponseEntity.Material) {
                userVideos.add(
                    TriggerAIRequestEntity.ImageTextToVideo.UserVideo(
                        alias,
                        null,
                        item.qipuId,
                        "1",
                        item.cover,
                        item.cover,
                        "1"
                    )
                )
                Logger.d(
                    debugTag,
                    "buildImageTextToVideoPayload add material alias=" + alias + " qipuId=" + item.qipuId
                )
            }
        }
        Logger.d(
            debugTag,
            "buildImageTextToVideoPayload done pics=" + userPics.size + " videos=" + userVideos.size +
                " promptLen=" + userPrompt.length
        )
        // Prompt, music flag and duration are always set. Picture and video lists become null when
        // empty.
        return TriggerAIRequestEntity.ImageTextToVideo(
            userPrompt,
            bgmType,
            videoDurationSeconds,
            if (userPics.isEmpty()) null else userPics,
            if (userVideos.isEmpty()) null else userVideos
        )
    }

    /**
     * Uses the same clamped limits as the checks, so a negative config value shows as 0.
     */
    private fun getSelectionLimitsHint(): String {
        val maxV = kotlin.math.max(PublishLimitConfigUtil.getPublishLimitConfig().basicPublishMaxImageWithoutVideo, 0)
        val maxI = kotlin.math.max(PublishLimitConfigUtil.getPublishLimitConfig().basicPublishMaxImageWithVideo, 0)
        return "最多支持添加一个视频与${maxI}张图片、或者无视频与${maxV}张图片"
    }

    /**
     * Only local images and non-video re-edit items count as images. Works and library materials
     * never do.
     */
    private fun isNonVideoItem(item: ISelectMaterialItem): Boolean =
        if (item is MediaEntity) {
            !item.isVideo
        } else {
            item is ReEditMaterialItem && !item.isVideo
        }

    /**
     * Works and library materials always count as videos. Any other type counts as neither kind,
     * so onMaterialSelectEvent rejects it.
     */
    private fun isReferenceVideoItem(item: ISelectMaterialItem): Boolean =
        when (item) {
            is MediaEntity -> item.isVideo
            is MyWorkResponseEntity.Item -> true
            is MaterialListResponseEntity.Material -> true
            is ReEditMaterialItem -> item.isVideo
            else -> false
        }

    private fun countImages(): Int =
        (selectedMaterialAdapter?.getItems() ?: emptyList()).count {
            isNonVideoItem(it)
        }

    private fun countVideos(): Int =
        (selectedMaterialAdapter?.getItems() ?: emptyList()).count {
            isReferenceVideoItem(it)
        }

    /**
     * Controls the add-button alpha and the gate in openMaterialSelector. For example, with maxV 9
     * and maxI 4: 0 videos and 5 images pass the first clause, while 1 video and 4 images fail all
     * three clauses.
     */
    private fun canAddMaterial(): Boolean {
        val videos = countVideos()
        val images = countImages()
        val maxV = kotlin.math.max(PublishLimitConfigUtil.getPublishLimitConfig().basicPublishMaxImageWithoutVideo, 0)
        val maxI = kotlin.math.max(PublishLimitConfigUtil.getPublishLimitConfig().basicPublishMaxImageWithVideo, 0)
        return (videos == 0 && images < maxV) || (videos == 1 && images < maxI) || (videos == 0 && images <= maxI)
    }

    private fun openMaterialSelector() {
        if (!canAddMaterial()) {
            ToastUtils.defaultToast(this, getSelectionLimitsHint())
            return
        }
        PingbackMaker.act("20", "basic_create", "basic_create", "add_picture", null).send()
        val builder = RegistryJsonBuilder(6000, 7)
            .addBizParams("publishType", Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type.toString())
            .addBizParams("hideTitle", "1")
        val videoCount = countVideos()
        val imageCount = countImages()
        val maxI = kotlin.math.max(PublishLimitConfigUtil.getPublishLimitConfig().basicPublishMaxImageWithVideo, 0)
        // targetTab is 1 when a video could still be added (no video yet and at most maxI images),
        // and 2 otherwise.
        val registry = builder
            .addBizParams("targetTab", (if (videoCount < 1 && imageCount <= maxI) 1 else 2).toString())
            .build()
        val bundle = Bundle()
        // MaterialDisableChecker reads these same keys from the started activity's intent extras.
        bundle.putInt("videoCount", countVideos())
        bundle.putInt("imageCount", countImages())
        ActivityRouter.getInstance().start(this, registry, bundle)
    }

    /**
     * @param force 为 true 时走系统返回，否则直接 finish
     */
    private fun exitIfUnchanged(force: Boolean = false) {
        // For a fresh creation, any prompt text (seen through the publish button's enabled state)
        // or any row opens the leave dialog.
        val hasInput = publishButton?.isEnabled == true ||
            !selectedMaterialAdapter?.getItems().isNullOrEmpty()
        if (hasInput && imageTextToVideo == null) {
            showLeaveConfirmDialog(null)
            return
        }

        // For a re-edit, the screen is left silently only when the prompt, duration, music flag
        // and material list all match the loaded data. The first difference opens the leave
        // dialog.
        if (imageTextToVideo != null) {
            val selectedItem = selectedMaterialAdapter?.getUnmarkedItems() ?: emptyList()
            val oldData = imageTextToVideo
            val curUserPrompt = PromptConverter.toRequestPrompt(editText?.text)
            val curDuration = options.duration.duration
            val curAiBgm = if (options.aiBgMusic) 1 else 0

            if (oldData != null) {
                if (curUserPrompt != (oldData.userPrompt ?: "")) {
                    showLeaveConfirmDialog(null)
                    return
                }
                if (curDuration / 1000 != com.velreren.baselib.utils.NumberUtils.parseIntOrDefault(curDuration / 1000, oldData.videoDuration)) {
                    showLeaveConfirmDialog(null)
                    return
                }
                if ((oldData.bgmType ?: 0) != curAiBgm) {
                    showLeaveConfirmDialog(null)
                    return
                }

                // 之前的选择
                val oldList = ArrayList<MaterialRef>()
                (oldData.userPicList ?: emptyList()).forEach { img ->
                    val name = AliasNormalizer.normalize((img.alias ?: "").trim())
                    if (name.isNotEmpty()) oldList.add(MaterialRef(name, false, true))
                }
                (oldData.userVideoList ?: emptyList()).forEach { v ->
                    val name = AliasNormalizer.normalize((v.alias ?: "").trim())
                    if (name.isNotEmpty()) oldList.add(MaterialRef(name, true, true))
                }
                // The old list holds pictures first, then videos. It is compared position by
                // position with the current rows in adapter order, so the same materials in a
                // different order still open the dialog.
                val oldSorted = oldList.toList()

                // 当前的选择
                val newList = ArrayList<MaterialRef>()
                selectedItem.forEach {
                    val isVideo = isReferenceVideoItem(it.item)
                    val name = AliasNormalizer.normalize(it.displayText)
                    newList.add(MaterialRef(name, isVideo, it.item is ReEditMaterialItem))
                }
                val newSorted = newList.toList()
                if (oldSorted.size != newSorted.size) {
                    showLeaveConfirmDialog(null)
                    return
                }
                for (i in oldSorted.indices) {
                    if (oldSorted[i] != newSorted[i]) {
                        showLeaveConfirmDialog(null)
                        return
                    }
                }
            }
        }
        // force keeps the system back behaviour of the base class. Otherwise the activity just
        // finishes.
        if (force) {
            super.onBackPressed()
            return
        }
        finish()
    }


    // endregion
    fun showMaterialPicker(tag: Pair<Int, Int>?) {
        // Does nothing when there are no unmarked rows. tag is the text range to replace, passed
        // through unchanged to insertMaterialSpan.
        val items = selectedMaterialAdapter?.getUnmarkedItems() ?: emptyList()
        if (items.isEmpty()) {
            return
        }
        if (keyboardVisible) {
            // 先收起键盘再弹出选择框
            KeyboardUtils.hideKeyboard(editText)
            Handler(Looper.getMainLooper()).postDelayed({
                showPickerDialog(tag)
            }, 200)
        } else {
            showPickerDialog(tag)
        }
    }

    /**
     * Reads the unmarked rows again when the dialog is shown. Choosing a row inserts its label
     * over tag, and the second callback schedules focus back to the input.
     */
    private fun showPickerDialog(tag: Pair<Int, Int>?) {
        MaterialListDialog(
            this,
            selectedMaterialAdapter?.getUnmarkedItems() ?: emptyList(),
            { item -> insertMaterialSpan(item, tag) },
            { scheduleFocus() }
        ).show()
    }

    /**
     * Renders the row's label layout into a bitmap and wraps it in a CenteredImageSpan whose tag
     * is the row's tagKey. It then puts the label text, carrying that span and a highlighter span,
     * into the prompt, either over replaceRange or over the current selection after removing a
     * pending '@'. The cursor ends right after the label.
     */
    fun insertMaterialSpan(item: SelectedMaterialAdapter.SelectedItem, replaceRange: Pair<Int, Int>?) {
        // 1) 渲染标签 View
        val layout = LayoutInflater.from(this)
            .inflate(R.layout.layout_nd_publish_material_span, null, false)

        val tv: TextView = layout.findViewById(R.id.text)
        tv.text = item.displayText
        val mask = GradientDrawable()
        mask.cornerRadius = DensityUtils.dpToPxFloat(this, 4f)
        mask.setColor(
            ColorStateList.valueOf(
                ColorUtils2.parseColorOrDefault(0,
                    if (isReferenceVideoItem(item.item)) "#4D31FF7E" else "#4D00E5FF"
                )
            )
        )
        layout.background = mask
        // UNSPECIFIED specs let the label take its natural size. layout() then gives the view real
        // bounds, so width and height can size the bitmap.
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val vw = layout.measuredWidth
        val vh = layout.measuredHeight
        layout.layout(0, 0, vw, vh)

        // 2) 转为 Drawable 并设置边界
        val bitmap =
            Bitmap.createBitmap(
                layout.width,
                layout.height,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        layout.draw(canvas)
        @Suppress("DEPRECATION")
        val drawable = BitmapDrawable(bitmap)
        drawable.setBounds(0, 0, vw, vh)
        // 3) 创建居中图片 Span
        val imageSpan = CenteredImageSpan(drawable)
        imageSpan.rightPadding = DensityUtils.dp2px(this@GenerateVideoActivity, 6f)
        imageSpan.leftPadding = DensityUtils.dp2px(this@GenerateVideoActivity, 6f)
        imageSpan.tag = item.tagKey

        // 4) 生成带图片与高亮的标签文本
        val builder = SpannableStringBuilder(item.displayText)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed directly before or after the label out of the
        // span.
        builder.setSpan(imageSpan, 0, item.displayText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(highlighter(), 0, item.displayText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val et = editText ?: return
        val editable = et.text ?: return
        // This is the label length, not a position. For example, a 3-character label inserted at
        // offset 10 leaves the cursor at 13.
        val labelStart = builder.length
        isUpdatingSpan = true
        try {
            // The range is used only when it is non-empty and lies inside the text. Any other
            // range falls back to the selection path.
            if (replaceRange != null && replaceRange.first >= 0 && replaceRange.second > replaceRange.first && replaceRange.second <= editable.length) {
                editable.delete(replaceRange.first, replaceRange.second)
                editable.insert(replaceRange.first, builder)
                val newLabelEnd = replaceRange.first + labelStart
                val cursorPos = newLabelEnd.coerceAtMost(editable.length)
                editText?.setSelection(cursorPos)
            } else {
                // Remove the '@' typed as trigger, then place the span
                removeAtTrigger()
                editText?.let { ed ->
                    val s = kotlin.math.max(ed.selectionStart, 0)
                    val e = kotlin.math.max(ed.selectionEnd, 0)
                    val start = kotlin.math.min(s, editable.length)
                    val end = kotlin.math.min(e, editable.length)
                    val from = kotlin.math.min(start, end)
                    val to = kotlin.math.max(start, end)
                    editable.delete(from, to)
                    editable.insert(from, builder)
                    val newLabelEnd = from + labelStart
                    ed.setSelection(newLabelEnd.coerceAtMost(editable.length))
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed. The finally block clears isUpdatingSpan either
            // way.
            ExceptionUtils2.printStackTrace(e)
        } finally {
            isUpdatingSpan = false
        }
    }

    /**
     * Deletes the character at atTriggerIndex only if it is still an '@'. The index is reset to -1
     * in every case, so an old index is never reused.
     */
    private fun removeAtTrigger() {
        val txt = editText?.text
        val len = txt?.length ?: 0
        val idx = atTriggerIndex
        if (txt != null && idx >= 0 && idx < len && txt[idx] == '@') {
            txt.delete(idx, idx + 1)
            atTriggerIndex = -1
        } else {
            atTriggerIndex = -1
        }
    }

    // 位于行首的素材标签不留左边距
    fun resetLineStartSpanPadding(layout: Layout, editable: Editable) {
        // For each label span, finds the layout line holding the span's start and sets leftPadding
        // to 0 if the span begins that line.
        val spans = editable.getSpans(0, editable.length, CenteredImageSpan::class.java)
        for (span in spans) {
            val spanStart = editable.getSpanStart(span)
            if (spanStart < 0) {
                continue
            }
            val textLength = layout.text.length
            var line = 0
            if (textLength > 0 && layout.lineCount > 0) {
                // The offset is clamped to the last character, so a span at the very end still
                // maps to a line. If no line contains it, the last line is used.
                val offset = spanStart.coerceIn(0, textLength - 1)
                line = (0 until layout.lineCount).firstOrNull {
                    layout.getLineStart(it) <= offset && offset < layout.getLineEnd(it)
                } ?: (layout.lineCount - 1).coerceAtLeast(0)
            }
            if (spanStart == layout.getLineStart(line)) {
                span.leftPadding = 0
            }
        }
    }

    /**
     * Reasons the picker may give for disabling additions. NONE carries empty text.
     */
    enum class MaterialDisableType(val text: String) {
        VIDEO_MAX("仅支持添加1段视频"),
        IMG_MAX_WITH_VIDEO("减少图片至4张后可添加视频"),
        NONE("");
    }

    object MaterialDisableChecker {
        /**
         * The context must be an Activity, because the counts come from its intent extras, and
         * missing keys read as 0. A video takes precedence over images. For example, with
         * basicPublishMaxImageWithVideo 4: 0 videos and 5 images give IMG_MAX_WITH_VIDEO, while 0
         * and 4 give NONE. Other create types always give NONE.
         */
        fun getDisableType(createType: Int, context: Context): MaterialDisableType {
            if (createType == Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type) {
                val video = (context as Activity).intent?.extras?.getInt("videoCount") ?: 0
                val img = context.intent?.extras?.getInt("imageCount") ?: 0
                return when {
                    video > 0 -> MaterialDisableType.VIDEO_MAX
                    img > PublishLimitConfigUtil.getPublishLimitConfig().basicPublishMaxImageWithVideo -> MaterialDisableType.IMG_MAX_WITH_VIDEO
                    else -> MaterialDisableType.NONE
                }
            }
            return MaterialDisableType.NONE
        }
    }

    fun refreshOptionLabels() {
        // Mirrors the current options into the option bar. The options dialog's first callback
        // calls this after a change.
        scaleView?.text = options.scaleOption.text
        durationView?.text = options.duration.text
        bgMusicView?.text = if (options.aiBgMusic) "AI背景音乐" else "无AI背景音乐"
    }

    fun updatePublishButton() {
        // Any text enables the button, even text made only of emoji. The stricter checks run when
        // it is tapped.
        val hasText = editText?.text?.isNotEmpty() == true
        publishButton?.isEnabled = hasText
        PublishButtonStyle.applyButtonStyle(publishButton, publishButton?.isEnabled == true)
    }

    fun updateHint() {
        // Any row, marked or not, switches to the hint that explains '@' and label use.
        val hasRef = !selectedMaterialAdapter?.getItems().isNullOrEmpty()
        editText?.hint =
            if (hasRef)
                "点击参考内容或输入@，可快速调用参考内容，如：让 @图片1 走入 @图片2 当中"
            else "描述一下你想创作的画面，可以包含：人物、场景、动作、风格等。"

    }

    fun updateTextCounter(editable: Editable?) {
        editable?.length?.let {
            val maxLength = MaxTextLength
            // For example, pasting text that makes the prompt 4100 characters long shows 4000/4000
            // in the limit colour, shows a toast, and replaces the text with its first 4000
            // characters.
            val truncatedLength = kotlin.math.min(it, maxLength)
            val text = "$truncatedLength/$maxLength"
            val slashIndex = text.indexOf('/')

            // Only the count before the slash is coloured. The part from the slash on keeps the
            // view's own colour.
            val spannable = SpannableString(text)
            spannable.setSpan(
                ForegroundColorSpan(
                    if (truncatedLength >= maxLength) {
                        ColorUtils2.parseColorOrDefault(0, "#F42C5E")
                    }
                    else {
                        ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF")
                    }
                ),
                0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textCountView?.text = spannable

            // 检查超出限制时的行为
            if (editable.length > maxLength) {
                ToastUtils.defaultToast(this@GenerateVideoActivity, "最多可输入${maxLength}字")

                // 限制输入并重置光标位置
                val truncatedText = editable.subSequence(0, maxLength)
                editText?.setText(truncatedText)
                // setText moves the cursor to the start, so it is placed back at the end of the
                // kept text.
                editText?.setSelection(truncatedText.length)
            }
        }
    }

    fun updateAddButtons() {
        updateHint()
        updatePublishButton()

        // The add button stays clickable. Only its icon and text fade to 0.4 alpha when the limits
        // are reached.
        if (canAddMaterial()) {
            addPicText?.alpha = 1f
            addPicIcon?.alpha = 1f
        } else {
            addPicText?.alpha = 0.4f
            addPicIcon?.alpha = 0.4f
        }
    }

    fun scheduleFocus() {
        // After 200 ms, focuses the input and moves the cursor to the end of the text.
        editText?.postDelayed({
            editText?.requestFocus()
            editText?.setSelection(editText?.text?.length ?: 0)
        }, 200)
    }

    companion object {
        private const val TAG = "GenerateVideoActivity"
    }
}
