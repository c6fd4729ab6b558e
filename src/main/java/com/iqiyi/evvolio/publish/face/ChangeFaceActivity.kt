/*
 * Screen where the user replaces the faces of a template's characters with photos picked from an
 * embedded gallery, then uploads them and submits a portrait-photo creation request. parseRegistry
 * reads the route parameters first. onViewsReady then builds the gallery, the face detector and
 * the callbacks, and onPrepared loads either the work being re-edited or the template. A picked
 * image lands in the selected slot of faceAdapter, whose items' selectImg values are the only
 * record of the choices. updateSubmitState turns those values into the button state and the
 * gallery highlights. The publish click uploads each chosen image in turn and passes the results
 * to submit, reporting REQUEST, SUCCESS or FAIL under one publishId.
 */
package com.iqiyi.evvolio.publish.face

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.publish.ui.BasePublishActivity
import flowbus.EventBus2
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.FinishPublishEvent
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.GalleryView
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity
import com.iqiyi.evvolio.publish.http.entity.response.TemplateInfoResponseEntity
import com.iqiyi.evvolio.publish.manager.PublishStatusDispatcher
import com.iqiyi.evvolio.publish.util.CloudUploader
import com.iqiyi.evvolio.publish.util.PublishButtonStyle
import debug.DebugLog
import app.events2.EventBusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.video.router.annotation.RouterMap
import logging.ErrorReporter
import org.velreren.android.pingback.biz.PingbackMaker
import publish.api.AccessTokenRequest
import publish.api.TemplateInfoRequest
import publish.api.WorkDetailRequest

@RouterMap(
    value = ["nadouai://router/publish/change_face"],
    registry = ["6000_5"]
)
/**
 * The activity registers itself on EventBusHelper in onCreate and unregisters in finish, so
 * gallery events arrive only between those two calls.
 */
