package com.iqiyi.ugc.baseline.api

/**
 * Result of a call made by reflection on behalf of a React Native page: the arguments of the
 * success or of the failure, as the callee hands them on.
 */
interface RnReflectCallback {
    fun onFailure(args: Array<out Any?>?)

    fun onSuccess(args: Array<out Any?>?)
}
