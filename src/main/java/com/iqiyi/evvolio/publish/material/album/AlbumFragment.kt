/*
 * Hosts a gallery for picking publish material and relays the user's choices to an activity-scoped
 * MaterialSharedViewModel. onPreInit reads showSelectStyle and publishType from the arguments, and
 * bindViews looks up the GalleryView. onPostInit connects the gallery's callbacks to the view
 * model and collects its flows while the view is started. onFirstVisible then hands the gallery a
 * GalleryConfig and three activity-result launchers, choosing the config by publishType. onResume
 * refreshes the gallery on every resume.
 */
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

    /**
     * Stays null until bindViews runs, so every safe call made earlier does nothing.
     */
    var galleryView: GalleryView? = null

    var showSelectStyle: Boolean = false

    /**
     * Stays -1 when the argument is absent. onFirstVisible compares it with TEXT_IMAGE_TO_VIDEO,
     * and getDisableType receives it.
     */
    var publishType: Int = -1

    val materialViewModel: MaterialSharedViewModel by activityViewModels()

    /**
     * The album list is toggled only when every requested permission was granted. An empty result
     * map also passes `all`.
     */
    val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.all { it.value }) {
            galleryView?.toggleAlbumList()
        }
    }

    /**
     * The callback ignores isGranted and always calls takePhotoIfPermitted.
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
     * Recomputed on every call; the text-image branch of onFirstVisible calls it up to four times.
     */
    fun getDisableType() = GenerateVideoActivity.MaterialDisableChecker.getDisableType(
        publishType,
        requireContext()
    )

    override fun onResume() {
        super.onResume()
        galleryView?.refresh()
    }

    override fun bindViews() {
        super.bindViews()
        galleryView = rootView?.findViewById(R.id.gallery_view)
    }

    override fun onPreInit() {
        // Falls back to false both when the key is missing and when arguments is null.
        showSelectStyle = arguments?.getBoolean("showSelectStyle", false) ?: false
        publishType = arguments?.getInt("publishType", -1) ?: -1
    }

    override fun onPostInit() {
        // A picked medium and the album list's open state go to the host screen through the
        // shared view model.
        galleryView?.onMediaSelect = { media ->
            materialViewModel.mediaEvents.tryEmit(media)
        }

        galleryView?.onAlbumShowChange = { listShow ->
            materialViewModel.toggleEvents.tryEmit(listShow)
        }
        galleryView?.galleryAdapter?.selectMode = showSelectStyle

        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
        // relaunches them on return. Each collector needs its own launch because collect suspends
        // until cancelled, so a second collect in the same block would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    materialViewModel.publicLastQipuIds.collect {
                        // The adapter's selection is replaced by a new mutable list built from the
                        // emitted ids. notifyDataSetChanged then redraws every item.
                        galleryView?.galleryAdapter?.selectedPaths = it.toMutableList()
                        galleryView?.galleryAdapter?.notifyDataSetChanged()
                    }
                }
                launch {
                    materialViewModel.refreshEvents.collect {
                        // Each refresh event toggles the album list, just as a full permission
                        // grant does.
                        galleryView?.toggleAlbumList()
                    }
                }
            }
        }
    }

    /**
     * isFirstVisible is not read, so setup runs every time this hook is invoked.
     */
    override fun onFirstVisible(isFirstVisible: Boolean) {
        galleryView?.setup(
            if (publishType == Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type) {
                // Limits traced: videos from 3000 to 10000 ms, 720–2560 wide and 720–1440 high,
                // and at most 200*1024*1024 = 209,715,200 bytes. Images must be at least 300 wide
                // and at most 4194304 bytes. When the disable type is not NONE, video selection is
                // turned off and the top tip shows that type's text.
                GalleryConfig(
                    sourcePage = "${context.hashCode()}",
                    takePhotoConfig = GalleryConfig.TakePhotoConfig(true, true),
                    imageConfig = GalleryConfig.ImageConfig(
                        imageMinWidth = 300,
                        imageMaxSize = 4194304L,
                        allowWidthHeightExchange = true,
                        allowImgMimeType = mutableListOf("image/*")
                    ),
                    previewConfig = GalleryConfig.PreviewConfig(
                        sourcePage = "${context.hashCode()}",
                        bottomBtnText = "使用参考"
                    ),
                    videoConfig = GalleryConfig.VideoConfig(
                        videoMaxDuration = 10.seconds.inWholeMilliseconds,
                        videoMinDuration = 3.seconds.inWholeMilliseconds,
                        videoMinWidth = 720,
                        videoMinHeight = 720,
                        videoMaxWidth = 2560,
                        videoMaxHeight = 1440,
                        videoMaxSize = 200 * 1024 * 1024L,
                        allowWidthHeightExchange = false,
                        showVideoOutOfResolution = false,
                        allowVideoMimeType = mutableListOf("video/mp4"),
                        showVideoOutOfMimeType = false,
                        videoDisableSelect = getDisableType() != MaterialDisableType.NONE
                    ),
                    tipConfig = GalleryConfig.TipConfig(
                        topTip = if (getDisableType() != MaterialDisableType.NONE) getDisableType().text else "仅支持10MB以内的高清图片，或3-10秒、2K以内的视频",
                        mediaEmptyTip = "还没有符合要求的参考哦",
                        videoDisableTip = getDisableType().text
                    )
                )
            } else {
                // Videos must run 4000 to 10000 ms and be at least 1280 by 720, with no maximum
                // size or resolution set here. The image MIME list is empty, and no
                // takePhotoConfig is given.
                GalleryConfig(
                    sourcePage = "${context.hashCode()}",
                    videoConfig = GalleryConfig.VideoConfig(
                        videoMaxDuration = 10.seconds.inWholeMilliseconds,
                        videoMinDuration = 4.seconds.inWholeMilliseconds,
                        videoMinWidth = 1280,
                        videoMinHeight = 720,
                        allowWidthHeightExchange = false,
                        showVideoOutOfResolution = false,
                        allowVideoMimeType = mutableListOf("video/mp4"),
                        showVideoOutOfMimeType = false
                    ),
                    imageConfig = GalleryConfig.ImageConfig(
                        allowImgMimeType = ArrayList()
                    ),
                    previewConfig = GalleryConfig.PreviewConfig(
                        sourcePage = "${context.hashCode()}",
                        bottomBtnText = "使用视频"
                    ),
                    tipConfig = GalleryConfig.TipConfig(
                        topTip = "仅支持4-10秒、720P及以上的MP4视频",
                        mediaEmptyTip = "还没有符合要求的视频哦"
                    )
                )
            }, permissionsLauncher, takePictureLauncher,
            permissionLauncher
        )
    }

}
