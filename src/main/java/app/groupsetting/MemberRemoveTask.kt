/*
 * A Runnable that deselects one member. It drops the member from memberSelectAdapter and clears
 * isSelected on the entry with the same uid in memberAdapter's list. It then redraws that list and
 * animates the confirm bar.
 */
package app.groupsetting

import com.iqiyi.interact.wechat.entity.MemberListEntity
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity

class MemberRemoveTask(private val activity: GroupMemberActivity,
                       private val member: MemberListEntity.Member) : Runnable {

    override fun run() {
        with(activity) {
            memberSelectAdapter.removeMember(member)
            memberAdapter?.run {
                // Matching by uid finds the shown entry even when it is a different object from
                // member; no match leaves the list as is.
                members?.firstOrNull { it.uid == member.uid }?.isSelected = false
            }
            memberAdapter?.notifyDataSetChanged()
            animateConfirmBar()
        }
    }

}
