package com.iqiyi.kepler.push.impush.dual

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide state of the dual-push confirmation: the running resend task of each
 * bizContentId, and the recorded ids that PushPrefUtils.setBizContentIdJson persists.
 */
object ImPushDualRegistry {
    val futures: MutableMap<String, ImPushDualScheduledFuture> = ConcurrentHashMap()
    val records = CopyOnWriteArrayList<ImPushDualConfirm.PushMsgRecord>()
}
