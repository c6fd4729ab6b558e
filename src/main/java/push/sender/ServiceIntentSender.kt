package push.sender

import android.content.Context
import android.content.Intent
import com.iqiyi.pushservice.PushType

/**
 * Hands a push event (a token, a message, a notification click) to the app's push receiver: a
 * broadcast to the own package with the action, the text under "msg" and the channel's type value
 * under "type".
 */
object ServiceIntentSender {

    @JvmStatic
    fun send(context: Context, action: String, msg: String?, pushType: PushType) {
        val intent = Intent()
        intent.action = action
        intent.putExtra("msg", msg)
        intent.putExtra("type", pushType.value().toString())
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }
}
