/*
 * Loads a media list into the preview adapter, moves the pager to the target page without
 * animation and starts playing that item. It reads the pager's measured height to decide whether
 * the seek bar needs a bottom margin.
 */
package app.gallery.preview

import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewView
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import app.display.DensityUtils
import app.display.ScreenUtils2

class PreviewUpdateTask(
    @JvmField val preview: MediaPreviewView,
    @JvmField val mediaList: List<MediaEntity>,
    @JvmField val targetIndex: Int
) : Runnable {
    override fun run() {
        val context = preview.context
        val adapter = preview.previewAdapter
        val seekBarHeight = DensityUtils.dpToPxWithContext(context, 30f)
        val screenHeight = ScreenUtils2.getScreenHeight(preview.context)
        val viewPager2 = preview.viewPager
        // This is positive when the space below the pager is smaller than a 30dp bar. For example,
        // a 90px bar, a 2400px screen and a 2340px pager leave 60px, so diff is 30 and the margin
        // is set.
        val diff = seekBarHeight - (screenHeight - viewPager2.height)
        if (diff > 0) {
            val marginPx = DensityUtils.dpToPxWithContext(
                preview.context,
                30f
            )
            adapter.seekBarBottomMargin = marginPx
        }
        val items = adapter.items
        items.clear()
        items.addAll(mediaList)
        adapter.notifyDataSetChanged()
        if (viewPager2.currentItem != targetIndex) {
            viewPager2.setCurrentItem(targetIndex, false)
        }
        adapter.playItem(targetIndex)
    }
}
