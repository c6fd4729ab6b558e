package app.push2

import android.content.Context
import com.iqiyi.pushservice.PushType
import push.sender.ServiceIntentSender

/**
 * The service side of a vendor push channel (the vendors' receive services implement it): it names
 * its channel and hands a received message or notification click to the app's push service,
 * tagged with that channel, as PushBroadcaster does for the token.
 */
interface PushChannel {

    fun getPushType(): PushType

    fun sendToService(context: Context, action: String, data: String) {
        ServiceIntentSender.send(context, action, data, getPushType())
    }
}
