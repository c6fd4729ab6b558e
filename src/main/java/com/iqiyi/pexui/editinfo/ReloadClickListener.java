/*
 * Marks the editor as exiting and then dispatches back to its activity, so the flag is already
 * true when back handling runs.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final NickEditFragment editor;

    public ReloadClickListener(NickEditFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        editor.exiting = true;
        editor.activity.dispatchBack();
    }
}
