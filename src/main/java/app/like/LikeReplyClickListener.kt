/*
 * Click listener that opens PMPublishActivity to reply to a like event. It passes the first user's
 * uid and the event's msgId as extras, and starts the activity for a result.
 */
package app.like

import android.app.Activity
import android.content.Intent
import android.view.View
import com.iqiyi.evvolio.message.like.LikeAdapter
import com.iqiyi.evvolio.message.like.LikeEntity
import com.iqiyi.evvolio.message.publish.PMPublishActivity

internal class LikeReplyClickListener(
    private val adapter: LikeAdapter,
    private val event: LikeEntity.Data.Event?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(adapter.context, PMPublishActivity::class.java)
        val chatUserId = event?.users?.get(0)?.uid
        intent.putExtra("chat_user_id", chatUserId)
        intent.putExtra("message_id", event?.msgId)
        // The adapter's context must be an Activity, because it is cast to one here.
        val context = adapter.context
        (context as Activity).startActivityForResult(intent, 100)
    }

}
