package app.follow

import android.widget.TextView
import app.skin.ui.CallbackHolder
import com.iqiyi.evvolio.message.follow.FollowEntity
import com.iqiyi.evvolio.message.follow.FollowMessageAdapter

class FollowRequestInit(
    private val position: Int,
    private val textView: TextView,
    private val adapter: FollowMessageAdapter,
    private val event: FollowEntity.Data.Event?
) : Function1<CallbackHolder, Unit> {

    /**
     * Only the value callback is set; no status callback is attached for this follow request.
     */
    override fun invoke(holder: CallbackHolder) {
        holder.valueCallback = FollowSuccessCallback(position, textView, adapter, event)
    }
}
