/*
 * Lets the user pick one source video from a material list, the device album or past works, and
 * submit it for stylization with a template and a style. Selections arrive from the shared view
 * model's event flows, from gallery preview events and from the initial template lookup, and all
 * of them pass through updateSelection. updateSelection stores the choice, rewrites the view
 * model's id lists and refreshes the publish button through updateSubmitState. On publish, onClick
 * announces a request status and builds a TriggerAIRequestEntity from whichever source is set,
 * uploading a local video and its first frame in parallel when needed. On success it broadcasts
 * success events, sets RESULT_OK and finishes.
 */
package com.iqiyi.evvolio.publish.style

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity
import com.iqiyi.evvolio.publish.http.entity.response.MaterialListResponseEntity
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity
import com.iqiyi.evvolio.publish.http.entity.response.TemplateInfoResponseEntity
import com.iqiyi.evvolio.publish.manager.PublishStatusDispatcher
import com.iqiyi.evvolio.publish.material.MaterialSelectPagerView
import com.iqiyi.evvolio.publish.material.MaterialSelectViewPagerAdapter
import com.iqiyi.evvolio.publish.material.filmclips.MaterialSharedViewModel
import com.iqiyi.evvolio.publish.util.CloudUploader
import com.iqiyi.evvolio.publish.util.FileUtil
import com.iqiyi.evvolio.publish.util.PublishButtonStyle
import com.iqiyi.evvolio.publish.util.ToastUtil
import app.display.DensityUtils
import app.events2.EventBusHelper
import flowbus.EventBus2
import app.publish.ui.BasePublishActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import debug.DebugLog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.video.router.annotation.RouterMap
import publish.api.AccessTokenRequest
import publish.api.TemplateInfoRequest
import publish.api.TriggerAIRequest
import publish.api.WorkDetailRequest
import screen.SafeAreaParams
import text.ViewUtils2
import java.io.File

/**
 * 一键转绘
 */
@RouterMap(registry = ["6000_3"], value = ["nadouai://router/publish/template_change_style"])
class ChangeStyleTemplateActivity : BasePublishActivity() {
    /**
     * View references stay null until bindViews looks them up, so every use goes through a safe
     * call.
     */
    var tabViewPager: MaterialSelectPagerView? = null
    var selectedVideoLayout: View? = null
    var selectedVideo: QiyiDraweeView? = null
    var selectedVideoTitle: TextView? = null
    var selectedVideoDelBtn: View? = null
    var publishBtn: TextView? = null
    var contentView: View? = null
    var titleBar :View? = null
    var styleBgImage :QiyiDraweeView? =  null
    var styleBgImageCover :View? =  null
    /**
     * Callers normally pass at most one non-null source, but all three fields are stored exactly
     * as passed. When more than one is non-null, the when picks media first, then material, then
     * the work item, to decide the thumbnail and the id lists. Every branch ends in
     * updateSubmitState, so the publish button always follows the stored fields.
     */
    val updateSelection: (MediaEntity?, MaterialListResponseEntity.Material?, MyWorkResponseEntity.Item?) -> Unit =
        { media, material, workItem ->
            selectedMaterial = material
            selectedMedia = media
            selectedMyWork = workItem
            when {
                media != null -> {
                    selectedVideo?.let {
                        ViewUtils2.setImageFromPath(it, media.absolutePath)
                    }
                    // A local file has no qipu id, so the selected and draft id lists are cleared
                    // and the file path is kept in lastQipuIds instead.
                    sharedViewModel.selectQipuIds(emptyList())
                    sharedViewModel.draftQipuIds.value = emptyList()
                    sharedViewModel.lastQipuIds.value = listOf(media.absolutePath) as List<String>
                    selectedVideoDelBtn?.visibility = View.VISIBLE
                }
                material != null -> {
                    selectedVideo?.let {
                        ViewUtils2.setImageFromPath(it, material.cover)
                    }
                    // Material and work-item picks put their id into both the selected and draft
                    // lists and clear lastQipuIds, the mirror image of the media branch.
                    sharedViewModel.selectQipuIds(listOf(material.qipuId) as List<String>)
                    sharedViewModel.draftQipuIds.value =
                        listOf(material.qipuId) as List<String>
                    sharedViewModel.lastQipuIds.value = emptyList()
                    selectedVideoDelBtn?.visibility = View.VISIBLE
                }
                workItem != null-> {
                    selectedVideo?.let {
                        ViewUtils2.setImageFromPath(it, workItem.itemData?.shortVideo?.thumbnail)
                    }
                    // tvId is read through a nullable chain, so the list built from it can hold a
                    // null element.
                    val qipuId = workItem.itemData?.shortVideo?.tvId
                    sharedViewModel.selectQipuIds(listOf(qipuId) as List<String>)
                    sharedViewModel.draftQipuIds.value =
                        listOf(qipuId) as List<String>
                    sharedViewModel.lastQipuIds.value = emptyList()
                    selectedVideoDelBtn?.visibility = View.VISIBLE
                }
                else -> {
                    // With no source, the thumbnail gets a null path, all three id lists are
                    // emptied and the delete button is hidden.
                    selectedVideo?.let {
                        ViewUtils2.setImageFromPath(it, null)
                    }
                    sharedViewModel.selectQipuIds(emptyList())
                    sharedViewModel.draftQipuIds.value = emptyList()
                    sharedViewModel.lastQipuIds.value = emptyList()
                    selectedVideoDelBtn?.visibility = View.GONE
                }
            }
            updateSubmitState()
        }

