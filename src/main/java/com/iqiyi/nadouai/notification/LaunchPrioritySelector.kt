/*
 * Maps an InAppPushListItem to its launchPrority, typed as Any, as a one-argument function.
 */
package com.iqiyi.nadouai.notification

import com.iqiyi.nadouai.notification.request.InAppPushListItem

class LaunchPrioritySelector : Function1<InAppPushListItem, Any> {
    override fun invoke(item: InAppPushListItem): Any = item.launchPrority
}
