/*
 * Shares one main-thread coroutine scope for image loading; the SupervisorJob keeps one failed
 * child from cancelling the others.
 */
package com.velreren.qyui.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object LoaderScope {
    val scope = CoroutineScope(SupervisorJob()+Dispatchers.Main)
}
