/*
 * Hosts short passport dialogs that are driven entirely by the "which" intent extra. handleIntent
 * reads each intent, both the launching one and any delivered later through onNewIntent, and then
 * shows, hides or replaces a dialog or finishes. The loading and alert dialogs are kept in fields
 * so later intents can reach them, and their dismiss listeners decide when the activity ends.
 * dismissedByUser separates a hide requested by intent from any other dismissal.
 */
package org.velreren.android.video.ui.account.dialog;

import account.dialog.LoadingMessageDialog;
import account.dialog.ToastHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;

import app.compat2.OreoActivityFixer;

import app.passport.login.PassportUtils;

import app.dialog.VerifyPhoneClickListener;

import app.login4.LoginState;

import app.login5.PrefetchSession;

import app.auth.TipHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;

/**
 * Shows the loading, verification and tip dialogs selected by the "which" extra of the intent.
 */
public class VerificationPhoneActivity extends OreoActivityFixer {

    /**
     * Set only by a type-1 hide and never cleared in this class, so after one such hide, later
     * dismissals of a loading dialog no longer finish the activity.
     */
    public boolean dismissedByUser;

    /**
     * Reused by repeated type-0 intents and set to null after a type-1 hide, so the next type-0
     * intent builds a fresh dialog.
     */
    public LoadingMessageDialog loadingDialog;

    /**
     * Holds the latest dialog from type 2 or 3; each new one replaces the reference, and onDestroy
     * clears both dialog fields.
     */
    public GeneralAlertDialog alertDialog;

    public VerificationPhoneActivity() {
        dismissedByUser = false;
    }

    /**
     * Runs for the launching intent and for each new one. "which" values: -1 or missing finishes;
     * 0 shows loading; 1 hides it; 2 asks to verify the phone; 3 shows a frequent-operation tip; 4
     * toasts and finishes; 5 finishes; 6 opens LanviRioActivity with 16 and finishes.
     */
    public final void handleIntent(Intent intent) {
        // When "which" is absent, the default -1 finishes the activity. An unlisted value such as
        // 7 only re-attaches the dismiss listeners below and leaves the activity open.
        int type = PassportUtils.getSafeIntExtra(-1, "which", intent);
        String msg = PassportUtils.getSafeStringExtra(intent, "msg");
        if (type == -1) {
            finish();
            return;
        }
        if (type == 0) {
            String loadingMessage = getString(R.string.psdk_loading_wait);
            if (null == loadingDialog) {
                loadingDialog = new LoadingMessageDialog(this);
            }
            if (null != loadingDialog.getWindow()) {
                loadingDialog.getWindow().setGravity(Gravity.CENTER);
            }
            loadingDialog.setMessage(loadingMessage);
            // Back can cancel the loading dialog but an outside touch cannot. A cancel dismisses
            // it, and the listener below then finishes unless dismissedByUser is set.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            if (!PassportUtils.isInvalidString(loadingMessage)) {
                loadingDialog.updateMessage(loadingMessage);
            }
            loadingDialog.show();
        } else if (1 == type) {
            // Only a dialog that is showing gets hidden; otherwise this intent changes nothing.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                dismissedByUser = true;
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } else if (2 == type) {
            // The click listener receives this activity, and however the dialog closes, the
            // dismiss listener attached below finishes the activity.
            alertDialog = ToastHelper.showAlertDialog(this,
                    getString(R.string.psdk_verification_phone_entrance_title),
                    getString(R.string.psdk_verify_phone_by_law),
                    getString(R.string.psdk_phone_my_account_cancel),
                    getString(R.string.psdk_please_verify_phone),
                    new VerifyPhoneClickListener(this), true);
        } else if (3 == type) {
            alertDialog = ToastHelper.showAlertDialog(this,
                    getString(R.string.psdk_frequent_operation_tip),
                    getString(R.string.psdk_frequent_operation_try_later),
                    getString(R.string.psdk_btn_OK),
                    null,
                    null,
                    false);
        } else if (4 == type) {
            if (null != msg) {
                TipHelper.showToast(this, msg);
            } else {
                TipHelper.showToast(this, getString(R.string.psdk_net_err));
            }
            finish();
        } else if (5 == type) {
            finish();
        } else if (6 == type) {
            Bundle mBundle=new Bundle();
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            // rpage falls back to "passport" when the cached cookie value is invalid. block is
            // added only when rpage comes from that cookie value.
            if (PassportUtils.isInvalidString(PrefetchSession.InstanceHolder.instance.getCookieValue())) {
                mBundle.putString("rpage" ,"passport");
            } else {
                mBundle.putString("rpage" ,PrefetchSession.InstanceHolder.instance.getCookieValue());
                mBundle.putString("block", PrefetchSession.InstanceHolder.instance.getSessionKey());
            }
            LanviRioActivity.launchFromBundle(this, 16,mBundle);
            finish();
        }
        // The listeners are set after every intent, not only the one that created the dialog, so
        // they always apply to the current field values.
        if (null != alertDialog) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        if (null != loadingDialog) {
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!dismissedByUser) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    /**
     * Later intents reach the same handler, so a type-1 intent can hide a loading dialog opened by
     * an earlier type-0 intent in this instance.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.alertDialog = null;
        this.loadingDialog = null;
    }
}
