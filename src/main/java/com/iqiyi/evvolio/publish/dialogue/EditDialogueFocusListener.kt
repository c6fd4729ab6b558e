/*
 * Rejects focus on an edit field whose row is not the adapter's selected position by clearing it
 * at once. The shared flag is raised around clearFocus, so a focus callback that fires during the
 * clear, in any listener sharing this flag, is ignored.
 */
package com.iqiyi.evvolio.publish.dialogue

import com.iqiyi.nadou.publish.dialogue.DialogueEditAdapter
import android.view.View
import debug.DebugLog
import kotlin.jvm.internal.Ref

class EditDialogueFocusListener(
    private val focusFlag: Ref.BooleanRef,
    private val adapter: DialogueEditAdapter,
    private val holder: DialogueEditAdapter.DialogueViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus && !focusFlag.element && adapter.selectedPosition != holder.absoluteAdapterPosition) {
            focusFlag.element = true
            holder.editText.clearFocus()
            focusFlag.element = false
            DebugLog.debug("EditDialogueAdapter", "OnFocusChangeListener invoke")
        }
    }
}
