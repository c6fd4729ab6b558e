/*
 * Relay Activity for OP_PUSH that supplies only its push type and log tag, leaving message
 * building and transformation to the base class.
 */
package org.velreren.android.commonphonepad.pushmessage.oppo

import com.iqiyi.pushservice.PushType
import push.transfer.PushBaseTransferActivity

class OppoPushTransferActivity : PushBaseTransferActivity() {
    private val tag = "OppoPushTransferActivity"
    override val pushType: PushType
        get() = PushType.OP_PUSH

    override val logTag: String
        get() = tag
}
