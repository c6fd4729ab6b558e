/*
 * Applies a loaded work-detail response to ChangeDialoguePublishActivity; every kind value takes
 * the same branch. It swaps the loading and empty views for the content view and records the
 * template or material id. It points the dialogue manager's last query at that id, then parses the
 * speaker script, refreshes the publish button and starts playback. A missing data object or remix
 * section behaves like an empty template id.
 */
package androidx.compose.foundation.text.selection

import android.view.View
import publish.api.WorkDetailResponseData
import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity
import com.iqiyi.nadou.publish.http.entity.response.WorkDetailResponseEntity

/**
 * Takes a work-detail response and fills the activity from it.
 */
public class TemplateDataLambda(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            else -> {
                val activity = this.target as ChangeDialoguePublishActivity
                val str = p1 as String
                val workDetailResponseData = p2 as WorkDetailResponseData
                val loadingView = activity.loadingView
                // Each view is optional, and a null one is skipped without affecting the rest of
                // the update.
                loadingView?.setVisibility(View.GONE)
                val emptyView = activity.emptyView
                emptyView?.setVisibility(View.GONE)
                val contentView = activity.contentView
                contentView?.setVisibility(View.VISIBLE)
                val tid = (workDetailResponseData.data as WorkDetailResponseEntity?)?.videoScriptRemix?.templateId
                // templateTvId is assigned even when null, so a response without a template clears
                // any earlier value.
                activity.templateTvId = tid
                // A null or empty templateId selects the non-template path. There, qipuId is
                // stored as tvId and becomes the last query. Otherwise the same qipuId is stored
                // as materialId, and the scroll view is flagged as coming from a template.
                if (tid == null || tid.isEmpty()) {
                    val tvId = (workDetailResponseData.data as WorkDetailResponseEntity?)?.videoScriptRemix?.qipuId
                    activity.tvId = tvId
                    activity.aiSuggestCoordinator.dialogueManager.lastQuery = activity.tvId
                } else {
                    activity.dialogueScrollView?.setFromTemplate(true)
                    val materialId = (workDetailResponseData.data as WorkDetailResponseEntity?)?.videoScriptRemix?.qipuId
                    activity.materialId = materialId
                    val dialogueManager = activity.aiSuggestCoordinator.dialogueManager
                    dialogueManager.lastQuery = activity.materialId
                }
                val speakerScript = (workDetailResponseData.data as WorkDetailResponseEntity?)?.videoScriptRemix?.speakerScript
                // The speaker script may be null here; parseDialogues is called with false either
                // way. The publish button state is refreshed only after the dialogues are parsed,
                // and playback starts last.
                activity.parseDialogues(speakerScript, false)
                activity.updatePublishButtonState()
                activity.playVideo()
                return Unit
            }
        }
    }
}
