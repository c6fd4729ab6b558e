/*
 * Fills a CallbackHolder for the group member list request with MemberListSuccess and
 * MemberListFailure, both bound to the same activity and loadMore flag.
 */
package app.groupsetting

import app.chat.CallbackHolder
import app.chat.MemberListResponse
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity

class MemberListCallback (private val activity: GroupMemberActivity, private val loadMore: Boolean) : Function1<CallbackHolder<MemberListResponse>, Unit> {

    override fun invoke(holder: CallbackHolder<MemberListResponse>) {
        holder.resultCallback = MemberListSuccess(activity, loadMore)
        holder.statusCallback = MemberListFailure(activity, loadMore)
    }

}
