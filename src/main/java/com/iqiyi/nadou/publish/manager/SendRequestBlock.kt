/*
 * Wires a request's outcome handlers: given a CallbackHolder, it sets onValue to a success action
 * built from all six constructor values and onStatus to a failure action built from three of them.
 */
package com.iqiyi.nadou.publish.manager

import androidx.window.area.a_2
import com.iqiyi.evvolio.publish.dialogue.AiStageOrMessageCallback
import com.iqiyi.evvolio.publish.dialogue.ThemeGenerateFailCallback
import com.iqiyi.evvolio.publish.dialogue.ThemeGenerateResultCallback
import com.iqiyi.evvolio.publish.dialogue.ThemeGenerateSuccessCallback
import app.publish.ui.CallbackHolder
import publish.api.GenDialogueByThemeResponseData
import com.iqiyi.evvolio.publish.manager.GenerateDialogueFailureAction
import com.iqiyi.evvolio.publish.manager.GenerateDialogueSuccessAction

// Installs the success and failure callbacks of a sendRequest call.
class SendRequestBlock(private val requestFactory: ThemeGenerateSuccessCallback, private val resultStore: AiStageOrMessageCallback, private val manager: AISuggestDialogueManager, private val config: ThemeGenerateResultCallback, private val areaController: a_2, private val session: ThemeGenerateFailCallback) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // At runtime the cast checks only the holder class, not its type argument, and an argument
        // that is not a holder throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val holder = p1 as CallbackHolder<GenDialogueByThemeResponseData>
        holder.onValue = GenerateDialogueSuccessAction(
            requestFactory,
            resultStore,
            manager,
            config,
            areaController,
            session
        )
        // The failure action is not given the manager, the request factory or the config.
        holder.onStatus = GenerateDialogueFailureAction(resultStore, session, areaController)
        return Unit
    }
}
