/*
 * Routes each back press through a priority-sorted handler list, and falls back to the activity's
 * default back action when no handler takes it. Construction registers the dispatcher, already
 * enabled, on the activity's back-press dispatcher. The first handler whose matches returns true
 * consumes the event. A handler that throws is logged, and the next one is asked.
 */
package app.backpress

import androidx.activity.OnBackPressedCallback
import debug.DebugLog
import ui.base.BaseActivity

class BackPressDispatcher(private val activity: BaseActivity) : OnBackPressedCallback(true) {

    val handlers = mutableListOf<PrioritizedItem>()

    init {
        activity.onBackPressedDispatcher.addCallback(this)
    }

    fun addHandler(handler: PrioritizedItem) {
        // A handler that is already present is ignored. The list stays sorted ascending by
        // priority, so lower values are asked first.
        if (!handlers.contains(handler)) {
            handlers.add(handler)
            if (handlers.size > 1) {
                // sortBy is stable, so handlers of equal priority keep the order they were added
                // in.
                handlers.sortBy { it.priority }
            }
            DebugLog.debug(
                "BackPressDispatcher",
                "Added handler: ${handler.name}, priority: ${handler.priority}"
            )
        }
    }

    override fun handleOnBackPressed() {
        DebugLog.debug(
            "BackPressDispatcher",
            "Dispatching back press event to ${handlers.size} handlers"
        )
        var handled = false
        for (handler in handlers) {
            try {
                if (handler.matches(activity)) {
                    DebugLog.debug("BackPressDispatcher", "Back press handled by: ${handler.name}")
                    handled = true
                    break
                }
            } catch (e: Exception) {
                DebugLog.errorWithException(
                    "BackPressDispatcher",
                    "Error in handler ${handler.name}: ${e.message}",
                    e
                )
            }
        }

        // 如果没有处理，执行默认行为
        if (!handled) {
            DebugLog.debug("BackPressDispatcher", "Back press not handled by any handler")
            // Disabling this callback first keeps the activity's back call from coming back into
            // this method; re-enabling it lets later presses reach it again.
            isEnabled = false
            activity.onBackPressed()
            isEnabled = true
        }
    }
}
