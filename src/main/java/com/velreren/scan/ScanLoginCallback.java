/*
 * Handles the result of the login started from a scan result, and does nothing when the
 * controller's activity is null or finishing. On success it dismisses the loading dialog, shows a
 * toast, sends any dlan extras, releases the scanner and finishes the activity. On failure it
 * dismisses the loading dialog, then shows a string failure in a dialog that finishes the activity
 * when dismissed; any other failure only gets a network toast.
 */
package com.velreren.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import org.velreren.basecore.widget.CustomDialog;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.module.icommunication.Callback;

import logging.ErrorReporter;

/**
 * Callback for the login started from a scan result.
 */
public final class ScanLoginCallback extends Callback<Void> {
    /**
     * Source of the activity and of the dialog, toast, scanner and finish actions used by both
     * outcomes.
     */
    private final ScanResultHandler controller;
    /**
     * Extras sent through ScanResultHandler.sendDlanBundle after a successful login; null skips
     * that step.
     */
    private final Bundle extras;
    public ScanLoginCallback( ScanResultHandler controller,  Bundle extras) {
        this.controller = controller;
        this.extras = extras;
    }

    @Override
    public void onFail(Object failure) {
        ErrorReporter.log("ARSCAN", "ScanResultHandler", " optLogin() fail before");
        Activity activity = this.controller.activity;
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            ErrorReporter.log("ARSCAN", "ScanResultHandler", " optLogin() fail ");
            // The loading dialog is dismissed before any failure message, so the two never show
            // together.
            this.controller.dismissLoadingDialog();
            if (failure instanceof String) {
                final Dialog dialog = new CustomDialog.Builder(activity).setMessage((String) failure).setPositiveButton(R.string.btn_OK, new DismissClickListener()).showDialog();
                // Only dismissing through the OK button or back finishes the activity; touches
                // outside the dialog are ignored.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog2) {
                        controller.finishActivity();
                    }
                });
                return;
            }
            // A non-string failure leaves the activity open and shows only the retry toast.
            this.controller.showToast(activity.getString(R.string.tips_network_fail_and_try));
        }
    }

    @Override
    public void onSuccess(Void result) {
        ErrorReporter.log("ARSCAN", "ScanResultHandler", " optLogin() success before");
        Activity activity = this.controller.activity;
        if (activity != null && !activity.isFinishing()) {
            ErrorReporter.log("ARSCAN", "ScanResultHandler", " optLogin() success");
            this.controller.dismissLoadingDialog();
            ToastUtils.defaultToast(activity, R.string.auth_ok);
            if (extras != null) {
                // Extras are sent before the scanner is released and the activity finishes, so
                // they go out while the scan page still exists.
                ScanResultHandler.sendDlanBundle(extras);
            }
            this.controller.releaseScanner();
            this.controller.finishActivity();
        }
    }
}
