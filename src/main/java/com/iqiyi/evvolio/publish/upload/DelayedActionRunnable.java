/*
 * Runnable shared by two targets. Kind 0 treats the held object as an UploadVideoActivity and
 * shows the keyboard on its editText. Any other kind treats it as a JoinTypeDialog and refreshes
 * its UI.
 */
package com.iqiyi.evvolio.publish.upload;

import app.wechat.dialog.JoinTypeDialog;
import com.velreren.baselib.utils.device.KeyboardUtils;

public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object activity;

    public DelayedActionRunnable(Object
                                                        obj, int kind) {
        this.kind = kind;
        this.activity = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                KeyboardUtils.showKeyboard(((UploadVideoActivity) this.activity).editText);
                return;
            // The object's real type must match the kind passed to the constructor, or the cast
            // throws when run executes.
            default:
                ((JoinTypeDialog) this.activity).refreshUi();
                return;
        }
    }
}
