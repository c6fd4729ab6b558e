/*
 * Adapts two lambdas to RnReflectCallback, passing each argument array unchanged to the matching
 * lambda.
 */
package com.iqiyi.ugc.baseline.api

class ReflectCallbackAdapter(
    val successCallback: (args: Array<out Any?>?) -> Unit,
    val failureCallback: (args: Array<out Any?>?) -> Unit
) : RnReflectCallback {

    override fun onFailure(args: Array<out Any?>?) {
        failureCallback(args)
    }

    override fun onSuccess(args: Array<out Any?>?) {
        successCallback(args)
    }
}
