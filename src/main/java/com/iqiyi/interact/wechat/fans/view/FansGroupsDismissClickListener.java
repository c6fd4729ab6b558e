/*
 * Closes a UI element on click. Mode 0 invokes the FansGroupsView's onCloseClick callback, and any
 * other mode dismisses the SaveDialog's dialog. The target must match the mode or the cast fails.
 */
package com.iqiyi.interact.wechat.fans.view;

import android.view.View;

import app.photo.card.SaveDialog;

public final class FansGroupsDismissClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public FansGroupsDismissClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((FansGroupsView) this.target).onCloseClick.invoke();
                return;
            default:
                ((SaveDialog) this.target).dialog.dismiss();
                return;
        }
    }
}
