/*
 * Opens the clicked user's profile through the router, then sends a profile-click pingback;
 * runCatching swallows any routing failure, so the pingback is still sent.
 */
package app.follow

import android.view.View
import com.iqiyi.evvolio.message.follow.FollowEntity
import com.iqiyi.evvolio.message.follow.FollowMessageAdapter
import org.velreren.video.router.router.ActivityRouter

class ProfileClickListener(
    private val adapter: FollowMessageAdapter,
    private val event: FollowEntity.Data.Event?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        runCatching {
            ActivityRouter.getInstance()
                .start(adapter.messageView.context, event?.userBizParam)
        }
        FollowMessageAdapter.sendAttentionPingback(adapter, "profile_click")
    }
}
