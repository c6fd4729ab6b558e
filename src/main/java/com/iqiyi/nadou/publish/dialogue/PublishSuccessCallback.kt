/*
 * Runs when the AI publish request succeeds. It shows a top toast for the player entry, builds one
 * SUCCESS status event and broadcasts it, then marks the activity's creation successful and closes
 * it with RESULT_OK.
 */
package com.iqiyi.nadou.publish.dialogue

import android.app.Activity
import android.view.Gravity
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.api.entity.PublishData
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.manager.PublishStatusDispatcher
import com.iqiyi.evvolio.publish.util.ToastUtil
import app.events2.EventBusHelper
import flowbus.EventBus2
import publish.api.TriggerAIResponseData
import screen.SafeAreaParams
import app.display.DensityUtils

class PublishSuccessCallback(
    private val activity: ChangeDialoguePublishActivity,
    private val selectedDeskId: String,
) : (String, TriggerAIResponseData) -> Unit {
    override fun invoke(ignored1: String, data: TriggerAIResponseData) {
        if (activity.fromType == "player") {
            // The toast sits 56dp below the top safe inset; for example, an 80px inset at density
            // 3 gives 80 + 168 = 248px.
            val dpToPx = DensityUtils.dpToPxWithContext(activity, 56f)
            val safeArea = SafeAreaParams(activity)
            ToastUtil.showToast(
                activity,
                "创作中，可至「我的-草稿箱」查看",
                true,
                Gravity.TOP,
                safeArea.topInset + dpToPx,
            )
        }
        val status = PublishEvent.PublishStatusData(
            eventType = PublishEvent.PublishStatusData.EventType.SUCCESS,
            eventData = PublishData(
                id = data.data?.id.toString(),
                publishType = Constant.CreateType.VIDEO_SCRIPT_REMIX.type,
                from = selectedDeskId,
            ),
        )
        // The same status object goes to the flow, the event bus and the dispatcher, in that
        // order.
        EventBus2.getFlow("PUBLISH_STATUS").tryEmit(status)
        EventBusHelper.getInstance().post2(status)
        PublishStatusDispatcher.dispatchPublishStatus(status)
        // Creation is marked and the result is set before finish, so both are recorded before the
        // activity closes.
        activity.markCreateSuccess()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
