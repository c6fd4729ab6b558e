/*
 * Previews an uploaded work by its tvId and offers delete, publish and re-edit actions.
 * parseRegistry reads the ids and the two visibility flags from the router registry. setupWindow
 * then applies those values, so parseRegistry must have run first. onPrepared requests the work's
 * publish status, and the re-edit button later reads its publishType. The page registers on the
 * event bus in onCreate, unregisters in onDestroy, and closes when a successful publish event
 * arrives.
 */
package com.iqiyi.evvolio.publish.upload

import app.effects.SimpleAlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import publish.api.PublishStatusRequest
import app.graphics.ColorUtils2
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewView
import com.iqiyi.evvolio.publish.http.entity.response.PublishStatusResponseEntity
import com.iqiyi.evvolio.publish.manager.ReEditRouter
import com.iqiyi.evvolio.publish.util.PublishButtonStyle
import app.display.DensityUtils
import app.events2.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.video.router.annotation.RouterMap
import app.publish.ui.BasePublishActivity
import text.ViewUtils2

/**
 * 已上传作品预览页
 *
 * 底部提供删除、发布和重新编辑按钮，
 * 收到发布成功事件后自动关闭页面。
 */
@RouterMap(
    value = ["nadouai://router/publish/work/preview"],
    registry = ["6000_2"]
)
class UploadedWorkPreviewActivity : BasePublishActivity() {

    var mediaPreview: MediaPreviewView? = null
    var publishButton: TextView? = null
    var reEditButton: TextView? = null
    var deleteButton: View? = null
    /**
     * tvId and workId start as empty strings and become null when the registry lacks the key.
     */
    var tvId: String? = ""
    var workId: String? = ""
    /**
     * Read by the re-edit button. While it is null, ReEditRouter receives a null publishType.
     */
    var publishStatus: PublishStatusResponseEntity? = null

    /** 底部"发布"按钮显隐控制，默认为true(显示) */
    var showPublishBtn: Boolean = true

    /** 底部"删除"按钮显隐控制，默认为true(显示) */
    var showDeleteBtn: Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_nd_publish_uploaded_work_preview

    override fun bindViews() {
        super.bindViews()
        deleteButton = findViewById(R.id.delete)
        publishButton = findViewById(R.id.publish_btn)
        reEditButton = findViewById(R.id.re_edit_btn)
        mediaPreview = findViewById(R.id.media_preview_view)

        deleteButton?.setOnClickListener(this)
        publishButton?.setOnClickListener(this)
        reEditButton?.setOnClickListener(this)
    }

    override fun parseRegistry() {
        super.parseRegistry()
        tvId = registryBean?.bizParamsMap?.get("tvId")
        workId = registryBean?.bizParamsMap?.get("id")

        // 读取底部按钮显隐控制： showPublishBtn=1或不传表示显示，其他值表示不显示
        val showPublishBtnValue = registryBean?.bizExtendParams?.get("showPublishBtn")
        // For example, "1", an empty value or a missing key shows the button, while "0" or "true"
        // hides it.
        showPublishBtn = showPublishBtnValue == "1" || showPublishBtnValue.isNullOrEmpty()

        // 读取底部按钮显隐控制： showDelBtn=1或不传表示显示，其他值表示不显示
        val showDelBtnValue = registryBean?.bizExtendParams?.get("showDelBtn")
        showDeleteBtn = showDelBtnValue == "1" || showDelBtnValue.isNullOrEmpty()
    }

    override fun setupWindow() {
        super.setupWindow()
        // 设置发布按钮圆角
        publishButton?.let { ViewUtils2.clipToRoundedCorners(22f, it) }

        // 使用 PublishButtonStyle 设置发布按钮样式
        PublishButtonStyle.applyButtonStyle(
            publishButton,
            true,
            22f,
            R.drawable.bg_nd_publish_publish_btn_long,
            0,
            112
        )

        // 根据控制字段显隐底部按钮
        publishButton?.visibility = if (!showPublishBtn) View.GONE else View.VISIBLE
        // Visibility is set after the publish button is styled, so a hidden button is still
        // styled.
        deleteButton?.visibility = if (showDeleteBtn) View.VISIBLE else View.GONE

        // 按 tvId 预览已上传的视频
        mediaPreview?.showMedia(0, listOf(MediaEntity(isVideo = true, tvId = tvId)))
    }

    override fun onPrepared(isRefresh: Boolean) {
        // 请求作品发布状态
        workId?.let { id ->
            if (id.isNotEmpty()) {
                // Runs only for a non-empty workId. The response is handed to PublishStatusAction
                // bound to this activity.
                PublishStatusRequest(id).requestData { onValue = PublishStatusAction(this@UploadedWorkPreviewActivity) }
            }
        }
    }

    override fun onViewsReady() {
        // 设置"重新编辑"按钮为白色圆角背景
        reEditButton?.background = GradientDrawable().apply {
            // The fallback of 0 applies only if the fixed white string fails to parse.
            setColor(ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, "#FFFFFF")))
            // 22 is converted from dp to pixels, the same 22 used for the publish button's
            // corners.
            cornerRadius = DensityUtils.dpToPxFloat(this@UploadedWorkPreviewActivity, 22f)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // 删除按钮：暂停播放并显示删除确认弹框
            deleteButton -> {
                // Pausing first keeps the video from playing behind the confirmation dialog.
                mediaPreview?.pauseCurrentVideo()
                val alertDialog: Dialog = SimpleAlertDialog(
                    this,
                    "确认删除吗？",
                    null,
                    "取消",
                    "删除",
                    null,
                    ColorUtils2.parseColorOrDefault(0, "#E64970"),
                    // Cancel only closes the dialog, which SimpleAlertDialog does itself.
                    null,
                    UploadedWorkDialogAction(this),
                    { androidx.compose.foundation.text.input.internal.u(this, 2).invoke() },
                    true,
                    null
                ).dialog
                // The check keeps show from being called on a dialog that is already visible.
                if (!alertDialog.isShowing) {
                    alertDialog.show()
                }
            }
            // 发布按钮：跳转 UploadAIVideoActivity
            publishButton -> {
                // Only tvId is passed, under the extra key "qipuId", so the upload screen must
                // read it under that name.
                val intent = Intent(this@UploadedWorkPreviewActivity, UploadAIVideoActivity::class.java)
                intent.putExtra("qipuId",tvId)
                startActivity(intent)
            }
            // 重新编辑按钮
            reEditButton -> {
                // 读取作品的原始发布类型并传递给 ReEditRouter
                val status = publishStatus
                val publishType = status?.publishType
                // workId can be null or empty here, and it is passed on unchanged.
                ReEditRouter.startReEdit(this@UploadedWorkPreviewActivity, publishType, workId)
            }
            else -> super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册 EventBus 事件总线，用于接收发布状态事件
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPreview?.releasePlayers()
        // Unregistering here pairs with register2 in onCreate, so the bus drops this activity when
        // it is destroyed.
        EventBusHelper.getInstance().unregister2(this)
    }

    /**
     * 监听 PublishStatusData 状态回调
     *
     * 收到成功状态回调时自动关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishEvent(message: PublishEvent.PublishStatusData) {
        // Only SUCCESS closes the page. Other event types are ignored.
        if (message.eventType == PublishEvent.PublishStatusData.EventType.SUCCESS) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here, together with resuming in onResume, ties playback to the page being in the
        // foreground.
        mediaPreview?.pauseCurrentVideo()
    }

    override fun onResume() {
        super.onResume()
        mediaPreview?.resumeCurrentPage()
    }
}
