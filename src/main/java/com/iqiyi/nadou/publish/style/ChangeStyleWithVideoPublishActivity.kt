/*
 * Screen that shows a video's cover and duration beside a two-column grid of styles, and publishes
 * the video with the selected style. Video details come from a ChangeStylePublishConfig in the
 * intent, which readConfig reads. setupViews sizes the cover from that config, so it depends on
 * readConfig having run first. loadData either fetches a re-edit record or fetches the style list
 * and fills in the cover and duration. onClick sends a pingback for the publish, preview and close
 * views before acting, and passes every other view to the base class.
 */
package com.iqiyi.nadou.publish.style

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.nadou.publish.R
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity
import com.iqiyi.evvolio.publish.style.entity.ChangeStylePublishConfig
import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration
import dk0.FontUtils
import hf.DurationUtils
import hf.ViewUtils
import lf.ReEditRequest
import lf.StyleRequest
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.video.router.annotation.RouterMap
import x30.DensityUtils
import java.io.File
import com.iqiyi.evvolio.publish.style.ChangeStyleActivity
import com.iqiyi.evvolio.publish.style.StyleAdapter

@RouterMap(registry = ["6000_8"], value = ["nadouai://router/publish/change_style_with_video"])
class ChangeStyleWithVideoPublishActivity : ChangeStyleActivity() {

    var publishButton: View? = null
    var videoCover: QiyiDraweeView? = null
    var videoDuration: TextView? = null
    var previewButton: ImageView? = null
    var stylesRecycler: RecyclerView? = null
    var contentView: View? = null

    var publishConfig: ChangeStylePublishConfig = ChangeStylePublishConfig()
    /**
     * Starts with an empty list, so the selection lookup in onClick works before the style request
     * returns.
     */
    val styleAdapter = StyleAdapter().apply { items = ArrayList() }

    /**
     * Empty by default, which sends loadData down the style-list branch. Only a non-empty value
     * from the registry parameters selects the re-edit path.
     */
    var reEditId: String? = ""

    override fun initViews() {
        super.initViews()
        publishButton = findViewById(R.id.publish_btn)
        videoCover = findViewById(R.id.video_cover)
        videoDuration = findViewById(R.id.video_duration)
        stylesRecycler = findViewById(R.id.styles_rv)
        contentView = findViewById(R.id.content_view)
        previewButton = findViewById(R.id.preview_btn)
        publishButton?.setOnClickListener(this@ChangeStyleWithVideoPublishActivity)
        previewButton?.setOnClickListener(this@ChangeStyleWithVideoPublishActivity)
        videoCover?.setOnClickListener(this@ChangeStyleWithVideoPublishActivity)
    }

    override fun getLayoutId(): Int = R.layout.activity_nd_publish_change_style_with_video_publish

    override fun readConfig() {
        super.readConfig()
        // An absent or wrong-typed extra leaves a default instance rather than null, so later
        // reads need no null checks.
        publishConfig = intent.getSerializableExtra("config") as? ChangeStylePublishConfig
            ?: ChangeStylePublishConfig()
        reEditId = registryBean?.bizParamsMap?.get("reEditId")
    }

    override fun setupViews() {
        super.setupViews()
        videoCover?.run {
            ViewUtils.setCornerRadius(6f, this)
        }
        // The default cover box is 274x154 dp. The size-type override below changes it to 166x222
        // dp.
        var coverWidth = DensityUtils.dpToPx(this@ChangeStyleWithVideoPublishActivity, 274f)
        var coverHeight = DensityUtils.dpToPx(this@ChangeStyleWithVideoPublishActivity, 154f)
        // Size type 2 shows the cover in portrait proportions
        if (publishConfig.videoSizeType == 2) {
            coverWidth = DensityUtils.dpToPx(this@ChangeStyleWithVideoPublishActivity, 166f)
            coverHeight = DensityUtils.dpToPx(this@ChangeStyleWithVideoPublishActivity, 222f)
        }
        videoCover?.layoutParams?.run {
            width = coverWidth
            height = coverHeight
        }
        stylesRecycler?.run {
            layoutManager = GridLayoutManager(this@ChangeStyleWithVideoPublishActivity, 2)
            adapter = styleAdapter
            // The span count of 2 matches the GridLayoutManager's two columns, and the 5 dp
            // spacing is converted to pixels.
            val spaceDecoration = GridSpacingItemDecoration(
                2,
                DensityUtils.dpToPx(context, 5f),
                true
            )
            addItemDecoration(spaceDecoration)
        }
    }

    override fun usesVideoInput() = true

    override fun loadData(fromBegin: Boolean) {
        loadingView?.visibility = View.VISIBLE
        when {
            // This branch only sends its request. It does not load the cover or duration in this
            // method.
            !reEditId.isNullOrEmpty() -> {
                ReEditRequest(reEditId).send {
                    onSuccess = createOnReEditRequestSuccess()
                }
            }
            else -> {
                StyleRequest(0).send {
                    onSuccess = createOnStyleRequestSuccess()
                }
                // A null path becomes a File that does not exist, so a missing local video falls
                // back to publishConfig.videoCover for the image.
                if (File(publishConfig.videoPath ?: "").exists()) {
                    videoCover?.run {
                        ViewUtils.loadImage(this, publishConfig.videoPath)
                    }
                } else {
                    videoCover?.run {
                        ViewUtils.loadImage(this, publishConfig.videoCover)
                    }
                }
                videoDuration?.text = DurationUtils.format(publishConfig.videoDuration)
            }
        }
    }

    override fun applyFont() {
        videoDuration?.typeface = FontUtils.getTypeface(this, "IQYHT-Medium")
    }

    override fun onClick(v: View?) {
        when (v) {
            publishButton -> {
                PingbackMaker.act("20", "change_style", "", "sent", null).send()
                // The pingback above is sent before this check, so it fires even when nothing is
                // published. An out-of-range selectedPosition makes getOrNull return null, and the
                // click stops here.
                val item = styleAdapter.items.getOrNull(styleAdapter.selectedPosition) ?: return
                loadingDialog?.showMessage("发布中")
                publish(
                    publishConfig.videoPath,
                    publishConfig.videoCover,
                    item.style,
                    publishConfig.videoQipuId,
                    publishConfig.qipuIdFrom,
                    "",
                    null
                )
            }

            previewButton, videoCover -> {
                PingbackMaker.act("20", "change_style", "", "play", null).send()
                // The preview screen gets its media from this static list, not from the intent, so
                // the list must be set before startActivity. Its single entry is why initIndex is
                // 0.
                MediaPreviewActivity.mediaList = listOf(
                    MediaEntity(
                        path = publishConfig.videoPath,
                        isVideo = true,
                        videoId = publishConfig.videoQipuId
                    )
                )
                val config = GalleryConfig.PreviewConfig(initIndex = 0)
                val intent = Intent(this@ChangeStyleWithVideoPublishActivity, MediaPreviewActivity::class.java)
                intent.putExtra("previewConfig", config)
                startActivity(intent)
            }

            // closeButton comes from the base class. Views that match none of these branches go to
            // the base handler.
            closeButton -> {
                PingbackMaker.act("20", "change_style", "", "close", null).send()
                finish()
            }

            else -> super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs an open event once per creation, so it fires again whenever the activity is
        // recreated.
        PingbackMaker.act("22", "change_style", "", "", null).send()
    }
}
