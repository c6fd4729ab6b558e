package com.iqiyi.evvolio.publish.status

import android.app.Dialog
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import publish.api.StopAIRequest
import com.iqiyi.nadouai.home.MainHomeScreen
import com.iqiyi.nadouai.home.MainViewModel
import com.iqiyi.nadouai.nav.bottom.BottomNavTab

/**
 * Dispatches on kind. 0 handles the stop dialog for PublishStatusActivity, with p1 as the Dialog.
 * Any other value is composable content, with p1 as the Composer and p2 as the changed flags.
 */
class PublishStatusDialogLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any> {

    override operator fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> {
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
        }
        else -> {
            // Composable content: renders the main home page for the selected bottom tab.
            val viewModel = target as MainViewModel
            val composer = p1 as Composer
            val changed = p2 as Int
            // When the low two bits of changed equal 2, the inputs are unchanged, so the group is
            // skipped instead of recomposed.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1959372368,
                        changed,
                        -1,
                        "com.iqiyi.nadouai.home.MainViewModel.createDefaultConfigs.<anonymous> (MainViewModel.kt:312)"
                    )
                }
                // The cast needs the collected value to be a non-null BottomNavTab.
                MainHomeScreen.MainHomePage(
                    null,
                    viewModel.selectedPageState.collectAsState(null, composer, 0, 1).value as BottomNavTab,
                    composer,
                    64
                )
                // The trace end is paired with the start above, and only runs while tracing is in
                // progress.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
