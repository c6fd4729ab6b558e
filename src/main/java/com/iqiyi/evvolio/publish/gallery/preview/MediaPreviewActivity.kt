/*
 * Shows a full-screen preview of the media in the shared companion list, starting at the index
 * from a serializable preview config read from the intent. The base activity's hooks find the
 * views and read the config before setupWindow hands both to MediaPreviewView. The bottom button
 * posts a selection event and a gallery-close event on the app event bus with the current media.
 * The activity also closes itself on a CLOSE_PREVIEW event, and pauses and resumes playback with
 * its own lifecycle.
 */
package com.iqiyi.evvolio.publish.gallery.preview

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.display.DensityUtils
import app.events2.EventBusHelper
import app.publish.ui.BasePublishActivity
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.android.pingback.biz.PingbackMaker

/**
 * 大图预览页面
 */
class MediaPreviewActivity: BasePublishActivity() {

    /**
     * The activity only reads and clears this static list, so it must already be filled when
     * setupWindow runs; onDestroy resets it to empty for every instance.
     */
    companion object {
        /**
         * 定义数据源
         */
        @JvmField
        var mediaList: List<MediaEntity> = emptyList()
    }

    /**
     * 核心内容视图
     */
    private var previewView: MediaPreviewView? = null

    /**
     * 底部按钮
     */
    private var bottomButton: TextView? = null
    /**
     * Finishes the screen when tapped.
     */
    private var backIcon: ImageView? = null

    /**
     * 配置对象
     */
    private var previewConfig: GalleryConfig.PreviewConfig = GalleryConfig.PreviewConfig()

    override fun getLayoutId(): Int = R.layout.activity_nd_publish_media_preview

    override fun bindViews() {
        super.bindViews()
        previewView = findViewById(R.id.media_preview_view)
        bottomButton = findViewById(R.id.bottom_btn)
        backIcon=findViewById(R.id.back_icon)
    }

    override fun parseRegistry() {
        super.parseRegistry()
        // A missing extra or one of another type falls back to a default PreviewConfig, so the
        // fields read later are never from a wrong type.
        val previewConfig = intent.getSerializableExtra("previewConfig")
        this.previewConfig = if (previewConfig is GalleryConfig.PreviewConfig) {
            previewConfig
        } else {
            GalleryConfig.PreviewConfig()
        }
    }

    override fun setupWindow() {
        super.setupWindow()

        // Passes a copy, so the view keeps its own list after the shared field is cleared; an
        // out-of-range initIndex is clamped inside showMedia.
        previewView?.showMedia(previewConfig.initIndex, ArrayList(mediaList))

        // The button is only made visible for non-null, non-empty text; otherwise its visibility
        // is left as the layout sets it.
        if (previewConfig.bottomBtnText.isNullOrEmpty().not()) {
            bottomButton?.visibility = View.VISIBLE
            bottomButton?.text = previewConfig.bottomBtnText
        }

        // The activity is the listener for both views, so their taps reach onClick.
        bottomButton?.setOnClickListener(this)
        backIcon?.setOnClickListener(this)
    }

    override fun onViewsReady() {
        bottomButton?.run {
            GradientDrawable().also {
                it.setColor(ColorStateList.valueOf(Color.WHITE))
                // Gives the button a white background with 22dp corners, converted to pixels for
                // this screen's density.
                it.cornerRadius = DensityUtils.dpToPxFloat(this@MediaPreviewActivity, 22f)
                this.background = it
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == bottomButton) {
            PingbackMaker.act("20","create_video_play","","choose", null).send()
            // With no current media, for example an empty list, nothing is posted and the screen
            // stays open, but the click is still consumed by the return below.
            previewView?.getCurrentMedia()?.let {
                // The selection event with the single current item is posted before the gallery is
                // told to close.
                EventBusHelper.getInstance()
                    .post2(GalleryEvent(GalleryEvent.EventType.PREVIEW_BOTTOM_CLICK, previewConfig.sourcePage, listOf(it)))
                // 点击确定后，关闭相册
                EventBusHelper.getInstance()
                    .post2(GalleryEvent(GalleryEvent.EventType.CLOSE_GALLERY, previewConfig.sourcePage))

                if (previewConfig.closePreviewAfterBottomBtnClick) {
                    finish()
                }
            }
            return
        }
        if(v==backIcon){
            finish()
            return
        }
        // Clicks on any other view go to the base activity.
        super.onClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PingbackMaker.act("22","create_video_play","","", null).send()
        // Registration lets onGalleryEvent receive events; onDestroy unregisters it again.
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Players are released before the shared list is cleared and the bus is left.
        previewView?.releasePlayers()
        mediaList = emptyList()
        EventBusHelper.getInstance().unregister2(this)
    }

    /**
     * Runs on the main thread, so finish is safe for a CLOSE_PREVIEW posted from any thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryEvent(message: GalleryEvent) {
        if (message.type == GalleryEvent.EventType.CLOSE_PREVIEW) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops a playing video while the screen is hidden.
        previewView?.pauseCurrentVideo()
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback of the current page.
        previewView?.resumeCurrentPage()
    }

}
