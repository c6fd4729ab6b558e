package com.iqiyi.evvolio.publish.material.album

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.publish.ui.BasePublishFragment
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.GalleryView
import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity
import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity.MaterialDisableType
import com.iqiyi.evvolio.publish.material.filmclips.MaterialSharedViewModel
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class AlbumFragment : BasePublishFragment() {

    var galleryView: GalleryView? = null

    var showSelectStyle: Boolean = false

    var publishType: Int = -1

    val materialViewModel: MaterialSharedViewModel by activityViewModels()

    /**
     * The album list opens only if every requested permission is granted. Any denial leaves the
     * gallery as it was.
     */
    val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.all { it.value }) {
            galleryView?.toggleAlbumList()
        }
    }

    /**
     * takePhotoIfPermitted runs whether or not the permission was granted, so GalleryView has to
     * check the grant state itself.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        galleryView?.takePhotoIfPermitted()
    }

    /**
     * Only a successful capture is forwarded, so onTakePhotoResult always receives true here.
     */
    val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            galleryView?.onTakePhotoResult(success)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nd_publish_change_style_album
    }

    /**
     * This is re-evaluated on every call and uses requireContext, so call it only while the
     * fragment is attached.
     */
    fun getDisableType() = GenerateVideoActivity.getDisableType(
        publishType,
        requireContext()
    )

    override fun onResume() {
        super.onResume()
        galleryView?.refresh()
    }

    override fun bindViews() {
        super.bindViews()
        // This is null if the layout lacks gallery_view. Every later use goes through ?., so the
        // fragment still runs without it.
        galleryView = rootView?.findViewById(R.id.gallery_view)
    }

    override fun onPreInit() {
        showSelectStyle = arguments?.getBoolean("showSelectStyle", false) ?: false
        // If the argument is missing, -1 is used.
        publishType = arguments?.getInt("publishType", -1) ?: -1
    }

    override fun onPostInit() {
        galleryView?.onMediaSelect = { media ->
        }

        galleryView?.onAlbumShowChange = { listShow ->
        }
        galleryView?.galleryAdapter?.selectMode = showSelectStyle

        // The collectors run only while the view is at least STARTED and restart on each start.
        // Returning to the screen therefore re-applies the current selection.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends for as long as its flow is active, so they need separate
                // launches. In one block, the second collect would never be reached.
                launch {
                    materialViewModel.lastSelectedPath.collect {
                        // toMutableList hands the adapter its own copy, so adapter edits do not
                        // touch the view model's list.
                        galleryView?.galleryAdapter?.selectedPaths = it.toMutableList()
                        galleryView?.galleryAdapter?.notifyDataSetChanged()
                    }
                }
                launch {
                    materialViewModel.refreshEvents.collect {
                        galleryView?.toggleAlbumList()
                    }
                }
            }
        }
    }

    override fun onFirstVisible(isFirstVisible: Boolean) {
        galleryView?.setup(
            if (publishType == Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type) {
                GalleryConfig(
                    galleryId = "${context.hashCode()}",
                    takePhotoConfig = GalleryConfig.TakePhotoConfig(true, true),
                    imageConfig = GalleryConfig.ImageConfig(
                        maxImageCount = 300,
                        imageSize = 4194304L,
                        noTakePhoto = true,
                        extFilter = mutableListOf("image/*")
                    ),
                    previewConfig = GalleryConfig.PreviewConfig(
                        previewId = "${context.hashCode()}",
                        tabName = "使用参考"
                    ),
                    videoConfig = GalleryConfig.VideoConfig(
                        minVideoPlayTime = 10.seconds.inWholeMilliseconds,
                        maxVideoPlayTime = 3.seconds.inWholeMilliseconds,
                        minVideoWidth = 720,
                        minVideoHeight = 720,
                        maxVideoWidth = 2560,
                        maxVideoHeight = 1440,
                        maxVideoSize = 200 * 1024 * 1024L,
                        lensSelectable = false,
                        noTakeVideo = false,
                        extFilter = mutableListOf("video/mp4"),
                        needDetect = false,
                        doNotCheckSize = getDisableType() != MaterialDisableType.NONE
                    ),
                    tipConfig = GalleryConfig.TipConfig(
                        tipRule = if (getDisableType() != MaterialDisableType.NONE) getDisableType().text else "仅支持10MB以内的高清图片，或3-10秒、2K以内的视频",
                        tipFailure = "还没有符合要求的参考哦",
                        configDisableType = getDisableType().text
                    )
                )
            } else {
                GalleryConfig(
                    galleryId = "${context.hashCode()}",
                    videoConfig = GalleryConfig.VideoConfig(
                        minVideoPlayTime = 10.seconds.inWholeMilliseconds,
                        maxVideoPlayTime = 4.seconds.inWholeMilliseconds,
                        minVideoWidth = 1280,
                        minVideoHeight = 720,
                        lensSelectable = false,
                        noTakeVideo = false,
                        extFilter = mutableListOf("video/mp4"),
                        needDetect = false
                    ),
                    imageConfig = GalleryConfig.ImageConfig(
                        extFilter = ArrayList()
                    ),
                    previewConfig = GalleryConfig.PreviewConfig(
                        previewId = "${context.hashCode()}",
                        tabName = "使用视频"
                    ),
                    tipConfig = GalleryConfig.TipConfig(
                        tipRule = "仅支持4-10秒、720P及以上的MP4视频",
                        tipFailure = "还没有符合要求的视频哦"
                    )
                )
            }, permissionsLauncher, takePictureLauncher,
            permissionLauncher
        )
    }

}
