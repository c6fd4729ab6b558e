/*
 * Click listener that dismisses the dialog held by a JoinTypeDialog when its view is clicked.
 */
package com.iqiyi.evvolio.publish.upload;

import android.view.View;

import app.wechat.dialog.JoinTypeDialog;

/**
 * Every kind expects a JoinTypeDialog; another target throws ClassCastException on click.
 */
public final class RiskWarningClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public RiskWarningClickListener(Object obj, int kind) {
        this.kind = kind;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // The switch has only a default branch, so every value of kind, including 0, takes the
            // same dismiss path.
            default:
                ((JoinTypeDialog) this.activity).dialog.dismiss();
                return;
        }
    }
}
