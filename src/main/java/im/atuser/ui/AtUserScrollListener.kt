package im.atuser.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.at.AtUserActivity

/**
 * Keeps the slider bar's highlighted letter on the category of the first member row shown while
 * the member list scrolls.
 */
class AtUserScrollListener(private val activity: AtUserActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val sliderBar = activity.sliderBar ?: return
        val members = activity.memberListAdapter?.members ?: return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val member = members.getOrNull(layoutManager.findFirstVisibleItemPosition()) ?: return
        val position = sliderBar.letters.indexOf(member.category)
        if (position > -1 && position != sliderBar.selectedPosition) {
            sliderBar.selectedPosition = position
            sliderBar.updateLetterColors()
        }
    }
}
