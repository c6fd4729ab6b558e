/*
 * Handles the back button on the editor. It logs a back pingback under nkname_edit when editType
 * is 1, or under sign_edit for any other type, passing the editor's hideFlag, and then asks the
 * editor to exit.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class BackClickListener implements View.OnClickListener {
    public final NickEditFragment editor;

    public BackClickListener(NickEditFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        if (editor.editType == 1) {
            PingbackUtils.sendPassportPingbackWithBlock("back", "top_navigation_bar", "nkname_edit", editor.hideFlag);
        } else {
            PingbackUtils.sendPassportPingbackWithBlock("back", "top_navigation_bar", "sign_edit", editor.hideFlag);
        }
        editor.handleExit();
    }
}
