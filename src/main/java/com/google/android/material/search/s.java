/*
 * Runnable whose work is picked by a. With 0, b is treated as a SearchView and input moves to its
 * edit text. With any other value, b is treated as an EntranceAdapter and that adapter's activity
 * is finished.
 */
package com.google.android.material.search;

import android.app.Activity;
import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.iqiyi.evvolio.publish.entrance.EntranceAdapter;

import java.util.Objects;

public final class s implements Runnable {
    public final int a;
    public final Object b;

    /**
     * The parameters come as target then type, the reverse of the field order. b must match the
     * type chosen by taskType, or run throws ClassCastException.
     */
    public s(Object target, int taskType) {
        this.a = taskType;
        this.b = target;
    }

    @Override
    public final void run() {
        // 0: focus the search field and show the keyboard; otherwise finish the entrance activity
        switch (this.a) {
            case 0:
                SearchView searchView = (SearchView) this.b;
                View editText = searchView.getEditText();
                if (editText.requestFocus()) {
                    editText.sendAccessibilityEvent(8);
                }
                // The keyboard is shown even when requestFocus returns false.
                ViewUtils.showKeyboard(editText, searchView.isUseWindowInsetsController());
                return;
            default:
                Activity nullableGetActivity = ((EntranceAdapter) this.b).activity;
                Activity activity = null;
                if (Objects.nonNull(nullableGetActivity)) {
                    activity = nullableGetActivity;
                }
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
