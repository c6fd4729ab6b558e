/*
 * Reopens the entry at its stored position once login reports exactly the string "success". Any
 * other payload does nothing.
 */
package com.iqiyi.evvolio.publish.entrance

import org.velreren.video.module.icommunication.Callback

class LoginCallback(
    private val adapter: EntranceAdapter,
    private val position: Int
) : Callback<Any>() {

    override fun onSuccess(p: Any?) {
        if ("success" == p)
            this.adapter.openEntry(this@LoginCallback.position)
    }
}
