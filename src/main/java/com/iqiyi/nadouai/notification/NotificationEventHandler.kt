/*
 * Turns notification events into actions for one item. Both click kinds send the click pingback
 * and then open the item's jump through handleJump, while dismissal hides the notification and
 * notifies InAppPushQueueManager. The drag flag is used only for dismissal.
 */
package com.iqiyi.nadouai.notification

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.notification.request.ControlRule
import com.iqiyi.nadouai.notification.request.InAppPushListItem
import logging.ErrorReporter

class NotificationEventHandler(
    private val item: InAppPushListItem,
    private val activity: ComponentActivity,
    private val controlRule: ControlRule,
    private val visibleState: MutableState<Boolean>
) : Function2<InAppNotificationEvent, Boolean, Unit> {
    override fun invoke(event: InAppNotificationEvent, triggeredByDrag: Boolean) {
        when (event) {
            InAppNotificationEvent.CLICK -> {
                ErrorReporter.d("EVVOLIO_PUSH", "MainInAppNotification", "InAppPush Notification clicked: id=${item.id}")
                InAppPushQueueManager.sendClickPingback(item)
                InAppNotifications.handleJump(activity, item)
            }

            // Follows the same path as CLICK; the two events are handled identically here.
            InAppNotificationEvent.BUTTON_CLICK -> {
                ErrorReporter.d("EVVOLIO_PUSH", "MainInAppNotification", "InAppPush Notification action button clicked: id=${item.id}")
                InAppPushQueueManager.sendClickPingback(item)
                InAppNotifications.handleJump(activity, item)
            }

            InAppNotificationEvent.DISMISS -> {
                // Visibility is turned off before the queue manager is notified. The call passes
                // the activity, the rule and whether a drag caused the dismissal, along with the
                // fixed "dismiss" and true arguments.
                visibleState.value = false
                InAppPushQueueManager.onNotificationDismissed(
                    activity,
                    controlRule,
                    triggeredByDrag,
                    "dismiss",
                    true
                )
            }
        }
    }
}
