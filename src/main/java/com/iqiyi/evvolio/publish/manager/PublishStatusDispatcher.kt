/*
 * Keeps publish status listeners in a shared list through weak references and forwards each status
 * to every listener that is still reachable.
 */
package com.iqiyi.evvolio.publish.manager

import com.iqiyi.evvolio.publish.api.event.PublishEvent.PublishStatusData
import evvolio.publish.module.PublishStatusListener
import debug.DebugLog
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.jvm.JvmStatic

internal object PublishStatusDispatcher {
    @JvmField
    val listeners: ArrayList<WeakReference<PublishStatusListener>> = ArrayList<WeakReference<PublishStatusListener>>()

    @JvmStatic
    fun dispatchPublishStatus(statusData: PublishStatusData) {
        DebugLog.debug("PublishStatusManager", "sendPublishStatusEvent, event:$statusData")
        for (weakRef in listeners) {
            // Listeners are called in list order; a cleared reference gives null and is skipped,
            // but it stays in the list.
            weakRef.get()?.onStatusChanged(statusData)
        }
    }
}
