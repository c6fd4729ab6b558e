package im.atuser.ui

import com.iqiyi.interact.wechat.at.AtUserActivity
import com.iqiyi.interact.wechat.entity.MemberListEntity

/**
 * Posted once the selected-members panel has scrolled to a member: drops the member from the
 * panel and unchecks its row in the member list (as the group member page does for its own
 * panel). [kind] is the tag the caller passes (0, the only one in the tree).
 */
class ActionRunnable(
    kind: Int,
    private val member: MemberListEntity.Member,
    private val activity: AtUserActivity
) : Runnable {

    override fun run() {
        activity.selectedAdapter.removeMember(member)
        activity.memberListAdapter?.run {
            members.firstOrNull { it.uid == member.uid }?.isSelected = false
            notifyDataSetChanged()
        }
        activity.animateSelectionPanel()
    }
}
