/*
 * Lets picture thumbnails be reordered by a long-press drag that moves only left or right, with
 * swipe turned off. While dragging, chooseDropTarget picks the nearest qualifying neighbour in the
 * direction of travel. onMove then swaps the two positions in items and in panel's pictures list
 * before notifying the adapter, so the owner must set both lists in the adapter's order.
 * onSelectedChanged enlarges the dragged item and blocks clicks on its image and delete button,
 * and clearView undoes both when the drag ends.
 */
package app.publisher.panel

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel4HalfScreen
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel4HalfScreen.PictureViewHolder
import java.util.ArrayList
import java.util.Collections
import kotlin.math.abs
import kotlin.math.sign

class PictureDragCallback(val adapter: PicturePanel4HalfScreen.PictureAdapter) :
    ItemTouchHelper.Callback() {

    /**
     * Must hold at least as many entries as the adapter, because Collections.swap throws
     * IndexOutOfBoundsException for a position past its end.
     */
    var items: ArrayList<Any?> = ArrayList()
    var panel: PicturePanel4HalfScreen? = null

    /**
     * 只允许左右拖动，不允许侧滑
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return makeMovementFlags(DRAG_FLAGS, 0)
    }

    /**
     * 当拖动过程中，是否能拖到这个位置
     */
    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return target is PictureViewHolder
    }

    /**
     * 根据拖动交换到的位置，先判断左右，然后判断上下，最后确定方向 >0 向右，<0 向左；上右下左
     */
    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: MutableList<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder? {
        // curX and curY are the dragged view's current left and top. The bounds below reach half
        // an item before that point, and half an item past the view's far edge.
        val halfHeight = (selected.itemView.height * 0.5).toInt()
        val halfWidth = (selected.itemView.width * 0.5).toInt()

        val leftBottom = curX - halfWidth
        val rightBottom = curX + selected.itemView.width + halfWidth

        val upBottom = curY - halfHeight
        val downBottom = curY + selected.itemView.height + halfHeight

        // The sign of the offset from the laid-out position gives the direction: positive X means
        // dragged right and negative means left. Zero skips both horizontal checks.
        val selectedViewXRight = curX - selected.itemView.left
        val selectedViewYRight = curY - selected.itemView.top

        // One best distance is shared by all four checks, so on a diagonal drag the largest
        // qualifying distance from any check wins. On a tie the earlier target is kept.
        var bestDistance = -1
        var result: RecyclerView.ViewHolder? = null
        val size = dropTargets.size
        for (i in 0 until size) {
            var diff: Int
            val target = dropTargets[i]
            if (selectedViewXRight > 0) {
                // Example: items are 100 px wide at 0, 100 and 200, and the first is dragged to
                // curX 120. rightBottom is 270, so the item ending at 200 gives diff -70 and
                // qualifies, while the one ending at 300 gives 30 and does not. The largest
                // absolute diff is the smallest right edge, which is the nearest neighbour.
                diff = target.itemView.right - rightBottom
                if (diff < 0 && target.itemView.right > selected.itemView.right) {
                    val abs = abs(diff)
                    if (abs > bestDistance) {
                        bestDistance = abs
                        result = target
                    }
                }
            }
            if (selectedViewXRight < 0) {
                diff = target.itemView.left - leftBottom
                // On a left drag the largest positive diff belongs to the largest left edge still
                // left of the selected item, again the nearest neighbour.
                if (diff > 0 && target.itemView.left < selected.itemView.left) {
                    val abs = abs(diff)
                    if (abs > bestDistance) {
                        bestDistance = abs
                        result = target
                    }
                }
            }
            if (selectedViewYRight < 0) {
                diff = target.itemView.top - upBottom
                if (diff > 0 && target.itemView.top < selected.itemView.top) {
                    val abs = abs(diff)
                    if (abs > bestDistance) {
                        bestDistance = abs
                        result = target
                    }
                }
            }
            if (selectedViewYRight > 0) {
                diff = target.itemView.bottom - downBottom
                if (diff < 0 && target.itemView.bottom > selected.itemView.bottom) {
                    val abs = abs(diff)
                    if (abs > bestDistance) {
                        bestDistance = abs
                        result = target
                    }
                }
            }
        }
        // Null when no target qualifies, and then no move is made.
        return result
    }

    /**
     * 当排序改变时，交换项的时候
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        // Both positions are read before any swap. items is swapped first, then panel's list if a
        // panel is set, then the adapter is told.
        Collections.swap(items, fromPosition, toPosition)
        panel?.getPictures()?.let { Collections.swap(it, fromPosition, toPosition) }
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * 当选中item时，放大并禁用点击
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            ViewCompat.animate(viewHolder.itemView)
                .setDuration(150)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .start()
        }
        if (viewHolder is PictureViewHolder) {
            viewHolder.image.isClickable = false
            viewHolder.deleteButton.isClickable = false
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * 当拖动选中后，操作完成，需要重置缩放和点击状态
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        ViewCompat.animate(viewHolder.itemView)
            .setDuration(150)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .start()
        if (viewHolder is PictureViewHolder) {
            viewHolder.image.isClickable = true
            viewHolder.deleteButton.isClickable = true
        }
        super.clearView(recyclerView, viewHolder)
    }

    /**
     * 设置是否可以长按触发拖动
     */
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    /**
     * 设置是否可以侧滑触发拖动
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewStart: Int,
        viewSize: Int,
        viewEnd: Int,
        msSinceStartScroll: Long
    ): Int {
        // Scrolls a constant 8 px per step in the direction of the out-of-bounds amount passed in
        // this position, whatever the elapsed time. A zero amount gives no scroll.
        val direction = sign(viewSize.toDouble()).toInt()
        return SCROLL_DIRECTION * direction
    }

    companion object {
        // 拖动的标识符
        private val DRAG_FLAGS = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        // 拖动速度
        private val SCROLL_DIRECTION = 8
    }
}
