package com.iqiyi.evvolio.publish.status

import android.app.Dialog
import publish.api.StopAIRequest

/**
 * Handles the stop dialog for PublishStatusActivity, with p1 as the Dialog. Callers pass kind 0,
 * the only kind there is.
 */
class PublishStatusDialogLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any> {

    override operator fun invoke(p1: Any?, p2: Any?): Any {
        val activity = target as PublishStatusActivity
        val dialog = p1 as Dialog
        val defaultIndex = PublishStatusActivity.DEFAULT_INDEX
        // The stop request uses the current status id, which may be null. The dialog is
        // dismissed right away without waiting for the request's callback.
        StopAIRequest(activity.statusEntity?.id)
            .requestGet {
                // A successful stop re-queries the status; a failure toasts.
                onValue = PublishDataCallback(activity)
                onStatus = StopFailureCallback(activity)
            }
        dialog.dismiss()
        return Unit
    }
}
