/*
 * Publishes an AI video that already exists on the server, identified by the qipuId extra, reusing
 * the upload screen of UploadVideoActivity. Once the screen is ready, it requests the video's info
 * and hands the result to VideoInfoCallback. The user can preview the video and pick a new cover,
 * which resizes the cover area. On submit, it uploads the cover first (or reuses a cached result),
 * then sends a PublishRequest. The REQUEST and SUCCESS statuses are broadcast under one publishId.
 * Leaving the screen asks for confirmation only when the editor text differs from
 * originalDescription.
 */
package com.iqiyi.evvolio.publish.upload

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity
import com.iqiyi.evvolio.publish.http.entity.request.PublishRequestEntity
import com.iqiyi.evvolio.publish.http.entity.response.VideoInfoResponseEntity
import com.iqiyi.evvolio.publish.manager.PublishStatusDispatcher
import com.iqiyi.evvolio.publish.util.CloudUploader
import com.iqiyi.evvolio.publish.util.FileUtil
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult
import flowbus.EventBus2
import app.events2.EventBusHelper
import app.ui.dialog.DialogBuilder
import publish.api.PublishRequest
import publish.api.VideoInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext

class UploadAIVideoActivity : UploadVideoActivity() {

    var videoInfo: VideoInfoResponseEntity? = null // 视频信息
    /**
     * Replaced in parseRegistry by the intent extra; a missing extra leaves it null, which
     * onSubmit treats as a publish failure.
     */
    private var qipuId: String? = "" // ai视频的qipuid
    /**
     * Equality with the editor text means the user has not edited the description; this drives the
     * leave checks and the empty title on submit.
     */
    var originalDescription: String? = "" // 原始描述
    override fun getDefaultDescription(): String? {
        return "1"
    }
    override fun parseRegistry() {
        super.parseRegistry()
        // Read after super.parseRegistry so that the base class's parsing runs first.
        qipuId = intent.getStringExtra("qipuId")
    }

    override fun setupWindow() {
        super.setupWindow()
        rootView?.visibility = View.VISIBLE

    }


    /**
     * playReady is ignored; the info request runs every time this is called, and the callback is
     * bound to this activity.
     */
    override fun onPrepared(playReady: Boolean) {
        //获取ai视频信息
        VideoInfoRequest(qipuId).requestGet {
            onValue = { code, data -> VideoInfoCallback(this@UploadAIVideoActivity)(code, data) }
        }
    }

    override fun onBackPressed() {
        // Back leaves without a prompt only when the text is unchanged; otherwise the confirmation
        // dialog decides.
        if (originalDescription == editText?.text.toString()) {
            super.onBackPressed()
            return
        }
        showLeaveConfirmDialog(null)
    }