    /**
     * Window insets are applied on the root view's bottom padding only.
     */
    override fun applyWindowInsets2() {
        val root = rootView ?: return
        // The padding is captured once, before the listener exists, so repeated inset dispatches
        // add the navigation bar height to the original value instead of stacking on top of
        // earlier additions.
        val baseBottom = root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            // 在原有底部内边距上留出导航栏高度
            val navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, baseBottom + navigationBottom)

            insets
        }
        // Requesting insets makes the listener run at least once even if insets were already
        // dispatched before it was set.
        ViewCompat.requestApplyInsets(root)
    }

    override fun bindViews() {
        super.bindViews()
        tabViewPager = findViewById(R.id.tab_view_pager)
        selectedVideoLayout = findViewById(R.id.selected_video_layout)
        titleBar = findViewById(R.id.title_bar)
        selectedVideo = findViewById(R.id.selected_video)
        publishBtn = findViewById(R.id.publish_btn)
        selectedVideoDelBtn = findViewById(R.id.selected_video_del_btn)
        contentView = findViewById(R.id.content_view)
        styleBgImage = findViewById(R.id.style_bg_image)
        styleBgImageCover = findViewById(R.id.style_bg_image_cover)
        selectedVideoTitle = findViewById(R.id.selected_video_title)
        // Both buttons report to the activity itself, and onClick tells them apart by comparing
        // view identity.
        publishBtn?.setOnClickListener(this)
        selectedVideoDelBtn?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_nd_publish_change_style_template
    }

    /**
     * Activity-scoped view model: its event flows feed updateSelection in setupWindow, and its id
     * lists and published lists are read and rewritten by this activity.
     */
    val sharedViewModel: MaterialSharedViewModel by viewModels()

    var pagerAdapter: MaterialSelectViewPagerAdapter? = null
    /**
     * The three selection fields are set only through updateSelection. The button is enabled when
     * any of them is non-null, and onClick checks them in the order my work, material, media.
     */
    var selectedMedia: MediaEntity? = null
    var selectedMaterial: MaterialListResponseEntity.Material? = null
    var selectedMyWork: MyWorkResponseEntity.Item? = null
    var templateInfo: TemplateInfoResponseEntity? = null
    var fromType: String? = null

    /**
     * Starts as an empty string but parseRegistry overwrites it, possibly with null, and it is
     * sent as videoStyle and to TemplateInfoRequest.
     */
    var styleId: String? = ""

    var templateTvId: String? = ""

    /**
     * A non-empty value makes onPrepared load an existing work's detail instead of the template
     * info.
     */
    var reEditId: String? = ""

    /**
     * onClick reads this only when none of the three selections is set; a non-empty videoFileId
     * there means the video is already uploaded.
     */
    var videoStylized: TriggerAIRequestEntity.VideoStylized?= null
    var extendParam: String? = null
    companion object {
        const val requestCode = 0
    }

    /**
     * Registry business params fill the ids. fromType falls back to the intent extra only when the
     * registry gives null or empty, and the value "player" later decides whether a top toast is
     * shown on success.
     */
    override fun parseRegistry() {
        super.parseRegistry()
        styleId = registryBean?.bizParamsMap?.get("styleId")
        templateTvId = registryBean?.bizParamsMap?.get("templateTvId")
        registryBean?.bizParamsMap?.get("createType")
        fromType = registryBean?.bizParamsMap?.get("fromType")
        reEditId = registryBean?.bizParamsMap?.get("reEditId")
        extendParam = registryBean?.bizExtendParams?.get("extendParam")
        if (fromType.isNullOrEmpty()) {
            fromType = intent.getStringExtra("fromType")
        }
    }

    /**
     * Starts an access token request with an empty callback, then builds the tab list and adapter,
     * starts the selection collectors and binds the tabs.
     */
    override fun setupWindow() {
        super.setupWindow()
        DebugLog.debug("UploadTokenManager", "fetch token")
        AccessTokenRequest(0).requestGet { }
        // 设置圆角
        selectedVideo?.let { ViewUtils2.clipToRoundedCorners(4F, it) }
        // The my-work tab is added only when the running app's package name equals this literal;
        // otherwise the pager shows just the material and local album tabs.
        val tabs = if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
            listOf(
                MaterialSelectViewPagerAdapter.Tab.MATERIAL,
                MaterialSelectViewPagerAdapter.Tab.LOCAL_ALBUM,
                MaterialSelectViewPagerAdapter.Tab.MY_WORK,
            )
        } else {
            listOf(
                MaterialSelectViewPagerAdapter.Tab.MATERIAL,
                MaterialSelectViewPagerAdapter.Tab.LOCAL_ALBUM,
            )
        }

        pagerAdapter = MaterialSelectViewPagerAdapter(
            tabs,
            this,
            Constant.CreateType.VIDEO_STYLIZED.type, showSelectStyle = true
        )
        // repeatOnLifecycle cancels the three collectors when the activity drops below STARTED and
        // restarts them when it returns. Each flow maps to exactly one source argument of
        // updateSelection.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sharedViewModel.publicMaterialEvents.collect { material ->
                        updateSelection(null, material, null)
                    }
                }
                launch {
                    sharedViewModel.publicMyWorkItemEvents.collect { myWork ->
                        updateSelection(null, null, myWork)
                    }
                }

                launch {
                    sharedViewModel.publicMediaEvents.collect { media ->
                        updateSelection(media, null, null)
                    }
                }
            }
        }
        // The trailing lambda handles a tap on the already selected tab by emitting a refresh
        // event to the shared view model.
        tabViewPager?.bindTabs(
            tabs,
            pagerAdapter!!,
            true,
            0,
            null
        ) {
            // A tap on the selected local album tab opens or closes its album list.
            sharedViewModel.publicRefreshEvents.tryEmit(Unit)
        }
        // Nothing is selected yet at this point, so this call leaves the publish button disabled.
        updateSubmitState()
    }

    /**
     * Hides both the loading view and the content view before starting one of two requests, chosen
     * by whether reEditId is set.
     */
    override fun onPrepared(isAlready: Boolean) {
        loadingView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        if(!reEditId.isNullOrEmpty()) {
            // The re-edit work's detail fills the page as the template info does (TemplateDetailCallback); a failure shows the empty state.
            WorkDetailRequest(reEditId).requestGet {
                onValue = TemplateDetailCallback(this@ChangeStyleTemplateActivity)
                onStatus = RetryErrorCallback(this@ChangeStyleTemplateActivity)
            }
        } else {
            // Template path: on a successful response the template's input_qipu becomes the
            // initial material selection; an unsuccessful response leaves the selection empty.
            val pair = TemplateInfoRequest(templateTvId, Constant.CreateType.VIDEO_STYLIZED.qipuCreateType, styleId)
            pair.requestGet {
                onValue = { _, data ->
                    if (data?.isSuccess() == true) {
                        updateSelection(
                            null,
                            data?.data?.input_qipu,
                            null
                        )
                    }
                }
            }
        }

    }

    override fun onViewsReady() {
    }

    /**
     * The publish button starts the stylization flow, the delete button clears the selection, and
     * every other view goes to the base class.
     */
    override fun onClick(v: View?) {
        if (v == publishBtn) {
            progressDialog?.showMessage("参考内容上传中")
            // The millisecond timestamp is reused as publishId in both the REQUEST and SUCCESS
            // events, so listeners can pair them.
            val id = "${System.currentTimeMillis()}"
            val event = PublishEvent.PublishStatusData(
                PublishEvent.PublishStatusData.EventType.REQUEST,
                PublishData(
                    publishType = Constant.CreateType.VIDEO_STYLIZED.type,
                    publishId = id
                )
            )
            // The request status goes out on the flow bus and the dispatcher before any upload
            // starts, so listeners see it even if the upload fails later.
            EventBus2.getFlow("PUBLISH_STATUS").tryEmit(event)
            PublishStatusDispatcher.dispatchPublishStatus(event)

            lifecycleScope.launch {
                // Branch order: a my-work item, then a material, then the previously built
                // videoStylized when no local media is set, and last an upload of the local media.
                val responseEntity = if (selectedMyWork!=null) {
                    val data = selectedMyWork
                    TriggerAIRequestEntity(
                        publishType = 3,
                        extendParam = extendParam,
                        videoStylized = TriggerAIRequestEntity.VideoStylized(
                            qipuId = data?.itemData?.shortVideo?.tvId,
                            qipuIdFrom = "2",
                            videoStyle = styleId,
                            templateId = templateTvId,
                            coverExternal = data?.itemData?.shortVideo?.thumbnail,
                            videoDuration = data?.itemData?.shortVideo?.duration.toString()
                        )
                    )
                }else if (selectedMaterial != null) {
                    val data = selectedMaterial
                    TriggerAIRequestEntity(
                        publishType = 3,
                        extendParam = extendParam,
                        videoStylized = TriggerAIRequestEntity.VideoStylized(
                            qipuId = data?.qipuId,
                            qipuIdFrom = "1",
                            videoStyle = styleId,
                            templateId = templateTvId,
                            coverExternal = data?.cover,
                            videoDuration = data?.duration
                        )
                    )
                }else if (selectedMedia == null) {
                    // With an empty videoFileId the stored object, possibly null, is passed
                    // unchanged. Otherwise qipuIdFrom is set on it before it is sent.
                    val data = videoStylized
                    if (data?.videoFileId.isNullOrEmpty()) {
                        // 没有fileId，也没有选择本地视频
                        TriggerAIRequestEntity(
                            publishType = 3,
                            extendParam = extendParam,
                            videoStylized = data
                        )
                    } else {
                        // 使用已经上传好的videoFileId
                        videoStylized?.qipuIdFrom = "3"
                        TriggerAIRequestEntity(
                            publishType = 3,
                            extendParam = extendParam,
                            videoStylized = videoStylized
                        )
                    }
                } else {
                    // These are written from the cover coroutine and read only after both
                    // deferreds are awaited.
                    var width = 0
                    var height = 0
                    // coroutineScope returns only when both uploads finish. If either one throws,
                    // the other is cancelled and the exception leaves this launch.
                    val (video, cover) = coroutineScope {
                        // 并行上传视频和封面，并等待都完成
                        val videoDeferred =
                            async(Dispatchers.IO) {
                                // extraParams is keyed by the media path and filled after a
                                // successful upload, so a second submit of the same file skips the
                                // copy and the upload.
                                if (extraParams[selectedMedia?.absolutePath] != null) {
                                    return@async extraParams[selectedMedia?.absolutePath]
                                } else {
                                    // The video is copied into the cache before uploading. If the
                                    // copy fails, the result is null and the fileID check below
                                    // stops the flow.
                                    val tempVideoPath = FileUtil.saveFileToCache(this@ChangeStyleTemplateActivity,selectedMedia?.absolutePath)
                                    if (tempVideoPath.isNullOrEmpty()) {
                                        return@async null
                                    }
                                    tempFiles.add(tempVideoPath)
                                    return@async CloudUploader.upload(
                                        this@ChangeStyleTemplateActivity,
                                        filePath = tempVideoPath,
                                        isVideo = true
                                    )
                                }
                            }
                        val coverDeferred =
                            async(Dispatchers.IO) {
                                // If the first frame can't be saved, the cover result is null, the
                                // size stays 0 and the cover fields are sent as null; only a
                                // missing video aborts.
                                val tempCoverPath = FileUtil.saveVideoFirstFrame(selectedMedia?.absolutePath, this@ChangeStyleTemplateActivity)
                                if (tempCoverPath.isNullOrEmpty()) {
                                    return@async null
                                }
                                //从tempCoverPath中解析出图片宽，高
                                val options = BitmapFactory.Options()
                                // A bounds-only decode fills outWidth and outHeight without
                                // loading pixels, so a 1080x1920 frame gives width 1080 and height
                                // 1920.
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(tempCoverPath, options)
                                height = options.outHeight
                                width = options.outWidth
                                tempFiles.add(tempCoverPath)
                                return@async CloudUploader.upload(
                                    this@ChangeStyleTemplateActivity,
                                    filePath = tempCoverPath,
                                    isVideo = false
                                )
                            }
                        Pair(videoDeferred.await(), coverDeferred.await())
                    }
                    // Shows a failure message and stops before any create request when the video
                    // has no fileID.
                    if (video?.fileID.isNullOrEmpty()) {
                        progressDialog?.showWithTimeout("视频上传失败")
                        return@launch
                    }
                    extraParams.put(selectedMedia?.absolutePath, video)
                    // The media duration is in milliseconds and is turned into whole seconds by
                    // integer division, so 15750 ms is sent as "15".
                    TriggerAIRequestEntity(
                        publishType = 3,
                        extendParam = extendParam,
                        videoStylized = TriggerAIRequestEntity.VideoStylized(
                            videoFileId = video?.fileID,
                            videoStyle = styleId,
                            templateId = templateTvId,
                            coverExternal = cover?.shareURL,
                            videoDuration = (selectedMedia!!.duration / 1000).toString(),
                            coverHeight = height.toString(),
                            coverWidth = width.toString(),
                            cover = cover?.innerURL
                        )
                    )
                }
                val request = TriggerAIRequest(
                    responseEntity,)
                request.requestData {
                    // Any failure status shows a failure message; the activity stays open and the
                    // selection is kept.
                    onStatus = { data, status, msg ->
                        progressDialog?.showWithTimeout("创作失败")
                    }
                    // On success a top toast is shown only when fromType is "player". Then a
                    // SUCCESS event carrying the server id is sent on the flow bus, the event bus
                    // and the dispatcher, creation is marked and the activity finishes with
                    // RESULT_OK.
                    onValue = { data, data1 ->
                        if (fromType == "player") {
                            val safeAreaParams = SafeAreaParams(this@ChangeStyleTemplateActivity)
                            // The toast sits below the top safe inset plus 56dp; at density 3 that
                            // adds 168 px.
                            val hopHeightPx =
                                DensityUtils.dpToPxWithContext(this@ChangeStyleTemplateActivity, 56f)
                            ToastUtil.showToast(
                                this@ChangeStyleTemplateActivity,
                                "创作中，可至「我的-草稿箱」查看",
                                true,
                                Gravity.TOP,
                                safeAreaParams.topInset + hopHeightPx
                            )
                        }
                        val event = PublishEvent.PublishStatusData(
                            PublishEvent.PublishStatusData.EventType.SUCCESS,
                            PublishData(
                                id = data1.data?.id.toString(),
                                publishType = Constant.CreateType.VIDEO_STYLIZED.type,
                                publishId = id
                            )
                        )
                        EventBus2.getFlow("PUBLISH_STATUS").tryEmit(event)
                        EventBusHelper.getInstance().post2(event)
                        PublishStatusDispatcher.dispatchPublishStatus(event)
                        markCreateSuccess()

                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }

        } else if (v == selectedVideoDelBtn) {
            // Passing three nulls clears every source, empties the id lists, hides this button and
            // disables publishing.
            updateSelection(null, null, null)
        } else {
            super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here and unregistration in onDestroy bound the period in which
        // onGalleryEvent can be called.
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister2(this)
    }

    /**
     * Only preview bottom-click events whose source equals this activity's hashCode string are
     * handled, and only their first entity is used. Non-video entities are ignored. When the local
     * file exists it becomes the media selection; otherwise the entity's tvId is looked up in both
     * published lists, and if neither matches the selection is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryEvent(message: GalleryEvent) {
        val firstMediaEntity = message.mediaEntity.getOrNull(0)
        if (message.type == GalleryEvent.EventType.PREVIEW_BOTTOM_CLICK && message.source == this.hashCode().toString()) {
            if (firstMediaEntity == null) {
                return
            }
            if (firstMediaEntity.isVideo) {
                if (File(firstMediaEntity.absolutePath.orEmpty()).exists()) {
                    updateSelection(firstMediaEntity, null, null)
                } else {
                    val material =
                        sharedViewModel.publicMaterialList.value.find { it.qipuId == firstMediaEntity.tvId }
                    val myWorkItem =
                        sharedViewModel.publicMyWorkItemList.value.find { it.itemData?.shortVideo?.tvId == firstMediaEntity.tvId }
                    updateSelection(null, material, myWorkItem)
                }
            }
        }
    }

    /**
     * The button is enabled when at least one of the three selections is set, and its style is
     * then applied from that same enabled flag.
     */
    fun updateSubmitState() {
        if (selectedMedia == null && selectedMaterial == null && selectedMyWork== null) {
            publishBtn?.isEnabled = false
        } else {
            publishBtn?.isEnabled = true
        }
        PublishButtonStyle.applyButtonStyle(publishBtn,
            enable = publishBtn?.isEnabled == true)
    }
}
