/*
 * Reacts to a tap on one AI suggestion keyword by comparing the tapped position with the adapter's
 * selected position. A tap on an unselected keyword calls the adapter's select callback. A tap on
 * the selected keyword calls the select callback again when its id is among the approved words,
 * and the deselect callback otherwise. Both callbacks may be null, and then the tap does nothing.
 */
package com.iqiyi.evvolio.publish.dialogue;

import com.iqiyi.nadou.publish.dialogue.AiSuggestAdapter;
import android.view.View;

import debug.DebugLog;

public final class KeywordClickListener implements View.OnClickListener {
    public final int position;
    public final AiSuggestAdapter adapter;
    public final AiSuggestItemEntity item;

    public KeywordClickListener(int i, AiSuggestAdapter aiSuggestAdapter, AiSuggestItemEntity aiSuggestItemEntity) {
        this.position = i;
        this.adapter = aiSuggestAdapter;
        this.item = aiSuggestItemEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AiSuggestItemEntity aiSuggestItemEntity = this.item;
        String str = aiSuggestItemEntity.getText();
        String str2 = aiSuggestItemEntity.getId();
        AiSuggestAdapter aiSuggestAdapter = this.adapter;
        // The selection and callbacks are read at click time, so selections made after this
        // listener was bound are seen.
        int i = aiSuggestAdapter.getSelectedPosition();
        KeywordClickCallback keywordClickCallback = aiSuggestAdapter.getSelectListener();
        int i2 = this.position;
        // Example: with position 2 selected, a tap on 2 with an approved id calls select, a tap on
        // 2 with another id calls deselect, and a tap on 4 calls select.
        if (i2 == i) {
            if (aiSuggestAdapter.getApprovedWords().contains(str2)) {
                DebugLog.debug("AiSuggestAdapter", "keyword click while generating (re-show progress), position=" + i2 + ", tagId=" + str2);
                if (keywordClickCallback != null) {
                    keywordClickCallback.invoke(i2, aiSuggestItemEntity);
                    return;
                }
                return;
            }
            DebugLog.debug("AiSuggestAdapter", "keyword re-select click, position=" + i2 + ", text=" + str);
            KeywordDeselectCallback keywordDeselectCallback = aiSuggestAdapter.getDismissListener();
            if (keywordDeselectCallback != null) {
                keywordDeselectCallback.invoke(i2, aiSuggestItemEntity);
                return;
            }
            return;
        }
        DebugLog.debug("AiSuggestAdapter", "keyword click, position=" + i2 + ", text=" + str);
        if (keywordClickCallback != null) {
            keywordClickCallback.invoke(i2, aiSuggestItemEntity);
        }
    }
}
