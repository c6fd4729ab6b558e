/*
 * Shows the pad security-verification dialog that offers scan verification, upstream-SMS
 * verification and a link to scan login. The constructor builds and sizes a non-cancelable window,
 * then initView attaches a click listener to each control; the close, scan-tab and two verify
 * listeners each dismiss this dialog. initPresenter separately creates the third-party login
 * presenter on demand, wiring a callback whose failure hook shows a toast only while this dialog
 * is visible.
 */
package app.passport.padverify;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.auth.TipHelper;
import app.common.Logger2;
import app.dialog.ThirdLoginPresenter;
import app.login.pad.ThirdLoginCallback;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;

import psdk.view.PB;

public final class SecurityVerifyDialog {

    /**
     * Both stay null until initPresenter runs.
     */
    public ThirdLoginPresenter presenter;
    public ThirdLoginCallback verifyManager;

    /**
     * Created with the dialog and handed to ThirdLoginCallback as its dialogHolder, so failure
     * feedback can reach this dialog.
     */
    public final VerifyFailedListener verifyListener = new VerifyFailedListener();

    public final PassportBaseActivity activity;

    public final View contentView;
    public final Dialog dialog;

    public final class VerifyFailedListener {
        public final SecurityVerifyDialog outer = SecurityVerifyDialog.this;

        public final void showVerifyFailedToast() {
            // The showing check keeps the toast from appearing once this dialog has been
            // dismissed.
            if (dialog != null && dialog.isShowing()) {
                TipHelper.showToast(activity, "验证失败");
            }
        }
    }

    public SecurityVerifyDialog(PassportBaseActivity passportBaseActivity) {
        this.activity = passportBaseActivity;

        contentView = LayoutInflater.from(passportBaseActivity)
            .inflate(R.layout.pad_dialog_security_verify, null);
        AccountViewUtils.setRoundedBackground(PassportUtils.dpToPx(12f), contentView);

        dialog = new Dialog(passportBaseActivity, R.style.psdk_Theme_dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.CENTER;
            //设置宽度与高度
            attrs.width = PassportUtils.dpToPx(270f);
            attrs.height = PassportUtils.dpToPx(370f);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        initView();
    }

    public final void initPresenter() {
        // Lazy and idempotent: a second call finds presenter set and returns, and an existing
        // verifyManager is reused rather than replaced.
        if (this.presenter == null) {
            if (this.verifyManager == null) {
                ThirdLoginCallback dataHolder = new ThirdLoginCallback(activity);
                dataHolder.dialogHolder = verifyListener;
                this.verifyManager = dataHolder;
            }
            this.presenter = new ThirdLoginPresenter(verifyManager);
        }
    }

    private void initView() {
        Logger2.log("PadSecondVerifyDialog", "initView");

        View closeButton = contentView.findViewById(R.id.security_verify_close);
        closeButton.setOnClickListener(new SecurityCloseClickListener(this));
        View qrImage = contentView.findViewById(R.id.security_verify_msg_hint);
        // Tapping the hint text switches to scan login through ScanLoginTabClickListener.
        qrImage.setOnClickListener(new ScanLoginTabClickListener(this));

        final View rlLayout = contentView.findViewById(R.id.security_verify_rl);
        final View wxLogin = contentView.findViewById(R.id.security_verify_wx);
        final View qqLogin = contentView.findViewById(R.id.security_verify_qq);

        final PB scanVerifyBtn = contentView.findViewById(R.id.security_scan_verify_bt);
        final PB msgVerifyBtn = contentView.findViewById(R.id.security_msg_verify_bt);

        scanVerifyBtn.setOnClickListener(new ScanVerifyClickListener(this));
        msgVerifyBtn.setOnClickListener(new SmsVerifyClickListener(this));

        // Two shrunk calls stood here; the push-config targets they named are not in the tree.

        // 禁止第三方登录
        wxLogin.setVisibility(View.GONE);
        qqLogin.setVisibility(View.GONE);
        // The container row is hidden as well, so none of the third-party entries are visible.
        rlLayout.setVisibility(View.GONE);

        // Listeners are still attached, so making these views visible again is enough to enable
        // them.
        qqLogin.setOnClickListener(new QqVerifyClickListener(this));

        wxLogin.setOnClickListener(new WechatVerifyClickListener(this));
    }
}
