/*
 * Global-layout listener that calls adjustVideoLayout on its UploadVideoActivity after each layout
 * pass. It never removes itself, so it fires on every later pass.
 */
package com.iqiyi.evvolio.publish.upload;

import android.view.ViewTreeObserver;

public final class LayoutRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final UploadVideoActivity activity;

    public LayoutRefreshListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        int flag = UploadVideoActivity.DEFAULT_FLAG4;
        this.activity.adjustVideoLayout();
    }
}
