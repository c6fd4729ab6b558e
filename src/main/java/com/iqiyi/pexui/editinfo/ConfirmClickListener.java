/*
 * Forwards a confirm click to the editor's static save handler, with no pingback and no keyboard
 * hiding first.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final NickEditFragment editor;

    public ConfirmClickListener(NickEditFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        NickEditFragment.onSaveClicked(editor);
    }
}
