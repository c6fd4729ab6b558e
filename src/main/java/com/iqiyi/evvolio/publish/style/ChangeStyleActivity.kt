/*
 * Lets the user pick an AI style for a video and submit a stylize job, then reports the job's
 * status and closes on success. Setup runs through the base-class hooks: parseRegistry reads the
 * config and re-edit parameters, setupWindow fetches a token and lays out the views, and
 * onPrepared loads either the work being re-edited or the style list. On publish, onClick builds a
 * TriggerAIRequestEntity in one of three ways: from videoStylized, from a qipuId already held in
 * publishConfig, or by uploading the local video and its first frame. Publish status events share
 * one timestamp id, so the REQUEST and SUCCESS events can be paired.
 */
package com.iqiyi.evvolio.publish.style

import publish.api.WorkDetailResponseData
import publish.api.UploadTokenResponseData
import app.publish.ui.CallbackHolder
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.events2.EventBusHelper
import app.font2.TypefaceLoader
import app.publish.ui.BasePublishActivity
import debug.DebugLog
import flowbus.EventBus2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.video.router.annotation.RouterMap
import publish.api.AccessTokenRequest
import publish.api.StyleResourceRequest
import publish.api.TriggerAIRequest
import publish.api.WorkDetailRequest
import text.TimeFormat
import text.ViewUtils2
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.face.RequestLambda
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity.VideoStylized
import com.iqiyi.evvolio.publish.manager.PublishStatusDispatcher
import com.iqiyi.evvolio.publish.manager.RequestConfigurer
import com.iqiyi.evvolio.publish.style.entity.ChangeStylePublishConfig
import com.iqiyi.evvolio.publish.util.CloudUploader
import com.iqiyi.evvolio.publish.util.FileUtil
import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration

/**
 * AI变风格创作页面
 */
@RouterMap(registry = ["6000_8"], value = ["nadouai://router/publish/change_style"])
class ChangeStyleActivity : BasePublishActivity() {

    // 视图引用
    var publishButton: View? = null
    var coverView: QiyiDraweeView? = null
    var durationView: TextView? = null
    var stylesRecycler: RecyclerView? = null
    var contentView: View? = null
    var previewButton: ImageView? = null

    // 页面数据
    var publishConfig: ChangeStylePublishConfig = ChangeStylePublishConfig()
    /**
     * Starts with an empty list, so any lookup by selectedIndex returns null until styles arrive.
     * Publish then sends a null videoStyle rather than failing.
     */
    val styleAdapter = StyleAdapter().apply { this.styles = mutableListOf() }

    // 重新编辑的作品id、风格参数与透传参数
    var reEditId: String? = ""
    /**
     * When non-null, this takes priority over publishConfig both for publishing and for the
     * preview source. Nothing in this class assigns it.
     */
    var videoStylized: VideoStylized? = null
    var extendParam: String? = null

