/*
 * Reacts to login-user changes by logging the old and new user ids, which are null when no user is
 * logged in. When the page is visible and the app is in the foreground, it refreshes at once
 * through the latest callback. Otherwise it sets needsRefreshOnVisible, which the hook consumes on
 * the next selection.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.iqiyi.passportsdk.model.UserInfo
import debug.DebugLog
import org.velreren.video.module.event.passport.UserTracker

class UserChangeTracker(
    private val pageLabel: String,
    private val visible: MutableState<Boolean>,
    private val isAppInForeground: MutableState<Boolean>,
    private val onRefresh: State<() -> Unit>,
    private val needsRefreshOnVisible: MutableState<Boolean>
) : UserTracker() {
    override fun onCurrentUserChanged(currentUser: UserInfo?, previousLoggedUser: UserInfo?) {
        val previousUserId = previousLoggedUser?.loginResponse?.userId
        val currentUserId = currentUser?.loginResponse?.userId
        DebugLog.debugFormat("MainChannelPage", "[$pageLabel] User changed: $previousUserId -> $currentUserId")

        // Both states are shared with the hook, so a hidden page or a backgrounded app defers the
        // refresh.
        if (visible.value && isAppInForeground.value) {
            // 页面可见且应用在前台，立即刷新
            DebugLog.debugFormat("MainChannelPage", "[$pageLabel] User changed（Page is visible) refresh immediately")
            onRefresh.value.invoke()
        } else {
            // 页面不可见或应用在后台，标记需要在页面可见时刷新
            DebugLog.debugFormat("MainChannelPage", "[$pageLabel] User changed(Page is not visible), mark for refresh on visible")
            needsRefreshOnVisible.value = true
        }
    }
}
