/*
 * On a successful follow, marks the row's event as followed and asks the adapter to rebind that
 * position with a follow payload, so the row can update in part. It then shows a success toast.
 */
package app.follow

import android.widget.TextView
import app.message4.FollowUserResponse
import com.iqiyi.evvolio.message.follow.FollowEntity
import com.iqiyi.evvolio.message.follow.FollowMessageAdapter
import org.velreren.basecore.widget.ToastUtils

class FollowSuccessCallback(
    private val position: Int,
    private val textView: TextView,
    private val adapter: FollowMessageAdapter,
    private val event: FollowEntity.Data.Event?
) : Function2<String?, FollowUserResponse, Unit> {

    override fun invoke(type: String?, data: FollowUserResponse) {
        event?.isFollowed = "1"
        adapter.notifyItemChanged(position, "follow_new_do_follow")
        ToastUtils.defaultToast(textView.context, "关注成功")
    }
}
