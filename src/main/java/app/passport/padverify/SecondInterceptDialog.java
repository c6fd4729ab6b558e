/*
 * Builds a fixed-size, non-cancelable intercept dialog with two actions, a close button and an
 * other-login button. The constructor inflates the layout, rounds its corners, sizes the window
 * and then wires both buttons in initView. The other-login button calls the caller's
 * DialogClickListener before dismissing.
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
import android.widget.ImageView;

import app.common.Logger2;
import app.login3.DialogClickListener;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;

import psdk.v.PTV;

public final class SecondInterceptDialog {

    /**
     * Caller's handler for the other-login button; OtherLoginClickListener reads it through this
     * field.
     */
    public final DialogClickListener listener;
    public final View contentView;
    public final Dialog dialog;

    public SecondInterceptDialog(PassportBaseActivity passportBaseActivity, DialogClickListener dialogClickListener) {

        this.listener = dialogClickListener;

        contentView = LayoutInflater.from(passportBaseActivity)
            .inflate(R.layout.pad_dialog_second_intercept_layout, null);
        AccountViewUtils.setRoundedBackground(PassportUtils.dpToPx(12f), contentView);

        dialog = new Dialog(passportBaseActivity, R.style.psdk_Theme_dialog);
        dialog.setContentView(contentView);
        // setCancelable(false) blocks back-press dismissal, leaving the two buttons to close the
        // dialog.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the dialog keeps its theme's default placement
        // and size.
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.CENTER;
            //设置宽度与高度
            attrs.width = PassportUtils.dpToPx(270f);
            attrs.height = PassportUtils.dpToPx(188f);
            // The transparent window background lets the rounded corners on contentView show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        initView();
    }

    private void initView() {
        Logger2.log("PadSecondInterceptDialog", "initView");
        ImageView downButton = contentView.findViewById(R.id.security_intercept_close);
        downButton.setOnClickListener(new DismissViewClickListener(this));

        PTV otherLoginBtn = contentView.findViewById(R.id.security_intercept_other_login);
        otherLoginBtn.setOnClickListener(new OtherLoginClickListener(this));
    }
}
