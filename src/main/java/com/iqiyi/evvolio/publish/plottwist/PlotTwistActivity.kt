/*
 * An Android screen that lets the user pick one image from an embedded gallery and send it with a
 * template and material id to an AI creation request. Start-up runs through parseRegistry (ids
 * from the registry), setupWindow (token fetch and gallery setup) and onPrepared, which loads
 * either the earlier work or the template info. picPath is the shared state: grid picks and
 * preview picks set it through selectImage, the delete button clears it, and
 * refreshPublishBtnStyle enables publishing only while it is non-empty. A publish uploads the
 * image, or reuses an earlier upload, then triggers the request and emits REQUEST and SUCCESS
 * status events that carry one publishId.
 */
package com.iqiyi.evvolio.publish.plottwist

import publish.api.UploadTokenResponseData
import app.publish.ui.CallbackHolder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.TargetedFunction1
import androidx.compose.foundation.text.input.internal.r3_2
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import publish.api.AccessTokenRequest
import publish.api.TemplateInfoRequest
import publish.api.TriggerAIRequest
import publish.api.WorkDetailRequest
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.api.event.PublishEvent.PublishStatusData.EventType
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.GalleryView
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity
import com.iqiyi.evvolio.publish.manager.PublishStatusDispatcher
import com.iqiyi.evvolio.publish.manager.RequestConfigurer
import com.iqiyi.evvolio.publish.util.CloudUploader
import com.iqiyi.evvolio.publish.util.FileUtil
import com.iqiyi.evvolio.publish.util.PublishButtonStyle
import com.iqiyi.evvolio.publish.util.ToastUtil
import debug.DebugLog
import app.events2.EventBusHelper
import flowbus.EventBus2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.basecore.widget.QiyiDraweeView
import screen.SafeAreaParams
import text.ViewUtils2
import app.publish.ui.BasePublishActivity
import app.display.DensityUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlotTwistActivity : BasePublishActivity() {

    /**
     * Both the loading view and this view are hidden in onPrepared; showing them again is left to
     * the load callbacks.
     */
    var contentView: View? = null

    var picLayout: View? = null

    var selectPic: QiyiDraweeView? = null

    var picDel: View? = null

    var publishBtn: TextView? = null

    var bgImageCover: View? = null

    var bgImage: QiyiDraweeView? = null

    var picTitle: TextView? = null

    var titleLayout: View? = null

    @JvmField var galleryView: GalleryView? = null

    var albumTitle: TextView? = null
    var albumArrow: View? = null
    var albumTitleLayout: View? = null

    var fromType: String? = null

    /**
     * Read only as a fallback in publish: its picFileId is used when picPath names no existing
     * file.
     */
    var plotTwist: TriggerAIRequestEntity.PlotTwist? = null

    var picPath: String? = null

    var extendParam: String? = null

    /**
     * Replaced in setupWindow by a config whose source key is this activity's hashCode, which
     * onGalleryEvent matches later.
     */
    var galleryConfig: GalleryConfig = GalleryConfig()

    var templateTemplateCode: String? = ""

    var materialId: String? = ""

    var reEditId: String? = ""

    /**
     * The three launchers are registered in field initializers, so registration happens at
     * construction, before the activity starts; they are handed to galleryView in setupWindow.
     */
    val permissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ActivityCallbackAdapter(this)
    )

    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PlotTwistCallback(this)
    )

    val takePictureLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        PlotTwistResultListener(this)
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_nd_publish_plot_twist
    }

    override fun applyWindowInsets2() {
        // The root's bottom padding is read once, before any insets are applied, and passed with
        // this activity to the listener; requestApplyInsets then makes the insets dispatch so the
        // listener runs.
        val root = rootView ?: return
        val bottomPadding = root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(root, WindowInsetsPaddingListener(bottomPadding, this))
        ViewCompat.requestApplyInsets(root)
    }

    override fun bindViews() {
        super.bindViews()
        picLayout = findViewById(R.id.selected_pic_layout)
        selectPic = findViewById(R.id.selected_pic)
        publishBtn = findViewById(R.id.publish_btn)
        picDel = findViewById(R.id.pic_del_btn)
        contentView = findViewById(R.id.content_view)
        bgImage = findViewById(R.id.bg_image)
        bgImageCover = findViewById(R.id.bg_image_cover)
        picTitle = findViewById(R.id.selected_pic_title)
        titleLayout = findViewById(R.id.title_btn)
        galleryView = findViewById(R.id.gallery_view)
        albumTitle = findViewById(R.id.album_title)
        albumArrow = findViewById(R.id.arrow)
        albumTitleLayout = findViewById(R.id.title_bar)
        // All five views share this activity as click listener, and onClick tells them apart by
        // view identity.
        albumTitle?.setOnClickListener(this)
        albumArrow?.setOnClickListener(this)
        publishBtn?.setOnClickListener(this)
        picDel?.setOnClickListener(this)
        titleLayout?.setOnClickListener(this)
    }

    override fun parseRegistry() {
        super.parseRegistry()
        // Each lookup yields null when the registry bean or its map is missing, so the ids can be
        // null as well as empty.
        templateTemplateCode = registryBean?.bizParamsMap?.get("templateTvId")
        materialId = registryBean?.bizParamsMap?.get("materialId")
        registryBean?.bizParamsMap?.get("createType")
        fromType = registryBean?.bizParamsMap?.get("fromType")
        reEditId = registryBean?.bizParamsMap?.get("reEditId")

        val extParams = registryBean?.bizExtendParams
        extendParam = extParams?.get("extendParam")

        // The Intent extra is used only when the registry gave no fromType or an empty one.
        if (fromType.isNullOrEmpty()) {
            fromType = intent.getStringExtra("fromType")
        }
    }

    override fun setupWindow() {
        super.setupWindow()

        DebugLog.debug("UploadTokenManager","fetch token")
        @Suppress("UNCHECKED_CAST")
        AccessTokenRequest(0).requestGet(RequestConfigurer(0) as CallbackHolder<UploadTokenResponseData>.() -> Unit)

        selectPic?.let { ViewUtils2.clipToRoundedCorners(4f, it) }
        // Images must be 300 to 6000 px in each dimension, with width and height allowed to swap;
        // the video MIME list is empty.
        galleryConfig = GalleryConfig(
            hashCode().toString(),
            GalleryConfig.TakePhotoConfig(
                true, true
            ),
            GalleryConfig.VideoConfig(allowVideoMimeType = ArrayList()),
            GalleryConfig.ImageConfig(
                imageMinWidth = 300,
                imageMinHeight = 300,
                imageMaxWidth = 6000,
                imageMaxHeight = 6000,
                allowWidthHeightExchange = true,
                allowImgMimeType = mutableListOf("image/*"),
                showImgOutMimeType = true
            ),
            GalleryConfig.PreviewConfig(hashCode().toString(), "使用图片")
        )
        // picPath is still null at this point, so the publish button starts disabled.
        refreshPublishBtnStyle()
        galleryView?.setup(galleryConfig, permissionsLauncher, takePictureLauncher, permissionLauncher)
        galleryView?.setOnAlbumChange(TargetedFunction1(this, 2))
        galleryView?.setOnMediaSelect(ImageSelectHandler(this))
        galleryView?.setOnAlbumShowChange(r3_2(this, 2))
        // Grid taps reach ImageSelectHandler, which also routes into selectImage.
        galleryView?.galleryAdapter?.selectMode = true
    }

    override fun onPrepared(isCache: Boolean) {
        loadingView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        // A non-empty reEditId loads the earlier work by its id; otherwise the template is loaded
        // by templateTemplateCode.
        if (!reEditId.isNullOrEmpty()) {
            requestReEditInfo()
        } else {
            requestTemplateInfo()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            publishBtn -> {
                progressDialog?.showMessage("创作中")
                // The millisecond timestamp links this attempt's REQUEST event to its SUCCESS
                // event; two taps in the same millisecond would share an id.
                val publishId = System.currentTimeMillis().toString()

                // 发布请求事件
                val publishDataEvent = PublishEvent.PublishStatusData(
                    EventType.REQUEST, PublishData(
                        publishType = Constant.CreateType.PLOT_TWIST.type,
                        publishId = publishId
                    )
                )
                EventBus2.getFlow("PUBLISH_STATUS")
                    .tryEmit(publishDataEvent)
                // REQUEST goes out before any upload, so a failed upload or request leaves it with
                // no SUCCESS event.
                PublishStatusDispatcher.dispatchPublishStatus(publishDataEvent)

                lifecycleScope.launch doPublish@{
                    var picPic: String? = ""
                    // picPath.toString() turns null into the text "null", so an unset path also
                    // takes the not-exists branch and falls back to the earlier file id, or to ""
                    // when plotTwist is null.
                    val pic = File(picPath.toString())
                    if (!pic.exists()) {
                        picPic = plotTwist?.picFileId ?: ""
                    } else {
                        // 已上传过的图片直接复用 fileID
                        val cachedResult = extraParams[picPath]
                        // extraParams is keyed by local path, so publishing again after a failed
                        // AI request reuses the earlier fileID with no new upload.
                        if (cachedResult != null) {
                            picPic = cachedResult.fileID
                        } else {
                            val uploadModel = withContext(Dispatchers.IO) {
                                // The file is copied into the cache off the main thread; a null or
                                // empty copy path gives a null model, which is treated as an
                                // upload failure below.
                                val newPath = FileUtil.saveFileToCache(this@PlotTwistActivity, picPath)
                                if (newPath.isNullOrEmpty()) {
                                    null
                                } else {
                                    // The cached copy is recorded in tempFiles before the upload,
                                    // so it is recorded whether or not the upload succeeds.
                                    tempFiles.add(newPath)
                                    CloudUploader.upload(
                                        activity = this@PlotTwistActivity,
                                        filePath = newPath,
                                        isPrivate = false
                                    )
                                }
                            }
                            val filePic = uploadModel?.fileID
                            // Either a null model or an empty fileID stops the publish here, and
                            // the result is not cached.
                            if (uploadModel == null || filePic.isNullOrEmpty()) {
                                progressDialog?.showWithTimeout("图片上传失败")
                                return@doPublish
                            }
                            // Only a successful upload is cached, so the next attempt with this
                            // path skips saving and uploading.
                            extraParams[picPath] = uploadModel
                            picPic = filePic
                        }
                    }

                    val plotTwistPoltParams = TriggerAIRequestEntity.PlotTwist(
                        templateId = templateTemplateCode,
                        picFileId = picPic,
                        materialId = materialId
                    )
                    val trigerEntity = TriggerAIRequestEntity(
                        publishType = Constant.CreateType.PLOT_TWIST.type,
                        extendParam = extendParam,
                        plotTwist = plotTwistPoltParams
                    )
                    // The entity carries the resolved file id, the template and material ids from
                    // the registry, and the extendParam string.
                    TriggerAIRequest(trigerEntity).requestData {
                        onValue = { _, it ->
                            if (fromType == "player") {
                                val insetMetrics = SafeAreaParams(this@PlotTwistActivity)
                                val height = DensityUtils.dpToPx(this@PlotTwistActivity, 56f)
                                ToastUtil.showToast(this@PlotTwistActivity, "创作中，可至「我的-草稿箱」查看", true, Gravity.TOP, height + insetMetrics.topInset)
                            }
                            // 发布成功事件，携带任务id
                            val publishData = PublishEvent.PublishStatusData(
                                EventType.SUCCESS, PublishData(
                                    publishType = Constant.CreateType.PLOT_TWIST.type,
                                    id = it.data?.id.toString(),
                                    publishId = publishId
                                )
                            )
                            EventBus2.getFlow("PUBLISH_STATUS")
                                .tryEmit(publishData)
                            EventBusHelper.getInstance().post2(publishData)
                            PublishStatusDispatcher.dispatchPublishStatus(publishData)
                            markCreateSuccess()
                            setResult(RESULT_OK)
                            finish()
                        }
                        // On failure the screen stays open with picPath and the upload cache kept,
                        // so the user can tap publish again.
                        onStatus = { _, _, msg ->
                            progressDialog?.showWithTimeout("创作失败")
                        }
                    }
                }.invokeOnCompletion { e -> if (e != null) PublishErrorHandler().invoke(e) }
            }
            // Clears the pick, the gallery selection and the delete button, then disables
            // publishing; cached uploads in extraParams are kept.
            picDel -> {
                picPath = null
                selectPic?.let { ViewUtils2.setImageFromPath(it, null) }
                galleryView?.galleryAdapter?.selectedPaths = mutableListOf()
                galleryView?.galleryAdapter?.notifyDataSetChanged()
                picDel?.visibility = View.GONE
                refreshPublishBtnStyle()
            }
            titleLayout -> {
                // The preview reads this static list, which holds the one material (its id as tvId).
                MediaPreviewActivity.mediaList = arrayListOf(MediaEntity(
                    isVideo = true,
                    tvId = materialId
                ))

                val newData = GalleryConfig.PreviewConfig(initIndex = 0)
                val intent = Intent(this, MediaPreviewActivity::class.java)
                intent.putExtra("previewConfig", newData)
                startActivity(intent)
            }
            // The title and the arrow run the same toggle.
            albumTitle -> galleryView?.toggleAlbumList()
            albumArrow -> galleryView?.toggleAlbumList()
            else -> super.onClick(v)
        }
    }

    fun refreshPublishBtnStyle() {
        if (picPath.isNullOrEmpty()) {
            publishBtn?.isEnabled = false
        } else {
            publishBtn?.isEnabled = true
        }
        // The style follows the enabled state just set: enabled exactly when picPath is non-empty.
        PublishButtonStyle.applyButtonStyle(publishBtn, publishBtn?.isEnabled == true )
    }

    private fun requestReEditInfo() {
        // Only onValue is set, so failures get no handling on this screen; the callback gets this
        // activity to fill in its views.
        WorkDetailRequest(reEditId).requestGet { onValue = PlotTwistLoadedCallback(this@PlotTwistActivity) }
    }


    private fun requestTemplateInfo() {
        // The template is looked up by the code read from the registry's templateTvId, with this
        // screen's create type.
        TemplateInfoRequest(
            templateTemplateCode,
            Constant.CreateType.PLOT_TWIST.qipuCreateType
        ).requestGet { onValue = TemplateLoadedCallback(this@PlotTwistActivity) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so gallery events arrive only during this
        // span.
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister2(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryEvent(message: GalleryEvent) {
        // Only the first entry counts; an empty list gives null and the event is ignored.
        val selectItem = message.mediaEntity.getOrNull(0)
        // The source check keeps events from previews opened by other gallery configs, since the
        // config source is this activity's hashCode.
        if (message.type == GalleryEvent.EventType.PREVIEW_BOTTOM_CLICK
            && message.source == hashCode().toString()
            && selectItem != null && !selectItem.isVideo) {
            selectImage(selectItem)
        }
    }

    /**
     * Converts the picked image off the main thread and makes the converted file the pick. Both the
     * preview's bottom button and a pick in the gallery grid (ImageSelectHandler) come here.
     */
    fun selectImage(selectItem: MediaEntity) {
            lifecycleScope.launch {
                // Conversion runs on the IO dispatcher; its result path, not the original
                // absolutePath, becomes the pick and the gallery selection.
                val convertPath = withContext(Dispatchers.IO) {
                    FileUtil.convertImageFormat(this@PlotTwistActivity, selectItem.absolutePath).convertPath
                }
                // On an empty result the earlier pick, if any, stays in place.
                if (convertPath.isNullOrEmpty()) {
                    progressDialog?.showWithTimeout("添加图片失败")
                } else {
                    picPath = convertPath
                    galleryView?.galleryAdapter?.selectedPaths = mutableListOf(convertPath)
                    galleryView?.galleryAdapter?.notifyDataSetChanged()
                    selectPic?.let { it1 -> ViewUtils2.setImageFromPath(it1, picPath) }
                    picDel?.visibility = View.VISIBLE
                }
                // Runs on both branches, so the button state always matches picPath after a
                // conversion attempt.
                refreshPublishBtnStyle()
            }
    }
}
