/*
 * A Callback whose success handler accepts any result and ignores it.
 */
package com.iqiyi.nadouai.home.test

import org.velreren.video.module.icommunication.Callback

class EmptyResultCallback : Callback<Any>() {
    override fun onSuccess(result: Any) {
    }
}
