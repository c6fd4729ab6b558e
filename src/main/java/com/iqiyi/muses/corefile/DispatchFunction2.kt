/*
 * Adapts two call sites to one Function2 type: kind decides whether the arguments go to the core
 * file manager's load notification or to in-app push display on MainActivity. Arguments are cast
 * without checks, so mismatched types throw ClassCastException.
 */
package com.iqiyi.muses.corefile

import androidx.lifecycle.Lifecycle
import com.iqiyi.nadouai.MainActivity
import com.iqiyi.nadouai.notification.NotificationThemeHolder
import com.iqiyi.nadouai.notification.request.ControlRule
import com.iqiyi.nadouai.notification.request.InAppPushListItem
import logging.ErrorReporter

/**
 * Two-argument callback whose behaviour is selected by [kind]:
 * 0 forwards a load result to the core file manager, any other value shows an in-app push.
 */
class DispatchFunction2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> return MusesCoreFileManager.notifyLoadCallback(
                target as LoadCallback,
                first as LibState,
                second as LoadData
            )
            else -> {
                val activity = target as MainActivity
                val item = first as InAppPushListItem
                // This cast only checks the type; the rule itself is not used afterwards.
                second as ControlRule
                // Shows the push only while the activity is resumed; otherwise it is silently
                // dropped, and Unit is returned either way.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    ErrorReporter.d(
                        "EVVOLIO_PUSH",
                        "MainActivity",
                        "InAppPush showNotificationCallback: showing notification " + item.id
                    )
                    NotificationThemeHolder.themeLegacy?.invoke(item)
                    NotificationThemeHolder.themeM3?.invoke(true)
                }
                return Unit
            }
        }
    }
}
