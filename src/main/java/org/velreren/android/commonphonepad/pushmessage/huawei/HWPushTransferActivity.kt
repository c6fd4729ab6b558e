/*
 * Relay Activity for Huawei pass-through messages: it tags them HW_PUSH and extracts the text the
 * same way as the Honor relay.
 */
package org.velreren.android.commonphonepad.pushmessage.huawei

import com.iqiyi.pushservice.PushType
import org.json.JSONArray
import push.transfer.PushBaseTransferActivity

/**
 * 华为平台到第三方进行透传消息的中转 Activity实现类
 */
class HWPushTransferActivity : PushBaseTransferActivity() {
    private val tag = "HWPushTransferActivity1"
    override val pushType: PushType
        get() = PushType.HW_PUSH

    override val logTag: String
        get() = tag

    override fun transformPushMessage(pushMsg:String): String {
        // This reads only element 0, so any later array entries are ignored. Invalid JSON, an
        // empty array or a missing content key throws JSONException.
        return JSONArray(pushMsg).getJSONObject(0).getString("content")
    }
}
