/*
 * Forwards a click on one platform item to the share view's onPlatformClick callback, passing the
 * platform at the stored index.
 */
package com.iqiyi.interact.wechat.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click listener for each share platform.
 */
public final class SharePlatformClickListener implements View.OnClickListener {
    public final int index;

    public final SharePlatformView sharePlatform;

    public SharePlatformClickListener(SharePlatformView sharePlatform, int index) {
        this.sharePlatform = sharePlatform;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Function1 onPlatformClick = sharePlatform.onPlatformClick;
        if (onPlatformClick != null) {
            // The list is read at click time, so index must still be in range then, or get throws.
            onPlatformClick.invoke(sharePlatform.platforms.get(index));
        }
    }
}
