/*
 * Holds the publisher view's title bar views, plus the main-thread handler and hideRunnable that
 * MaterialLibLoadCallback uses to show the material guide and later restore the plain title. The
 * views are looked up at construction, so the layout must already contain them. restoreTitleBar
 * shows the title, hides the guide layout and sets the top bar to 40 dp. In fullscreen it adds the
 * status bar height, and there the context must be an Activity.
 */
package app.publisher.panel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData
import com.iqiyi.sns.publisher.exlib.PublisherControl
import com.iqiyi.sns.publisher.impl.R
import com.iqiyi.sns.publisher.impl.view.materiallib.MaterialLibGuideHelper
import app.publisher.ui.CommentPublisherView
import app.display.DensityUtils
import statusbar.StatusBarUtils

// 发布器标题栏，支持展示物料库引导条
class PublisherTitleHelper(
    val publisherView: CommentPublisherView,
    val publisherControl: PublisherControl
) {
    val titleText: TextView = publisherView.findViewById(R.id.publisher_title)
    val materialTitleLayout: View =
        publisherView.findViewById(R.id.material_lib_title_layout)
    val bulbEntrance: View = publisherView.findViewById(R.id.material_lib_bulb_entrance)
    val layoutTop: View = publisherView.findViewById(R.id.layout_top)

    val handler = Handler(Looper.getMainLooper())

    var guideHelper: MaterialLibGuideHelper? = null
    /**
     * One shared instance, so a pending post can be cancelled by passing this same runnable to
     * handler.removeCallbacks.
     */
    val hideRunnable = Runnable { restoreTitleBar() }
    var materialItems: List<MaterialLibResponseData.ListItem>? = null

    fun restoreTitleBar() {
        titleText.visibility = View.VISIBLE
        materialTitleLayout.visibility = View.GONE
        // 恢复高度为40dp
        val layoutParams = layoutTop.layoutParams as RelativeLayout.LayoutParams
        if (publisherView.fullscreen) {
            layoutParams.height = DensityUtils.dpToPxWithContext(publisherView.getContext(), 40F) +
                    StatusBarUtils.getStatusBarHeight(publisherView.getContext() as Activity)
        } else {
            layoutParams.height =
                DensityUtils.dpToPxWithContext(publisherView.getContext(), 40F)
        }
        layoutTop.requestLayout()
    }
}
