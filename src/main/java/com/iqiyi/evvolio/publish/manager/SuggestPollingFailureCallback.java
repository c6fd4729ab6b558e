/*
 * Cleans up after one polling cycle fails. Given the error message, it logs it with the speaker
 * script id and stops the PollingTask queued on the manager's main handler. It then removes that
 * task from the manager's pending collection and passes the message to the failure action.
 */
package com.iqiyi.evvolio.publish.manager;

import com.iqiyi.nadou.publish.manager.AISuggestDialogueManager;
import android.os.Handler;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SuggestPollingFailureCallback implements Function1 {
    public final String speakerScriptId;
    public final AISuggestDialogueManager manager;
    public final PollingTask pollingRunnable;
    public final PollingFailureAction onFailure;

    public SuggestPollingFailureCallback(String speakerScriptId, AISuggestDialogueManager manager, PollingTask pollingRunnable, PollingFailureAction onFailure) {
        this.speakerScriptId = speakerScriptId;
        this.manager = manager;
        this.pollingRunnable = pollingRunnable;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke(Object obj) {
        String errorMessage = (String) obj;
        DebugLog.debug("AISuggestDialogueManager", "polling failed, msg=" + errorMessage + ", speakerScriptId=" + speakerScriptId);
        AISuggestDialogueManager manager = this.manager;
        Handler mainHandler = manager.getMainHandler();
        PollingTask pollingRunnable = this.pollingRunnable;
        // The queued task is cancelled before anything else, so a failed poll does not run again;
        // onFailure comes last and so runs after polling has stopped.
        mainHandler.removeCallbacks(pollingRunnable);
        manager.getPendingTagIds().remove(pollingRunnable);
        onFailure.invoke(errorMessage);
        return Unit.INSTANCE;
    }
}
