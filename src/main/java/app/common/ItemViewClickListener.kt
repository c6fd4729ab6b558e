package app.common

import android.view.View
import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter
import com.iqiyi.evvolio.message.atandreply.AtAndReplyEntity
import org.velreren.video.router.router.ActivityRouter

/**
 * Click on a whole reply row: opens the page of the content the reply belongs to (the event's
 * entity route), as a click on a like row does.
 */
internal class ItemViewClickListener(
    private val position: Int,
    private val adapter: AtAndReplyAdapter,
    private val event: AtAndReplyEntity.Data.Event?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val route = event?.entityBizParam
        if (route.isNullOrEmpty()) {
            return
        }
        ActivityRouter.getInstance().start(adapter.getContext(), route)
    }
}
