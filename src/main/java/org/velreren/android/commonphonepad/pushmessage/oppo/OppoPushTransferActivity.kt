package org.velreren.android.commonphonepad.pushmessage.oppo

import com.iqiyi.pushservice.PushType
import push.transfer.PushBaseTransferActivity

/**
 * Overrides no message hooks, so the base class builds and transforms the message.
 */
class OppoPushTransferActivity : PushBaseTransferActivity() {
    private val tag = "OppoPushTransferActivity"
    override fun getPushType(): PushType {
        return PushType.OP_PUSH
    }

    override fun getLogTag(): String {
        return tag
    }
}
