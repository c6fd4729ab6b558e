/*
 * Screen for publishing one local video. Router parameters fill the video path and topic.
 * setupWindow then either shows the cover of an existing file or hides the screen and opens the
 * gallery. Gallery and preview results come back as EventBus events, which replace the video,
 * resize the cover or close the preview. Submit runs LocalVideoUploadAction, throttled per button
 * id through PublishStats.cache.
 */
package com.iqiyi.evvolio.publish.upload

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.events2.EventBusHelper
import com.iqiyi.evvolio.publish.gallery.GalleryActivity
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity
import com.iqiyi.evvolio.publish.util.FileUtil
import com.iqiyi.evvolio.publish.util.PublishStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.context.QyContext
import org.velreren.video.router.annotation.RouterMap
import text.ViewUtils2
import java.io.File

@RouterMap(
    value = ["nadouai://router/publish/upload_local_video"],
    registry = ["6000_10"]
)
class UploadLocalVideoActivity : UploadVideoActivity() {
    companion object {
        const val defaultInt = 0
    }

    /**
     * Path of the video being published. Set from the router parameters, replaced when a video is
     * picked in the gallery, and read by the cover, preview and existence check.
     */
    @JvmField
    var videoPath: String? = null

    @JvmField
    var extendParam: String? = null

    @JvmField
    var topicId: String? = ""

    @JvmField
    var topicName: String? = ""

    /**
     * Each field becomes null when its key is absent from the registry maps.
     */
    override fun parseRegistry() {
        super.parseRegistry()
        videoPath = registryBean?.bizParamsMap?.get("videoPath")
        extendParam = registryBean?.bizExtendParams?.get("extendParam")
        topicId = registryBean?.bizParamsMap?.get("topicId")
        topicName = registryBean?.bizParamsMap?.get("topicName")
        val videoCanDelete = registryBean?.bizParamsMap?.get("videoCanDelete") == "1"
    }

