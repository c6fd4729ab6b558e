/*
 * Relay Activity for Honor pass-through messages: it marks them as HONOR_PUSH and pulls the text
 * out of a JSON array payload.
 */
package org.velreren.android.commonphonepad.pushmessage.honor

import com.iqiyi.pushservice.PushType
import org.json.JSONArray
import push.transfer.PushBaseTransferActivity

/**
 * 荣耀平台到第三方进行透传消息的中转 Activity实现类
 */
class HonorPushTransferActivity : PushBaseTransferActivity() {
    private val tag = "HonorPushTransferActivity"
    override val pushType: PushType
        get() = PushType.HONOR_PUSH

    override val logTag: String
        get() = tag

    override fun transformPushMessage(pushMsg:String): String {
        // The text comes from the content field of the first element, so the payload
        // [{"content":"hi"}] yields "hi". Bad JSON, an empty array or a missing field throws
        // JSONException.
        return JSONArray(pushMsg).getJSONObject(0).getString("content")
    }
}
