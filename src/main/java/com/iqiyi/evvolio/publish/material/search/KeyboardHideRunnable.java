/*
 * When run, shows the soft keyboard for the activity's search field.
 */
package com.iqiyi.evvolio.publish.material.search;

import android.widget.EditText;

import com.velreren.baselib.utils.device.KeyboardUtils;

public final class KeyboardHideRunnable implements Runnable {
    public final MaterialSearchActivity activity;

    public KeyboardHideRunnable(MaterialSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MaterialSearchActivity activity = this.activity;
        // The field is read when the runnable runs, not when it is built, so whatever field the
        // activity holds at that moment is used.
        EditText editText = activity.searchEdit;
        KeyboardUtils.showKeyboard(editText);
    }
}