    /**
     * All three views route to this activity's onClick, which tells them apart by reference
     * equality.
     */
    override fun bindViews() {
        super.bindViews()
        publishButton = findViewById(R.id.publish_btn)
        coverView = findViewById(R.id.video_cover)
        durationView = findViewById(R.id.video_duration)
        stylesRecycler = findViewById(R.id.styles_rv)
        contentView = findViewById(R.id.content_view)
        previewButton = findViewById(R.id.preview_btn)

        publishButton?.setOnClickListener(this)
        previewButton?.setOnClickListener(this)
        coverView?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_nd_publish_change_style

    /**
     * A missing or wrongly typed "config" extra falls back to a default config rather than null.
     * reEditId stays null when the registry has no such key.
     */
    override fun parseRegistry() {
        super.parseRegistry()
        val config = intent.getSerializableExtra("config")
        publishConfig = (config as? ChangeStylePublishConfig) ?: ChangeStylePublishConfig()
        reEditId = registryBean?.bizParamsMap?.get("reEditId")
        extendParam = registryBean?.bizExtendParams?.get("extendParam")
    }

    /**
     * The token request is fired here, before any upload can start. The cover box is 274x154 dp by
     * default and 166x222 dp when playMode is 2.
     */
    override fun setupWindow() {
        super.setupWindow()
        DebugLog.debugFormat("UploadTokenManager", "fetch token")
        @Suppress("UNCHECKED_CAST")
        AccessTokenRequest(0).requestGet(RequestConfigurer(0) as CallbackHolder<UploadTokenResponseData>.() -> Unit)
        coverView?.let { ViewUtils2.clipToRoundedCorners(6f, it) }

        // 预览控件大小控制
        var publishPlayWidth = DensityUtils.dpToPxWithContext(this, 274f)
        var publishPlayHeight = DensityUtils.dpToPxWithContext(this, 154f)
        if (publishConfig.playMode == 2) {
            publishPlayWidth = DensityUtils.dpToPxWithContext(this, 166f)
            publishPlayHeight = DensityUtils.dpToPxWithContext(this, 222f)
        }
        coverView?.layoutParams?.apply {
            width = publishPlayWidth
            height = publishPlayHeight
        }

        // 风格列表
        stylesRecycler?.apply {
            this.layoutManager = GridLayoutManager(this@ChangeStyleActivity, 2)
            this.adapter = this@ChangeStyleActivity.styleAdapter
            // Two columns with 5 dp spacing, matching the span count given to the
            // GridLayoutManager.
            this.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dpToPxWithContext(this.context, 5f), true))
        }
    }

    /**
     * The loading view is shown before either request. In re-edit mode the method returns early,
     * so the style list, cover and duration are not filled in here.
     */
    override fun onPrepared(fillData: Boolean) {
        loadingView?.visibility = View.VISIBLE
        // 重新编辑时拉取服务器作品数据，不取透传参数
        if (!reEditId.isNullOrEmpty()) {
            @Suppress("UNCHECKED_CAST")
            WorkDetailRequest(reEditId!!).requestGet(RequestLambda(this, 1) as CallbackHolder<WorkDetailResponseData>.() -> Unit)
            return
        }
        // 风格库
        StyleResourceRequest(0).requestGet(SendRequestCallback(this, null))
        // 视频
        coverView?.let { ViewUtils2.setImageFromPath(it, publishConfig.localVideoPath ?: publishConfig.videoCover) }
        durationView?.text = TimeFormat.formatDuration(publishConfig.videoDuration)
    }

    override fun onViewsReady() {
        durationView?.typeface = TypefaceLoader.loadTypeface(this, "IQYHT-Medium")
    }

    /**
     * True only when a non-empty local video path was passed in.
     */
    override fun isChangeFaceActivity(): Boolean = !publishConfig.localVideoPath.isNullOrEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PingbackMaker.act("22", "change_style", "", "", null).send()
    }

    override fun onClick(v: View?) {
        when {
            v == publishButton -> {
                PingbackMaker.act("20", "change_style", "", "sent", null).send()
                // 外层布局加载框
                progressDialog?.showMessage("参考内容上传中")
                // This id goes into both the REQUEST event and the later SUCCESS event, so
                // listeners can match them.
                val id = System.currentTimeMillis().toString()
                val resultEvent = PublishEvent.PublishStatusData(
                        PublishEvent.PublishStatusData.EventType.REQUEST, PublishData(id = id, publishType = Constant.CreateType.VIDEO_STYLIZED.type))
                // The same event is sent both on the "PUBLISH_STATUS" flow and through
                // PublishStatusDispatcher. tryEmit does not suspend, so it may drop the event if
                // the flow cannot take it.
                EventBus2.getFlow("PUBLISH_STATUS").tryEmit(resultEvent)
                PublishStatusDispatcher.dispatchPublishStatus(resultEvent)

                // 创建
                lifecycleScope.launch {

                    // The first matching branch wins: a non-null videoStylized, then a qipuIdFrom
                    // of "1" or "2", and only otherwise an upload of the local file.
                    val triggerRequestEntity = if (videoStylized != null) {
                        videoStylized!!.videoStyle = styleAdapter.styles.getOrNull(styleAdapter.selectedIndex)?.style
                        // qipuIdFrom is overwritten with "3" only when a qipuId is present. The
                        // style is updated on the shared videoStylized object itself.
                        if (!videoStylized!!.qipuId.isNullOrEmpty()) {
                            videoStylized!!.qipuIdFrom = "3"
                        }
                        TriggerAIRequestEntity(3, extendParam, videoStylized = videoStylized)
                    } else if (publishConfig.qipuIdFrom == "1" || publishConfig.qipuIdFrom == "2") {
                        //已有qipuId，直接跳过上传流程
                        TriggerAIRequestEntity(3, extendParam, videoStylized = VideoStylized(
                                qipuId = publishConfig.videoQipuId,
                                qipuIdFrom = publishConfig.qipuIdFrom,
                                videoStyle = styleAdapter.styles.getOrNull(styleAdapter.selectedIndex)?.style,
                                videoUrlExternal = publishConfig.videoCover,
                                videoDuration = (publishConfig.videoDuration / 1000).toString()
                        ))
                    } else {
                        var width = 0
                        var height = 0
                        // Both uploads run at the same time on the IO dispatcher. coroutineScope
                        // waits for both, and if one throws, it cancels the other.
                        val (videoCloudEntity, coverCloudEntity) = coroutineScope {
                            val videoTask = async(Dispatchers.IO) {
                                // extraParams caches upload results by local path. After a
                                // successful upload, a second tap reuses the stored result instead
                                // of uploading the video again.
                                if (extraParams[publishConfig.localVideoPath] != null) {
                                    return@async extraParams[publishConfig.localVideoPath]
                                }
                                // An empty or null cache path skips the upload, so the task yields
                                // null. Copied files are recorded in tempFiles.
                                FileUtil.saveFileToCache(this@ChangeStyleActivity, publishConfig.localVideoPath)?.takeIf { it.isNotEmpty() }?.let {
                                    tempFiles.add(it)
                                    CloudUploader.upload(this@ChangeStyleActivity, filePath = it, isVideo = true)
                                }
                            }
                            val coverTask = async(Dispatchers.IO) {
                                FileUtil.saveVideoFirstFrame(publishConfig.localVideoPath, this@ChangeStyleActivity)?.takeIf { it.isNotEmpty() }?.let {
                                    // inJustDecodeBounds reads only the frame's size, without
                                    // decoding its pixels. width and height are written inside
                                    // this IO task and read only after await.
                                    BitmapFactory.Options().apply { inJustDecodeBounds = true }
                                            .let { options ->
                                                BitmapFactory.decodeFile(it, options)
                                                height = options.outHeight
                                                width = options.outWidth
                                            }
                                    tempFiles.add(it)
                                    CloudUploader.upload(this@ChangeStyleActivity, filePath = it, isVideo = false)
                                }
                            }
                            videoTask.await() to coverTask.await()
                        }
                        // Only a failed video upload stops the publish. A failed cover still lets
                        // the request go out, with null cover URLs and a width and height of "0".
                        if (videoCloudEntity == null || videoCloudEntity.fileID.isNullOrEmpty()) {
                            // 外层布局加载框
                            progressDialog?.showWithTimeout("视频上传失败")
                            return@launch
                        }
                        // The result is cached only after the fileID check passes, so failed
                        // uploads are retried next time.
                        extraParams[publishConfig.localVideoPath] = videoCloudEntity
                        TriggerAIRequestEntity(3, extendParam, videoStylized = VideoStylized(
                                videoCloudEntity.fileID,
                                videoStyle = styleAdapter.styles.getOrNull(styleAdapter.selectedIndex)?.style,
                                videoUrlExternal = coverCloudEntity?.shareURL,
                                videoDuration = (publishConfig.videoDuration / 1000).toString(),
                                cover = coverCloudEntity?.innerURL,
                                coverWidth = width.toString(),
                                coverHeight = height.toString()
                        ))
                    }
                    // On success, the SUCCESS event is sent on three channels, the page returns
                    // RESULT_OK and closes. On failure, the page stays open and shows a timed
                    // message, so the user can tap publish again.
                    TriggerAIRequest(triggerRequestEntity).requestData {
                        // 发布成功
                        onValue = { _, response ->
                            val successEvent = PublishEvent.PublishStatusData(
                                    PublishEvent.PublishStatusData.EventType.SUCCESS, PublishData(qipuId = response.data?.id.toString(), publishType = Constant.CreateType.VIDEO_STYLIZED.type, id = id))
                            EventBus2.getFlow("PUBLISH_STATUS").tryEmit(successEvent)
                            EventBusHelper.getInstance().post2(successEvent)
                            PublishStatusDispatcher.dispatchPublishStatus(successEvent)

                            markCreateSuccess()
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        // 发布失败
                        onStatus = { _, _, _ ->
                            progressDialog?.showWithTimeout("创作失败")
                        }
                    }
                }
            }
            v == previewButton || v == coverView -> {
                PingbackMaker.act("20", "change_style", "", "play", null).send()

                // The preview source follows the same priority as publishing. A videoStylized
                // entry uses its external URL and qipuId. Otherwise the local path is used, with a
                // qipuId only when qipuIdFrom is "1" or "2", and an empty string in each missing
                // case.
                MediaPreviewActivity.mediaList = listOf(
                        MediaEntity(absolutePath = if (videoStylized != null) videoStylized?.videoUrlExternal else if (publishConfig.localVideoPath.isNullOrEmpty()) "" else publishConfig.localVideoPath,
                                tvId = if (videoStylized != null) videoStylized?.qipuId else if (publishConfig.qipuIdFrom == "1" || publishConfig.qipuIdFrom == "2") publishConfig.videoQipuId else "",
                                show = true)
                )
                // The list holds a single entry, so the preview opens at index 0.
                val previewConfig = GalleryConfig.PreviewConfig(initIndex = 0)
                val intent = Intent(this@ChangeStyleActivity, MediaPreviewActivity::class.java).apply {
                    putExtra("previewConfig", previewConfig)
                }
                startActivity(intent)
            }
            // closeIcon comes from the base class. Clicks on views this activity does not handle
            // fall through to super.onClick.
            v == closeIcon -> {
                PingbackMaker.act("20", "change_style", "", "close", null).send()
                finish()
            }
            else -> super.onClick(v)
        }
    }
}
