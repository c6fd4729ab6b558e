package app.push2

import android.content.Context
import com.iqiyi.pushservice.PushType
import push.sender.ServiceIntentSender

/**
 * Base of a vendor push channel: it names its channel and hands a received token to the app's push
 * receiver, tagged with that channel.
 */
abstract class PushBroadcaster {

    abstract val pushType: PushType

    fun sendTokenBroadcast(context: Context, token: String) {
        ServiceIntentSender.send(context, "com.iqiyi.pushsdk.TOKEN_MSG", token, pushType)
    }
}
