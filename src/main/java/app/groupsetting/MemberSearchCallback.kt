/*
 * Fills a search request's CallbackHolder with success and failure handlers; only the success
 * handler gets the keyword, which it uses to drop results for a query that has since changed.
 */
package app.groupsetting

import app.chat.CallbackHolder
import app.chat.SearchMemberResponse
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity

class MemberSearchCallback(
        private val activity: GroupMemberActivity,
        private val keyword: String
) : Function1<CallbackHolder<SearchMemberResponse>, Unit> {

    override fun invoke(holder: CallbackHolder<SearchMemberResponse>) {
        holder.resultCallback = MemberSearchSuccess(activity, keyword)
        holder.statusCallback = MemberSearchFailure(activity)
    }
}
