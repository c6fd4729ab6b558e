/*
 * Fills in a query request's callback holder. The value handler wraps both the result handler and
 * the error callback, and the status handler wraps the error callback; each wrapper is given 0 as
 * its extra argument.
 */
package com.iqiyi.evvolio.publish.manager

import app.publish.ui.CallbackHolder
import com.iqiyi.nadou.publish.manager.DialogueCallbackLambda
import com.iqiyi.nadou.publish.manager.DialogueLambda
import publish.api.QueryGenDialogueResponseData

internal class QueryRequestConfigurer(
    private val resultCallback: PollingResultHandler,
    private val errorCallback: SuggestPollingFailureCallback
) : Function1<CallbackHolder<QueryGenDialogueResponseData>, Unit> {
    override fun invoke(p1: CallbackHolder<QueryGenDialogueResponseData>) {
        p1.onValue = DialogueLambda(0, this@QueryRequestConfigurer.resultCallback, this@QueryRequestConfigurer.errorCallback)
        // Both wrappers receive the same SuggestPollingFailureCallback instance.
        p1.onStatus = DialogueCallbackLambda(this@QueryRequestConfigurer.errorCallback, 0)
    }
}
