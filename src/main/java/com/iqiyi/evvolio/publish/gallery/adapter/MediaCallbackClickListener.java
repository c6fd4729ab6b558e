/*
 * Click handler that reads the gallery adapter's context menu callback at click time and runs it,
 * doing nothing when no callback is set.
 */
package com.iqiyi.evvolio.publish.gallery.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MediaCallbackClickListener implements View.OnClickListener {
    public final GalleryAdapter owner;

    public MediaCallbackClickListener(GalleryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Function0<Unit> callback = this.owner.getContextMenu();
        if (callback != null) {
            callback.invoke();
        }
    }
}
