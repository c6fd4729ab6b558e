/*
 * Hosts the gallery picker. It reads a GalleryConfig from the launching intent and hands it, with
 * three result launchers, to GalleryView. Title, arrow, close and back actions either go to the
 * view or finish the screen. Leaving without a choice posts a MEDIA_SELECT GalleryEvent that
 * carries the config's source page and an empty list. A CLOSE_GALLERY event from the bus finishes
 * the screen. The activity stays registered on the event bus from onCreate to onDestroy, and the
 * gallery is refreshed on every resume.
 */
package com.iqiyi.evvolio.publish.gallery

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.i
import app.publish.ui.BasePublishActivity
import app.events2.EventBusHelper
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GalleryActivity : BasePublishActivity() {
    var galleryView: GalleryView? = null
    var titleView: TextView? = null
    var arrowView: View? = null
    var config: GalleryConfig = GalleryConfig()

    /**
     * The launchers are created as property initializers, so they are registered before the
     * activity starts, which the result API requires. Each callback only forwards to galleryView
     * and does nothing while it is null.
     */
    val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this))
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { galleryView?.takePhotoIfPermitted() }
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success -> galleryView?.onTakePhotoResult(success) }

    override fun getLayoutId(): Int {
        return R.layout.activity_nd_publish_gallery
    }

    override fun bindViews() {
        super.bindViews()
        galleryView = findViewById(R.id.gallery_view)
        titleView = findViewById(R.id.title)
        arrowView = findViewById(R.id.arrow)
    }

    override fun parseRegistry() {
        super.parseRegistry()
        // A missing or wrongly typed extra falls back to a default config instead of failing.
        config = intent.getSerializableExtra("galleryConfig") as? GalleryConfig ?: GalleryConfig()
    }

    override fun setupWindow() {
        super.setupWindow()
        titleView?.setOnClickListener(this)
        arrowView?.setOnClickListener(this)
        galleryView?.apply {
            // This reads galleryView and config, so bindViews and parseRegistry must already have
            // run; otherwise nothing is wired, or the default config is used.
            setup(this@GalleryActivity.config, permissionsLauncher, takePictureLauncher, permissionLauncher)
            setOnAlbumChange(i(this@GalleryActivity, 1))
            setOnMediaSelect(androidx.compose.foundation.lazy.j_2(this@GalleryActivity, 1))
            // As in ChangeFaceActivity, the arrow points up (0°) while the album list shows.
            setOnAlbumShowChange { isShow -> arrowView?.rotation = if (isShow) 0f else 180f }
        }
    }

    /**
     * While the album list is showing, back only hides it. Otherwise the screen closes and the
     * empty selection is posted, so listeners learn that nothing was chosen.
     */
    override fun onBackPressed() {
        galleryView?.apply {
            if (albumList.visibility == View.GONE) {
                super.onBackPressed()
                EventBusHelper.getInstance()
                    .post2(GalleryEvent(GalleryEvent.EventType.MEDIA_SELECT, this@GalleryActivity.config.sourcePage, emptyList()))
            } else {
                toggleAlbumList()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // closeIcon comes from the base class. Closing posts the same empty selection as back
            // does, then finishes.
            closeIcon -> {
                EventBusHelper.getInstance()
                    .post2(GalleryEvent(GalleryEvent.EventType.MEDIA_SELECT, config.sourcePage, emptyList()))
                finish()
            }

            titleView, arrowView -> {
                galleryView?.toggleAlbumList()
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister2(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the gallery each time the activity returns to the foreground, including after
        // the camera screen closes.
        galleryView?.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryEvent(message: GalleryEvent) {
        when (message.type) {
            GalleryEvent.EventType.CLOSE_GALLERY -> finish()
            else -> {}
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
