/*
 * Activity base that treats a list of preview fragments as its back stack and uses it to decide
 * what a back press does. With one or more entries, the press is consumed without reaching the
 * default handling. Only an empty list lets the activity's normal back behaviour run.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import photo.preview.BasePreviewFragment;

public class BackHandlingActivity extends BaseThemedActivity {
    /**
     * Entries are read as BasePreviewFragment on back press, so anything else in the list fails
     * the cast there.
     */
    public final ArrayList backStack;

    {
        new AtomicInteger();
        backStack = new ArrayList();
        new HashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager();
    }

    @Override
    public void onBackPressed() {
        // While fragments are stacked, the back press is swallowed here.
        if (this.backStack.size() > 1) {
            BasePreviewFragment fragment = (BasePreviewFragment) this.backStack.get(this.backStack.size() - 1);
            return;
        } else if (this.backStack.size() == 1) {
            BasePreviewFragment imagePreviewFragment = (BasePreviewFragment) this.backStack.get(this.backStack.size() - 1);
            return;
        } else {

            super.onBackPressed();
        }
    }
}
