/*
 * Lifecycle observer that, on ON_RESUME with checkOnResume set, reloads verify data once if the
 * page has flagged a pending check.
 */
package com.iqiyi.video.cmp.message.shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ResumeVerifyObserver(
    val page: ViewModeMsgVerifyPage,
    val checkOnResume: Boolean
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME || !checkOnResume) return
        page.run {
            if (pendingCheck.value) {
                dispatch(ViewModeMsgVerifyPage.UiIntent.LoadVerifyDataIntent(null, isResume = true))
                // Clearing the flag after dispatching means later resumes skip reloading until
                // pendingCheck is set again.
                pendingCheck.value = false
            }
        }
    }
}
