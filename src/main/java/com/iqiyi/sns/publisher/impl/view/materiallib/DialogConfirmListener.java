/*
 * Dialog button listener that passes a click to the static CommentMaterialLibView.onDialogConfirm,
 * together with the view it was built with.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final CommentMaterialLibView view;

    public DialogConfirmListener(CommentMaterialLibView commentMaterialLibView) {
        this.view = commentMaterialLibView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any button this listener is attached to confirms.
        CommentMaterialLibView.onDialogConfirm(this.view);
    }
}
