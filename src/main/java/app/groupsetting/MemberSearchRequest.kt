package app.groupsetting

import app.chat.CallbackHolder
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity

class MemberSearchRequest(
        private val activity: GroupMemberActivity,
        private val keyword: String
) : Function1<CallbackHolder, Unit> {

    override fun invoke(holder: CallbackHolder) {
        holder.resultCallback = MemberSearchSuccess(activity, keyword)
        holder.statusCallback = MemberSearchFailure(activity)
    }
}