    override fun onClick(v: View?) {
        when (v) {
            closeIcon -> {
                // Same unchanged-text rule as onBackPressed, but it closes with finish() instead
                // of the default back handling.
                if (originalDescription == editText?.text.toString()) {
                    finish()
                    return
                }
                showLeaveConfirmDialog(null)
            }

            previewBtn, videoLayout -> {
                PingbackMaker.act("22","video_upload","","play",null).send()
                // The preview reads its items from this static list, so it must be set before the
                // activity starts; the video is referenced by tvId rather than by a local file.
                MediaPreviewActivity.mediaList = listOf(MediaEntity(isVideo = true, tvId = qipuId))
                val previewConfig = GalleryConfig.PreviewConfig(gallerySourceVideoPreviewModifyCover, "修改封面", 0, false)
                val intent = Intent(this, MediaPreviewActivity::class.java)
                intent.putExtra("previewConfig", previewConfig)
                startActivity(intent)
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onGalleryEvent(message: GalleryEvent) {
        super.onGalleryEvent(message)
        //修改封面后更新尺寸并关闭预览
        val mediaEntity = message.mediaEntity.getOrNull(0)
        // Only a non-video item coming from the modify-cover source counts; an empty mediaEntity
        // list yields null and is ignored.
        if (message.source == gallerySourceModifyCover && mediaEntity != null && !mediaEntity.isVideo) {
            setVideoSize(mediaEntity.width, mediaEntity.height)
            // Closes the preview that was opened for the cover change.
            EventBusHelper.getInstance().post2(GalleryEvent(GalleryEvent.EventType.CLOSE_PREVIEW))
        }
    }

    override fun onSubmit() {
        progressDialog?.showMessage("发布中")
        // The millisecond timestamp ties this REQUEST event to the later SUCCESS event for the
        // same publish.
        val publishId = System.currentTimeMillis().toString()
        //发布开始状态
        val statusData = PublishEvent.PublishStatusData(
            PublishEvent.PublishStatusData.EventType.REQUEST,
            PublishData(publishId = publishId, isAiWorkPublish = true)
        )
        EventBus2.getFlow("PUBLISH_STATUS").tryEmit(statusData)
        PublishStatusDispatcher.dispatchPublishStatus(statusData)
        // inJustDecodeBounds reads only the cover's dimensions, without allocating pixels;
        // outWidth and outHeight are then sent as coverWidth and coverHeight.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(coverPath, options)
        //封面上传
        lifecycleScope.launch publish@{
                val coverUploadDeferred = async(Dispatchers.IO) {
                    // A result cached in extraParams under coverPath skips re-uploading on a
                    // retry. Otherwise the cover is copied to the cache, recorded in tempFiles and
                    // uploaded. A null coverPath or an empty cached id yields null.
                    val result = extraParams[coverPath] as UploadResult?
                    if (result == null) {
                        val fileId =
                            coverPath?.let { FileUtil.saveFileToCache(this@UploadAIVideoActivity, it) }
                        if (!fileId.isNullOrEmpty()) {
                            tempFiles.add(fileId)
                            CloudUploader.upload(
                                this@UploadAIVideoActivity,
                                filePath = fileId,
                                isVideo = false
                            )
                        } else {
                            null
                        }
                    } else {
                        result
                    }
                }
                val coverResult = coverUploadDeferred.await()
                val path = coverPath
                // With no cover path, publishing continues with null cover fields; with a path, an
                // upload lacking a fileID aborts, and a good result is cached for later retries.
                if (!path.isNullOrEmpty()) {
                    if (coverResult?.fileID.isNullOrEmpty()) {
                        progressDialog?.showWithTimeout("上传失败")
                        return@publish
                    }
                    extraParams[path] = coverResult
                }
                val id = qipuId
                // Checked after the cover upload, so a missing qipuId still costs one upload
                // before the failure is shown.
                if (id.isNullOrEmpty()) {
                    progressDialog?.showWithTimeout("发布失败")
                    return@publish
                }
                PublishRequest(
                    PublishRequestEntity(
                        publishType = -1,
                        qipuId = id,
                        coverWidth = options.outWidth,
                        coverHeight = options.outHeight,
                        fileId = coverResult?.innerURL,
                        coverExternal = coverResult?.shareURL,
                        title = if (originalDescription == editText?.text.toString()) "" else editText?.text.toString(),
                        uploadStatement = description,
                        riskWarning = selectedRiskCode,
                    )
                ).requestData {
                    // On success, the server's PublishData (or an empty one) is stamped with the
                    // same publishId and AI flag and sent on all three status channels. The toast
                    // is shown, RESULT_OK is set, and the screen finishes. When the host package
                    // matches the literal, that app's MainActivity is brought to the front with
                    // CLEAR_TOP and SINGLE_TOP, reusing an existing instance instead of stacking a
                    // new one.
                    onValue = { _, response ->
                        //发布成功状态
                        val data = response.data ?: PublishData()
                        data.publishId = publishId
                        data.isAiWorkPublish = true
                        val successData = PublishEvent.PublishStatusData(
                            PublishEvent.PublishStatusData.EventType.SUCCESS,
                            data
                        )
                        EventBus2.getFlow("PUBLISH_STATUS").tryEmit(successData)
                        EventBusHelper.getInstance().post2(successData)
                        PublishStatusDispatcher.dispatchPublishStatus(successData)
                        ToastUtils.defaultToast(this@UploadAIVideoActivity, "发布成功", 1)
                        setResult(Activity.RESULT_OK)
                        finish()
                        if (QyContext.getAppContext()
                                .packageName == "com.iqiyi.nadouai"
                        ) {
                            val intent = Intent()
                            intent.component =
                                ComponentName(
                                    packageName,
                                    "com.iqiyi.nadouai.MainActivity"
                                )
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            startActivity(intent)
                        }
                    }
                    onStatus = { isHttpSuccess, code, message ->
                        if (isHttpSuccess && code == "S00001") {
                            val builder = DialogBuilder(this@UploadAIVideoActivity)
                            builder.message = message
                            builder.buttonText = "我知道了"
                            builder.config = null
                            builder.mode = 1
                            builder.build().show()
                            progressDialog?.dismiss()
                        } else {
                            progressDialog?.showWithTimeout("发布失败")
                        }
                    }
                }
        }.invokeOnCompletion { throwable ->
            if (throwable != null) {
                progressDialog?.dismiss()
            }
        }
    }
}
