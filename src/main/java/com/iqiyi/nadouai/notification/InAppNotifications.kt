/*
 * Hosts the in-app notification inside an activity and performs its click navigation. The host
 * keeps visibility and the current item as remembered state. Outside code writes that state
 * through NotificationEffectCallback while the host is composed. InAppNotification is drawn only
 * when an item is set and a control rule is available, and clicks reach handleJump through
 * NotificationEventHandler, which pulls the router payload out of the item's jump JSON.
 */
package com.iqiyi.nadouai.notification

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.iqiyi.nadouai.notification.request.InAppPushListItem
import app.push.list.InAppPushListManager
import logging.ErrorReporter
import org.velreren.video.router.router.ActivityRouter

object InAppNotifications {

    /**
     * 站内通知宿主。
     *
     * 控制规则来自 [InAppPushListManager.controlRule]；为 null 时不显示。
     *
     * **点击**：通过 [handleJump] 使用 [org.velreren.video.router.router.ActivityRouter.start] 跳转；
     *
     * **关闭**：通过 [InAppPushQueueManager.onNotificationDismissed] 处理。
     */
    @JvmStatic
    @Composable
    fun InAppNotificationHost(activity: ComponentActivity) {
        val visibleState = remember { mutableStateOf(false) }
        // Both states start empty, so nothing is drawn until outside code sets an item through the
        // lambdas registered by the DisposableEffect below.
        val itemState = remember { mutableStateOf<InAppPushListItem?>(null) }

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            val item = itemState.value
            if (item != null) {
                // controlRule 为 null 时不显示
                val controlRule = InAppPushListManager.controlRule
                // When the rule is missing, the item stays in itemState and is only logged and
                // skipped for this composition.
                if (controlRule == null) {
                    ErrorReporter.d("EVVOLIO_PUSH", "MainInAppNotification", "InAppPush NotificationContainer: controlRule is null, skip showing notification")
                } else {
                    val show = visibleState.value
                    InAppNotification(
                        item,
                        controlRule,
                        show,
                        remember(item, activity, controlRule) {
                            NotificationEventHandler(
                                item = item,
                                activity = activity,
                                controlRule = controlRule,
                                visibleState = visibleState
                            )
                        }
                    )
                }
            }
        }

        // Keyed on Unit, the callback runs once when the host enters composition, and its
        // NotificationDisposable runs when the host leaves.
        DisposableEffect(Unit, remember { NotificationEffectCallback(visibleState, itemState) })
    }

    /**
     * Reads item.jump, then biz_params, then jumpJson, and any missing level logs and returns
     * without navigating. For example, a jump of {"biz_params":{"jumpJson":{...}}} sends the inner
     * jumpJson object's string form to the router.
     */
    fun handleJump(context: Context, item: InAppPushListItem) {
        val jumpObj = item.jump
        if (jumpObj == null) {
            ErrorReporter.d("EVVOLIO_PUSH", "MainInAppNotification", "InAppPush handleInAppNotificationJump: jump is null, id=${item.id}")
            return
        }
        try {
            val bizParams = jumpObj.optJSONObject("biz_params")
            if (bizParams == null) {
                ErrorReporter.d("EVVOLIO_PUSH", "MainInAppNotification", "InAppPush handleInAppNotificationJump: biz_params is null, id=${item.id}")
                return
            }
            val jumpJson = bizParams.optJSONObject("jumpJson")
            if (jumpJson == null) {
                ErrorReporter.d("EVVOLIO_PUSH", "MainInAppNotification", "InAppPush handleInAppNotificationJump: jumpJson is null, id=${item.id}")
                return
            }
            val jumpStr = jumpJson.toString()
            ErrorReporter.d("EVVOLIO_PUSH", "MainInAppNotification", "InAppPush handleInAppNotificationJump: start router, json=$jumpStr")
            ActivityRouter.getInstance().start(context, jumpStr)
        } catch (e: Exception) {
            ErrorReporter.f("EVVOLIO_PUSH", "MainInAppNotification", "InAppPush handleInAppNotificationJump error: ${e.message}", e)
        }
    }
}
