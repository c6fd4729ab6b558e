/*
 * Handles the save button on the editor. It logs save_nkname for editType 1, or save_sign for any
 * other type, with the editor's hideFlag. It then hides the soft keyboard and runs the same static
 * save handler that the confirm listener uses.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

public final class SaveClickListener implements View.OnClickListener {
    public final NickEditFragment editor;

    public SaveClickListener(NickEditFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        if (editor.editType == 1) {
            PingbackUtils.sendPassportPingbackWithBlock("save_nkname", "top_navigation_bar", "nkname_edit", editor.hideFlag);
        } else {
            PingbackUtils.sendPassportPingbackWithBlock("save_sign", "top_navigation_bar", "sign_edit", editor.hideFlag);
        }
        AccountViewUtils.hideSoftInputFromActivity(editor.activity);
        NickEditFragment.onSaveClicked(editor);
    }
}
