/*
 * Fills a CallbackHolder for the join-application list request with the success and failure
 * handlers, giving both the same activity and loadMore flag.
 */
package app.groupsetting

import app.chat.CallbackHolder
import app.chat.ApplyListResponse
import com.iqiyi.interact.wechat.setting.activity.JoinApplicationActivity

class JoinApplicationRequest(private val activity: JoinApplicationActivity, private val loadMore: Boolean) : Function1<CallbackHolder<ApplyListResponse>, Unit> {
    override fun invoke(holder: CallbackHolder<ApplyListResponse>) {
        holder.resultCallback = JoinApplicationSuccess(activity, loadMore)
        holder.statusCallback = JoinApplicationFailure(activity, loadMore)
    }
}
