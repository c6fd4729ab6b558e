/*
 * Hosts one dialog shown after login, chosen by DIALOG_ID in the "paramsBundle" extra: 1 shows
 * OneDayVipDialog, and 2 shows an AlertDialog2 with the DIALOG_MSG text and a route button.
 * launchDialog checks the preconditions for each id before it starts the activity, and onCreate
 * finishes at once when the bundle is missing or the id is not handled.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.diagnostics.ImmersiveBarHelper;

import app.common.Logger2;

import app.dialog.AfterLoginDismissListener;
import app.dialog.DismissClickListener;
import app.dialog.FinishOnDismissListener;
import app.dialog.LogoutPopManager;
import app.dialog.OneDayVipDialog;
import app.dialog.PassportRouteClickListener;

import app.login4.LoginState;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.dialog.AlertDialog2;

import app.passport.util.PassportManager;

import app.passport.login.PassportUtils;

import app.check.VipPopInfo;

public class DialogAfterLoginActivity extends FragmentActivity {
    public static final int DEFAULT_DIALOG_ID = 0;

    @Override
    public final void finish() {
        super.finish();
        // Passing 0 for both animations closes the activity without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle safeBundleExtra = PassportUtils.getSafeBundleExtra(getIntent(), "paramsBundle");
        if (safeBundleExtra == null) {
            finish();
            return;
        }
        // The id is -1 when absent, which falls to the finish branch below.
        int dialogId = safeBundleExtra.getInt("DIALOG_ID", -1);
        String message = safeBundleExtra.getString("DIALOG_MSG", "该账号登录设备超出上限，已为您下线另一台登录设备。");
        Logger2.log("DialogAfterLoginActivity", "msg dialog id is : " + dialogId);
        if (dialogId == 1) {
            new OneDayVipDialog(this, new AfterLoginDismissListener(this)).show();
        } else if (dialogId == 2) {
            Dialog createDefaultDialog = new AlertDialog2.Builder(this).setTitle("登录成功").setMessage(message).setNegativeButton(R.string.psdk_multieditinfo_exit_y, new DismissClickListener()).setPositiveButton("去查看设备", new PassportRouteClickListener(this)).setCanceledOnTouchOutside(false).show();
            // Setting isSmsLogin makes GuideReLoginActivity.showLogoutDialog return early for as
            // long as the flag stays set.
            LoginState.SingletonHolder.INSTANCE.isSmsLogin = true;
            // Dismissing the dialog finishes this host activity.
            createDefaultDialog.setOnDismissListener(new FinishOnDismissListener(this));
        } else {
            finish();
            return;
        }
        // Reached only after a dialog has been shown, while onDestroy releases the bar in every
        // case.
        ImmersiveBarHelper.setupImmersiveBar(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ImmersiveBarHelper.releaseImmersiveBar(this);
    }

    public static void launchDialog(Context context, Bundle bundle) {
        if (context == null) {
            context = PassportManager.getAppContext();
        }
        // The bundle must be non-null. Ids of 0 or below are dropped, and ids above 2 still start
        // the activity, which then finishes in onCreate.
        int dialogId = bundle.getInt("DIALOG_ID", -1);
        if (dialogId <= 0) {
            return;
        }
        if (dialogId == 1) {
            VipPopInfo validDialogInfo = LogoutPopManager.getValidDialogInfo();
            // Id 1 needs valid VIP pop data and a logged-in user; id 2 needs a DIALOG_MSG that
            // passes isInvalidString and a logged-in user.
            if (validDialogInfo == null || !validDialogInfo.isValid() || !PassportManager.isLoggedIn()) {
                Logger2.log("DialogAfterLoginActivity", "dialog id is " + dialogId + " and vip data is invalid");
                return;
            }
        } else if (dialogId == 2 && (PassportUtils.isInvalidString(bundle.getString("DIALOG_MSG")) || !PassportManager.isLoggedIn())) {
            return;
        }
        Intent intent = new Intent(context, DialogAfterLoginActivity.class);
        intent.putExtra("paramsBundle", bundle);
        // FLAG_ACTIVITY_NEW_TASK, the context may not be an activity
        intent.addFlags(268435456);
        context.startActivity(intent);
    }
}