class ChangeFaceActivity : BasePublishActivity() {
    companion object {
        /**
         * Index of the item decoration removed from the faces list in onViewsReady.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * One character slot of the template. name is sent as portraitType, and a non-empty selectImg
     * marks the slot as chosen both for updateSubmitState and for the upload loop.
     */
    data class Item(
        val name: String,
        val placeholderImg: String?,
        @JvmField var selectImg: String?
    )

    var contentView: View? = null
    var galleryView: GalleryView? = null // 相册选择
    private var albumTitle: TextView? = null// 相册名
    private var facesTitle: TextView? = null// 底部提示
    @JvmField var arrow: View? = null// 相册箭头
    private var publishButton: TextView? = null  // 发布按钮
    private var facesRecyclerView: RecyclerView? = null
    private var faceDetector: FaceDetector2?= null
    var templateTvId: String?= null
    var createType: String?= null
    private var reEditId: String?= null
    var templateInfo: TemplateInfoResponseEntity? = null
    var portraitPhoto: TriggerAIRequestEntity.PortraitPhoto? = null
    private var fromType: String? = null; // 这是从哪个tab来的
    var sourceId: String?= null
    private var extendParam: String?= null

    /**
     * Replaced in onViewsReady before it is handed to galleryView.setup.
     */
    private var galleryConfig = GalleryConfig();

    /**
     * Its items hold the slots, and getSelectedItem picks the slot that receives a newly chosen
     * picture.
     */
    @JvmField val faceAdapter: FaceTemplateAdapter = FaceTemplateAdapter(this) {  }
    // 记录替换图
    private val selectionMap :MutableMap<String,Any?> = mutableMapOf<String,Any?>()

    /**
     * The launchers are field initializers because AndroidX needs registerForActivityResult to run
     * before the activity is started. Their callbacks are empty here, and the launchers are passed
     * to galleryView.setup.
     */
    private val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    private val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { }

    /**
     * The activity is the click listener for all three views, and onClick tells them apart by
     * identity.
     */
    override fun bindViews() {
        super.bindViews()
        contentView = findViewById<View?>(R.id.content_view)
        galleryView = findViewById<GalleryView?>(R.id.gallery_view)
        albumTitle = findViewById<TextView?>(R.id.album_title)
        arrow = findViewById<View?>(R.id.arrow)
        facesRecyclerView = findViewById<RecyclerView?>(R.id.faces_rv)
        publishButton = findViewById<TextView?>(R.id.publish_btn)
        facesTitle = findViewById<TextView?>(R.id.faces_title)

        albumTitle?.setOnClickListener(this)
        arrow?.setOnClickListener(this)
        publishButton?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_nd_publish_change_face
    }

    /**
     * Any key missing from bizParamsMap leaves its field null.
     */
    override fun parseRegistry() {
        super.parseRegistry()
        templateTvId = registryBean?.bizParamsMap?.get("templateTvId")
        createType = registryBean?.bizParamsMap?.get("createType")
        reEditId = registryBean?.bizParamsMap?.get("reEditId")
        fromType = registryBean?.bizParamsMap?.get("fromType")
        sourceId = registryBean?.bizParamsMap?.get("sourceId")
        extendParam = registryBean?.bizExtendParams?.get("extendParam")

        // registry 协议时从协议 Params 取出，否则需要从 intent 取出
        if (fromType.isNullOrEmpty()) {
            fromType = intent.getStringExtra("fromType")
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()

        DebugLog.debugFormat("UploadTokenManager", "fetch token")
        // Fetches an access token ahead of the upload; the callback ignores the response.
        AccessTokenRequest(0).requestGet { }

        contentView?.visibility = View.GONE

        // Uses the hash code as the page's source id; onGalleryEvent compares message.source with
        // the same string, so events from other gallery pages are ignored.
        val source = this.hashCode().toString()
        val takePhotoConfig = GalleryConfig.TakePhotoConfig(enableTakePhoto = true, showPreviewAfterTakePhoto = true)
        val videoConfig = GalleryConfig.VideoConfig(allowVideoMimeType = ArrayList())
        val photoConfig1 = GalleryConfig.PreviewConfig(source, "使用图片")
        val imageConfig = GalleryConfig.ImageConfig(allowWidthHeightExchange = true, allowImgMimeType = mutableListOf("image/*"), showImgOutMimeType = true)

        galleryConfig = GalleryConfig(
            sourcePage = source,
            takePhotoConfig = takePhotoConfig,
            videoConfig = videoConfig,
            imageConfig = imageConfig,
            previewConfig = photoConfig1
        )

        // If building the ML Kit client throws, the error is reported and BackgroundFaceDetector
        // is used instead, so faceDetector is set either way.
        faceDetector = try {
            val options = FaceDetectorOptions.Builder().build()
            MlKitFaceDetector(FaceDetection.getClient(options));
        } catch (err: Throwable) {
            ErrorReporter.error("DISCOVERY", "FaceDetectorProvider", "使用MlKit人脸检测失败", err);
            BackgroundFaceDetector();
        }
        facesRecyclerView?.apply {
            this.adapter = faceAdapter

            // removeItemDecorationAt throws IndexOutOfBoundsException when there is no decoration
            // at index 0, so runCatching keeps a fresh list from crashing. The empty decoration
            // added next applies no offsets.
            runCatching {
                removeItemDecorationAt(DEFAULT_INDEX)
            }
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }

        galleryView?.setup(
            config = galleryConfig,
            permissionLauncher = permissionsLauncher,
            cameraLauncher = takePictureLauncher,
            requestPermissionLauncher = requestPermissionLauncher
        )

        // Album changes need no handling on this screen.
        galleryView?.setOnAlbumChange {
            return@setOnAlbumChange Unit
        }

        // A picked image goes through face detection; FaceResultRunnable puts it into the selected
        // slot and refreshes the submit state.
        galleryView?.setOnMediaSelect(MediaSelectHandler(this))

        // The arrow points up (0°) while the album list is shown and down (180°) while it is
        // hidden.
        galleryView?.setOnAlbumShowChange { isShow ->
            if (isShow) {
                arrow?.rotation = 0f
            } else {
                arrow?.rotation = 180f
            }
        }

        // Turned on before updateSubmitState pushes the chosen paths into the same adapter.
        galleryView?.galleryAdapter?.selectMode = true

        // With no slot holding an image, this starts with the button disabled and the hint asking
        // for a photo.
        updateSubmitState()
    }

    /**
     * A non-empty reEditId takes precedence over templateTvId. Both callbacks only re-run
     * updateSubmitState.
     */
    override fun onPrepared(success: Boolean) {
        loadingView?.visibility = View.GONE
        if (!reEditId.isNullOrEmpty()) {
            ErrorReporter.log("DISCOVERY", "ChangeFaceActivity", "loadData:reedit:$reEditId");
            WorkDetailRequest(reEditId).requestGet {
                updateSubmitState()
            }
        } else {
            ErrorReporter.log("DISCOVERY", "ChangeFaceActivity", "loadData:template:$templateTvId");
            TemplateInfoRequest(templateTvId, createType).requestGet {
                updateSubmitState()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.getInstance().register2(this);
    }
    override fun finish() {
        super.finish()

        EventBusHelper.getInstance().unregister2(this);
    }

    /**
     * 相册预览页点击底部按钮后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onGalleryEvent(message: GalleryEvent) {
        // Only the first entity is used, and an empty list yields null, so the event is ignored.
        val item = message.mediaEntity.getOrNull(0)
        // The event must be a preview-bottom click, come from this page's source id, and carry an
        // image rather than a video.
        if (message.type == GalleryEvent.EventType.PREVIEW_BOTTOM_CLICK && message.source == this.hashCode().toString() && item != null && !item.isVideo) {
            progressDialog?.showMessage("请稍候")
            // If no slot is selected the picture is dropped, but the state is still refreshed and
            // the dialog hidden.
            lifecycleScope.launch {
                val faceItem = faceAdapter.getSelectedItem()
                if (faceItem != null) {
                    faceItem.selectImg = item.absolutePath
                    faceAdapter.notifyDataSetChanged()
                }
                updateSubmitState()
                progressDialog?.hide()
            }.invokeOnCompletion { }
        }
    }

    override fun onResume() {
        super.onResume()
        galleryView?.refresh()
    }

    /**
     * While the album list is open, back closes the list instead of leaving the screen.
     */
    override fun onBackPressed() {
        galleryView?.let {
            if (it.albumList.visibility == View.GONE) {
                super.onBackPressed()
            } else {
                it.toggleAlbumList()
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == closeIcon) {
            finish()
        } else if (v === publishButton) {
            progressDialog?.showMessage("参考内容上传中");

            // The millisecond timestamp links this request's REQUEST event to the SUCCESS or FAIL
            // event sent later.
            val publishId = System.currentTimeMillis().toString();
            val eventData = PublishEvent.PublishStatusData(
                eventType = PublishEvent.PublishStatusData.EventType.REQUEST,
                eventData = PublishData(
                    publishId = publishId,
                    publishType = Constant.CreateType.PORTRAIT_PHOTO.type
                ),
            )
            // The same REQUEST data goes both to the "PUBLISH_STATUS" flow and to
            // PublishStatusDispatcher.
            EventBus2.getFlow("PUBLISH_STATUS").tryEmit(eventData)
            PublishStatusDispatcher.dispatchPublishStatus(eventData)

            lifecycleScope.launch {
                // 1. 这里只需要上传被换脸的人脸图
                val contents: HashMap<String, Any?> = HashMap<String, Any?>()
                val list: MutableList<TriggerAIRequestEntity.PortraitPhotoList>
                = mutableListOf<TriggerAIRequestEntity.PortraitPhotoList>()

                // Uploads run one after another, each awaited before the next, so list keeps the
                // adapter's order; slots without an image are skipped.
                faceAdapter.items.forEach { item ->
                    if (!item.selectImg.isNullOrEmpty()) {
                        // Only the bounds are decoded, to record the picture's size.
                        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeFile(item.selectImg, bounds)
                        // For a 1080×1920 portrait photo this records height "1920" and width
                        // "1080"; an unreadable file gives "-1" for both. Only the path is passed
                        // to the uploader.
                        val result = ReadyUploadImageData(item.selectImg!!, bounds.outHeight.toString(), bounds.outWidth.toString()).let {
                            // A null upload result leaves resourceUrl null for that slot.
                            withContext(Dispatchers.Default) {
                                CloudUploader.upload(this@ChangeFaceActivity, filePath = it.path, isVideo = false)
                            }
                        }
                        list.add(                                    TriggerAIRequestEntity.PortraitPhotoList(
                            portraitType = item.name,
                            resourceUrl = result?.shareURL,
                            xy0 = "",
                            xy1 = "",
                            xy2 = ""
                        ))
                    }
                }
                // The request body carries the uploaded photos and the template video id under
                // these two keys.
                contents["portraitPhotos"] = TriggerAIRequestEntity.PortraitPhoto(list)
                contents["targetVideoId"] = templateTvId
    
                // 2. 发布
                submit({ data ->
                    PublishStatusDispatcher.dispatchPublishStatus(wrapPublishData(
                        type = PublishEvent.PublishStatusData.EventType.SUCCESS,
                        publishId = publishId,
                        subject = null,
                        templateTvId = templateTvId,
                        workId = data.data?.workId,
                        createType = createType,
                        code = data.code ?: "",
                        message = data.msg
                    ))
                    // 发图片变视频的埋点 (a click pingback carrying the step's rseat)
                    PingbackMaker.act("20", null, null, "photovideo_con_p_photo2video", null).send()
                    // Null ids are sent as empty strings so FinishPublishEvent always receives
                    // non-null values.
                    EventBusHelper.getInstance().post2(
                        FinishPublishEvent(templateTvId ?: "",
                            data.data?.workId ?: "",
                            data.data?.videoTaskId ?: "",
                            sourceId ?: "",
                            createType ?: "",
                            fromType ?: ""
                        )
                    )
                    // Finishing also unregisters from the event bus.
                    finish()

                },{ data ->
                    PublishStatusDispatcher.dispatchPublishStatus(wrapPublishData(
                        type = PublishEvent.PublishStatusData.EventType.FAIL,
                        publishId = publishId,
                        subject = null,
                        templateTvId = templateTvId,
                        workId = data.data?.workId,
                        createType = createType,
                        code = data.code ?: "",
                        message = data.msg
                    ))

                    // On failure the screen stays open with its selections, so publishing can be
                    // tried again.
                    progressDialog?.hide()
                }, contents, templateTvId, templateTvId, extendParam)
    
            }.invokeOnCompletion { }
        } else if (v === albumTitle || v === arrow) {
            galleryView?.toggleAlbumList()
        } else {
            super.onClick(v)
        }
    }


    /**
     * Decodes the picked image off the main thread and hands it to the face detector; the result
     * goes to FaceResultHandler and a failure (an undecodable file too) to FaceErrorRunnable.
     */
    suspend fun processSelectedImage(media: MediaEntity) {
        // Decodes the full bitmap on the IO dispatcher; decodeFile returns null for a file it
        // cannot read.
        val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(media.absolutePath) }
        if (bitmap == null) {
            runOnUiThread(FaceErrorRunnable(IllegalArgumentException("cannot decode ${media.absolutePath}"), this))
            return
        }
        // Errors may arrive off the main thread, so FaceErrorRunnable is posted to the UI thread.
        faceDetector?.detectFaces(bitmap, FaceResultHandler(this, media)) { error ->
            runOnUiThread(FaceErrorRunnable(error, this))
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateSubmitState() {
        // empty is true when at least one slot has an image; that single condition drives the
        // button, the hint and the button style.
        val empty = faceAdapter.items.any { e -> !e.selectImg.isNullOrEmpty() }
        if (empty) {
            publishButton?.isEnabled = true
            facesTitle?.text = "图片选好了，快去创作视频吧"
        } else {
            publishButton?.isEnabled = false
            facesTitle?.text = "请选择包含【单人正面清晰人脸】的图片替换以下人物"
        }

        // The button style follows the enabled flag set just above.
        PublishButtonStyle.applyButtonStyle(publishButton, publishButton?.isEnabled == true)

        // For slots A="/a.jpg" and B=null, selectedPaths becomes ["/a.jpg"], so the gallery
        // highlights only pictures already placed in a slot.
        val selectedItems = faceAdapter.items.filter { item -> !item.selectImg.isNullOrEmpty() } // 有选择的主体
        var selected = selectedItems.mapNotNull { item -> item.selectImg } // 取出所有的选择结果
        galleryView?.galleryAdapter?.selectedPaths = selected.toMutableList()
        galleryView?.galleryAdapter?.notifyDataSetChanged()
    }
}
