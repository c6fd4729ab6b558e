package com.iqiyi.evvolio.publish.upload;

import android.view.View;

import app.wechat.dialog.JoinTypeDialog;
import org.velreren.android.pingback.biz.PingbackMaker;

/**
 * kind 0 expects an UploadVideoActivity and any other kind a JoinTypeDialog; a mismatched pair
 * throws ClassCastException on click.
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
            case 0:
                UploadVideoActivity uploadActivity = (UploadVideoActivity) this.activity;
                new RiskWarningDialog(uploadActivity, uploadActivity.riskWarnings, new androidx.compose.ui.text.font.e_2(uploadActivity, 1)).show();
                // The pingback is sent on every tap, right after the dialog is shown.
                PingbackMaker.act("20", "video_upload", "risk_warning", "risk_warning", null).send();
                return;
            default:
                ((JoinTypeDialog) this.activity).dialog.dismiss();
                return;
        }
    }
}
