/*
 * View helpers that make a ViewPager2 less eager to start a swipe, load an image from a local file
 * or a URI string, and clip a view to rounded corners or an oval.
 */
package text

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.display.DensityUtils
import org.velreren.basecore.widget.QiyiDraweeView
import java.io.File

object ViewUtils2 {
    /**
     * Reaches ViewPager2's inner RecyclerView by reflection, turns off its overscroll effect and
     * doubles its touch slop, so a drag must move twice as far before paging starts. Any
     * reflection failure is printed and leaves the pager unchanged.
     */
    fun tweakPagerScroll(pager: ViewPager2) {
        try {
            val mRecyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            mRecyclerViewField.isAccessible = true
            val mTouchSlopField =
                RecyclerView::class.java.getDeclaredField("mTouchSlop")
            mTouchSlopField.isAccessible = true

            val mRecyclerView: RecyclerView = mRecyclerViewField.get(pager) as RecyclerView
            mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            val touchSlop = mTouchSlopField.get(mRecyclerView) as Int
            mTouchSlopField.set(mRecyclerView, touchSlop*2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun setImageFromPath(draweeView: QiyiDraweeView, path: String?) {
        val file = File(path.toString())
        // 检查文件是否存在
        if (file.exists()) {
            draweeView.setImageURI("file:///$path")
        } else {
            draweeView.setImageURI(path)
        }
    }

    fun clipToRoundedCorners(r: Float, view: View) {
        view.clipToOutline = true
        view.setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(v: View?, outline: Outline?) {
                if (v == null) return
                val radius = r
                if (radius == -1f) { // -1 clips to an oval
                    outline?.setOval(0, 0, v.width, v.height)
                } else {
                    // The radius is given in dp and converted to pixels with the view's context
                    // each time the outline is computed.
                    outline?.setRoundRect(
                        0, 0,
                        v.width, v.height,
                        DensityUtils.dpToPxFloat(view.context, radius)
                    )
                }
            }
        })
    }
}