    /**
     * An existing file shows its cover with unknown size (-1, -1), so the size comes from the
     * decoded first frame. Otherwise the root is hidden and the gallery opens after 100 ms;
     * showVideoCover makes it visible again once a video is chosen.
     */
    override fun setupWindow() {
        super.setupWindow()
        if (!topicId.isNullOrEmpty() && !topicName.isNullOrEmpty()) {
            topicLayout?.visibility = View.VISIBLE
            topicNameView?.text = topicName
        }
        val file = File(videoPath.toString())
        if (file.exists()) {
            showVideoCover(-1, -1)
        } else {
            rootView?.visibility = View.INVISIBLE
            rootView?.postDelayed({
                openGallery()
            }, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is what lets onGalleryEvent receive gallery and preview events.
        EventBusHelper.getInstance().register2(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onGalleryEvent(message: GalleryEvent) {
        super.onGalleryEvent(message)
        val mediaEntity = message.mediaEntity.getOrNull(0)
        when(message.source) {
            gallerySourceSelectVideo -> {
                if (mediaEntity != null && mediaEntity.isVideo) {
                    videoPath = mediaEntity.absolutePath
                    showVideoCover(mediaEntity.width, mediaEntity.height)
                    PingbackMaker.act("21", "video_upload", "risk_warning", "", null).send()
                    PingbackMaker.act("21", "video_upload", "statement", "", null).send()
                } else if (message.type == GalleryEvent.EventType.MEDIA_SELECT && mediaEntity == null) {
                    finish()
                }
            }
            gallerySourceModifyCover -> {
                if (mediaEntity != null && !mediaEntity.isVideo) {
                    setVideoSize(mediaEntity.width, mediaEntity.height)
                    EventBusHelper.getInstance()
                        .post2(GalleryEvent(GalleryEvent.EventType.CLOSE_PREVIEW))
                }
            }
        }
    }

    /**
     * The back press goes through handleExit, which decides whether the default back behaviour
     * runs.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        handleExit(true)
    }

    /**
     * Checks run in this order. Typed text opens a leave confirmation. Inside the
     * "com.iqiyi.nadouai" package the gallery reopens instead of leaving. Only after both does
     * fromBackPress choose between the default back handling and finish.
     */
    fun handleExit(fromBackPress: Boolean) {
        val content = editText?.text

        if (!content.isNullOrEmpty()) {
            showLeaveConfirmDialog(null)
            return
        }

        if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
            openGallery()
            return
        }

        if (fromBackPress) {
            super.onBackPressed()
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            closeIcon -> {
                PingbackMaker.act("20", "video_upload", "", "close", null).send()
                handleExit(false)
            }
            previewBtn, videoLayout -> {
                PingbackMaker.act("20", "video_upload", "", "play", null).send()
                // The preview reads its items from this static list, so it must be set before the
                // activity starts.
                MediaPreviewActivity.mediaList = listOf(MediaEntity(absolutePath = videoPath, isVideo = true))
                val previewConfig = GalleryConfig.PreviewConfig(
                    sourcePage = gallerySourceVideoPreviewModifyCover,
                    initIndex = 0,
                    closePreviewAfterBottomBtnClick = false,
                    bottomBtnText = "修改封面"
                )
                val intent = Intent(this, MediaPreviewActivity::class.java)
                intent.putExtra("previewConfig", previewConfig)
                startActivity(intent)
            }
            else -> super.onClick(v)
        }
    }

    /**
     * A width or height of 0 or less means the size is unknown. The cover image is set from the
     * video path at once. On IO the first frame is saved to a file and stored as coverPath. For an
     * unknown size, only the frame's bounds are decoded, and the size is applied on the main
     * thread. Example: (1920, 1080) sets the size right away; (-1, -1) waits for the frame bounds.
     */
    fun showVideoCover(width: Int, height: Int) {
        rootView?.visibility = View.VISIBLE
        videoCover?.let { ViewUtils2.setImageFromPath(it, videoPath) }
        val resizeCover = width <= 0 || height <= 0
        lifecycleScope.launch(Dispatchers.IO) {
            val path = FileUtil.saveVideoFirstFrame(videoPath, this@UploadLocalVideoActivity)
            if (!path.isNullOrEmpty()) {
                coverPath = path
                if (resizeCover) {
                    // Read only the frame's bounds to size the cover
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(coverPath, options)
                    withContext(Dispatchers.Main) {
                        if (options.outWidth > 0 && options.outHeight > 0) {
                            setVideoSize(options.outWidth, options.outHeight)
                        }
                    }
                }
            }
        }
        if (width > 0 && height > 0) {
            setVideoSize(width, height)
        }
    }

    /**
     * Video filter: at least 4000 ms, at least 1280x720 with no width/height swap, MP4 only, with
     * non-matching videos hidden. The image MIME list is empty. The choice returns as a
     * GalleryEvent with source gallerySourceSelectVideo.
     */
    fun openGallery() {
        val imageConfig = GalleryConfig.ImageConfig(
            allowImgMimeType = ArrayList()
        )
        val videoConfig = GalleryConfig.VideoConfig(
            videoMinDuration = 4000,
            videoMinWidth = 1280,
            videoMinHeight = 720,
            allowWidthHeightExchange = false,
            showVideoOutOfResolution = false,
            allowVideoMimeType = mutableListOf("video/mp4"),
            showVideoOutOfMimeType = false
        )
        val pGalleryConfig = GalleryConfig(
            sourcePage = gallerySourceSelectVideo,
            videoConfig = videoConfig,
            imageConfig = imageConfig,
            previewConfig = GalleryConfig.PreviewConfig(
                sourcePage = gallerySourceSelectVideo,
                bottomBtnText = "使用视频"
            ),
            tipConfig = GalleryConfig.TipConfig(
                topTip = "仅支持4秒及以上、720P及以上的MP4视频",
                mediaEmptyTip = "还没有符合要求的视频哦"
            ),
            statisticsConfig = GalleryConfig.StatisticsConfig("video_upload")
        )
        val intent = Intent(this, GalleryActivity::class.java)
        intent.putExtra("galleryConfig", pGalleryConfig)
        startActivity(intent)

    }

    /**
     * With no publish button, the action runs directly. Otherwise taps are throttled by that
     * button's id. Example: last accepted tap at 10000 ms, a tap at 10300 gives 300 and is ignored
     * without updating the time; a tap at 10600 passes.
     */
    override fun onSubmit() {
        val submitView = publishBtn
        val action = LocalVideoUploadAction(this)
        if (submitView == null) {
            action.invoke()
            return
        }
        val timeMillis = SystemClock.elapsedRealtime()
        val viewId = submitView.id
        // With no stored time, 0 is used, so the first interval equals the elapsed realtime
        // itself.
        val lastClickTimeOrDefault = PublishStats.cache[viewId] ?: 0L
        val intervalTime = timeMillis - lastClickTimeOrDefault
        // Ignore repeated taps within 500 ms
        if (intervalTime < 500L) {
            return
        }

        PublishStats.cache[viewId] = timeMillis
        action.invoke()
    }

}
