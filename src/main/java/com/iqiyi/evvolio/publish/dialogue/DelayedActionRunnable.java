/*
 * Runs one delayed action chosen by kind. Kind 0 focuses a prompt dialog's input field and shows
 * the soft keyboard. Any other kind hands an ad item's tunnel data to Cupid.saveGlobalData, with 1
 * as the first argument.
 */
package com.iqiyi.evvolio.publish.dialogue;

import android.widget.EditText;

import ad.delivery.AdItem;
import com.norvabex.cupid.Cupid;
import com.velreren.baselib.utils.device.KeyboardUtils;

public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PromptInputDialog promptInputDialog = (PromptInputDialog) this.target;
                EditText editText = promptInputDialog.inputField;
                // Focus is requested first, so the keyboard opens for this field.
                editText.requestFocus();
                KeyboardUtils.showKeyboard(editText);
                return;
            default:
                try {
                    Cupid.saveGlobalData(1, ((AdItem) this.target).getAdTunnelData());
                    return;
                } catch (Throwable unused) {
                    return;
                }
        }
    }
}
