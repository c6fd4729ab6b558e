/*
 * Bundles the publisher view, the screenshot being added, and the views, context and timing that
 * the fly-in animator and its listeners all read.
 */
package app.publisher.panel

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.sns.publisher.exlib.PictureData
import com.iqiyi.sns.publisher.impl.R
import app.publisher.ui.CommentPublisherView

/**
 * 截图飞入动画参数
 */
class ScreenShotAnimParams (
    val publisherView: CommentPublisherView,
    val screenShot: PictureData,
) {
    val animView: View = publisherView.findViewById(R.id.screen_shot_anim_view)
    val recyclerView: RecyclerView = publisherView.findViewById(R.id.recyclerView_pics)
    val context: Context = publisherView.getContext()
    /**
     * Milliseconds for the fly phase only; the fade-in and fade-out set their own durations.
     */
    val duration = 440L
}
