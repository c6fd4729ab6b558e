/*
 * Implements a one-argument callback whose action depends on the id fixed at construction. The
 * same two captured values are cast to different types in each branch, so id 0 needs a String and
 * a BasePublishActivity, and id 1 needs two MutableState<Boolean>.
 */
package com.iqiyi.evvolio.publish.manager

import androidx.compose.runtime.MutableState
import app.pingback.PingbackHelper2
import app.publish.ui.BasePublishActivity
import app.publish.ui.CallbackHolder
import publish.api.WorkDetailResponseData

/**
 * Shared lambda selected by id: 0 configures the re-edit request, 1 handles the
 * hide-follow privacy switch.
 */
internal class BranchingLambda(
    private val `$id`: Int,
    private val `$messageListState`: Any?,
    private val `$messageListViewModel`: Any?
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Any id other than 0 or 1 does nothing and ignores p1.
        when (this@BranchingLambda.`$id`) {
            0 -> {
                val bookingId = this@BranchingLambda.`$messageListState` as String
                val publishActivity = this@BranchingLambda.`$messageListViewModel` as BasePublishActivity
                @Suppress("UNCHECKED_CAST")
                val outputHolder = p1 as CallbackHolder<WorkDetailResponseData>
                // Nothing is launched here: the holder only receives a ReEditLauncher built from
                // the captured booking id and activity as its value handler.
                outputHolder.onValue = ReEditLauncher(bookingId, publishActivity)
            }

            1 -> {
                val showPlanData = this@BranchingLambda.`$messageListState` as MutableState<Boolean>
                val roleTabItem = this@BranchingLambda.`$messageListViewModel` as MutableState<Boolean>
                val checked = p1 as Boolean
                // The click event is sent before either state changes, whatever the checked value
                // is.
                PingbackHelper2.sendClick2(
                    "privacy_settings",
                    "privacy_settings",
                    "hide_follow"
                )
                // The first state is always set to true, while the second takes the switch value;
                // for example, p1 = false leaves roleTabItem false.
                showPlanData.value = true
                roleTabItem.value = checked
            }
        }
    }
}
