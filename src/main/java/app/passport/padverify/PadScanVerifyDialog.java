/*
 * Builds a fixed-size dialog that shows a QR code for another device to scan and approve a login.
 * The constructor reads its arguments, wires the click listeners, picks the title and hint text,
 * and calls loadQrCode, which requests a token of a type chosen from the arguments and displays it
 * as an image. Once the image is shown, QrImageLoadListener creates handler, posts a 60-second
 * timeout and starts two-second polling through QrRefreshTask. cancelRefresh clears all of that
 * and nulls handler, which also stops scheduleRefresh from posting more.
 */
package app.passport.padverify;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import org.velreren.android.video.ui.account.R;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.page.PassportBaseActivity;
import app.login4.LoginState;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;
import login.match.AccountViewUtils;
import passport.module.PassportRequests;
import passport.module.PassportUtil;
import device.ResultCallback;
import psdk.view.PB;
import org.velreren.basecore.widget.QiyiDraweeView;
import psdk.view.PLL;
import psdk.v.PTV;

public final class PadScanVerifyDialog {
    public final PassportBaseActivity activity;
    public final Dialog dialog;
    public final View rootView;
    public final QiyiDraweeView qrImage;
    public final ImageView refreshView;
    public final PLL scanSuccessView;
    public final PTV titleView;
    public final PTV hintView;
    public final PTV scanView;
    /**
     * Shown masked in the device-lock hint and handed to SMS login by RpageClickListener.
     */
    public final String phoneNumber;
    public final boolean phoneEncrypt;
    public final PLL timeOutView;

    public final boolean security;
    public final String toVerifyAccount;
    /**
     * Copied from LoginState.areaCode; used as the QR uid when toVerifyAccount is empty.
     */
    public final String accountUid;

    public final int pageFrom;
    /**
     * Created only after a QR image displays; while it is null no timeout or poll is pending and
     * scheduleRefresh posts nothing.
     */
    public Handler handler;

    /**
     * A non-empty value switches the texts to device-lock wording and the QR request to type 2
     * with this value as scene.
     */
    public String deviceAuthUid = "";

    /**
     * Set to false by QrImageLoadListener after the first successful image display.
     */
    public boolean firstShow = true;

    public boolean refreshable; // 二维码加载失败后，点击二维码可重新加载

    /**
     * arguments must not be null; every key read below comes from it.
     */
    public PadScanVerifyDialog(@NonNull final PassportBaseActivity activity, Bundle arguments) {
        this.activity = activity;

        rootView = LayoutInflater.from(activity).inflate(R.layout.pad_dialog_risk_verify_qr, null);
        AccountViewUtils.setRoundedBackground(PassportUtils.dpToPx(12.0F), rootView);

        dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        dialog.setContentView(rootView);
        // Back presses and outside touches do not close it; closing goes through the listeners
        // that call dismiss.
        dialog.setCancelable(false);

        // Every dismissal runs cancelRefresh, so no poll or timeout outlives the dialog.
        dialog.setOnDismissListener(new DialogDismissListener(this));

        Window window = dialog.getWindow();
        if (window != null) {
            // Centred and sized 270 by 370 dp, with a transparent window background so the rounded
            // root view shows.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = PassportUtils.dpToPx(270.0F);
            params.height = PassportUtils.dpToPx(370.0F);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        phoneNumber = arguments.getString("phoneNumber");
        phoneEncrypt = arguments.getBoolean("phoneEncrypt");
        security = arguments.getBoolean("security");
        toVerifyAccount = arguments.getString("to_verify_account");
        pageFrom = arguments.getInt("psdk_key_page_from");
        deviceAuthUid = arguments.getString("PWD_PROTECT_DEVICE_AUTH_UID");

        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        accountUid = loginState.areaCode;
        Logger2.log("PadScanVerifyDialog", "initView");
        rootView.findViewById(R.id.risk_verify_qr_close).setOnClickListener(new DismissClickListener(this));
        rootView.findViewById(R.id.risk_verify_qr_msg_hint).setOnClickListener(new RpageClickListener(this));
        rootView.findViewById(R.id.pad_back_to_scan).setOnClickListener(new BackToScanClickListener(this));

        qrImage = rootView.findViewById(R.id.iv_qrlogin);
        // Force-dark is disabled on API levels above Q so the QR image is not recoloured.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            qrImage.setForceDarkAllowed(false);
        }
        refreshView = rootView.findViewById(R.id.iv_qrlogin_refresh);
        scanSuccessView = rootView.findViewById(R.id.pad_scan_success_pll);
        titleView = rootView.findViewById(R.id.risk_verify_qr_title);
        hintView = rootView.findViewById(R.id.risk_verify_qr_hint);
        scanView = rootView.findViewById(R.id.risk_verify_qr_scan);
        qrImage.setOnClickListener(new QrRefreshClickListener(this));

        //超时
        timeOutView = rootView.findViewById(R.id.pad_scan_time_out_pll);

        PB ptv = rootView.findViewById(R.id.pad_qr_code_refresh);
        ptv.setOnClickListener(new RetryClickListener(this));


        // Text priority: security risk first, then device lock when deviceAuthUid is set,
        // otherwise LoginState.userId as the hint with the scan line hidden. A pageFrom of 61
        // below overrides all of these.
        if (security) {
            titleView.setText("当前登录存在风险");
            hintView.setText("为了您的账号安全");
        } else if (!PassportUtils.isInvalidString(deviceAuthUid)) {
            titleView.setText("您的账号已开启设备锁");
            hintView.setText(
                PassportUtils.isInvalidString(phoneNumber) ? "当前登录账号开启了设备锁" : "账号(" + PassportUtils.formatPhoneMasked("", phoneNumber, "****") + ")\n开启了设备锁"
            );
        } else {
            hintView.setText(loginState.userId);
            scanView.setVisibility(View.GONE);
        }

        // pageFrom 61 uses the main-device wording, hides the SMS link and shows a back view that
        // opens SecurityVerifyDialog.
        if (pageFrom == 61) {
            rootView.findViewById(R.id.risk_verify_qr_msg_hint).setVisibility(View.INVISIBLE);
            hintView.setText("使用主设备打开示例视频\n点击页面右上角“+”-“扫一扫”\n扫描下方二维码，授权登录");
            scanView.setVisibility(View.GONE);
            if (titleView != null) {
                titleView.setText("主设备扫码验证");
            }
            rootView.findViewById(R.id.risk_verify_qr_back).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.risk_verify_qr_back).setOnClickListener(new RiskVerifyClickListener(this));
        } else {
            rootView.findViewById(R.id.risk_verify_qr_back).setVisibility(View.GONE);
        }

        // The request is asynchronous, and its callbacks drop the result unless the dialog is
        // showing when they arrive.
        loadQrCode();
    }

    /**
     * Guard used by every async callback here to drop results once the dialog is gone.
     */
    public static boolean isDialogShowing(PadScanVerifyDialog dialog) {
        return dialog.dialog != null && dialog.dialog.isShowing();
    }

    /**
     * Resets to the placeholder image with a spinning refresh indicator, cancels earlier polling,
     * then requests a new token. refreshable stays false during the request, so taps on the image
     * do nothing until a failure sets it.
     */
    public final void loadQrCode() {
        refreshable = false;
        cancelRefresh();
        if (qrImage != null) {
            qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        if (refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
            refreshView.setAnimation(animation);
            refreshView.startAnimation(animation);
        }

        String type;
        String scene = "";
        String uid;

        // Type rules, later ones winning: a uid from toVerifyAccount or accountUid gives 1, no uid
        // gives 0, deviceAuthUid gives 2, and pageFrom 61 gives 3. Example: accountUid "u1", empty
        // deviceAuthUid and pageFrom 0 give type "1", uid "u1", scene "".
        if (!PassportUtils.isInvalidString(toVerifyAccount)) {
            uid = toVerifyAccount;
        } else {
            uid = accountUid;
        }

        if (PassportUtils.isInvalidString(uid)) {
            type = "0";
            uid = "";
        } else {
            type = "1";
        }

        if (!PassportUtils.isInvalidString(deviceAuthUid)) {
            type = "2";
            uid = "";
            scene = deviceAuthUid;
        }

        if (pageFrom == 61) {
            // Without cached verify data, scene keeps whatever the device-auth step left, possibly
            // empty.
            SmsCacheInfo cacheInfo = LoginStorage.verifyData;
            if (cacheInfo != null) {
                scene = cacheInfo.uidEnc;
            }
            type = "3";
            uid = "";
        }

        PassportRequests.qrGenLoginToken2(type, uid, scene, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                final String qrcodeInfo = (String) data;
                // A token that arrives after dismissal is dropped without loading an image.
                if (!isDialogShowing(PadScanVerifyDialog.this)) {
                    return;
                }

                // The listener keeps the token so that polling can ask about this token once the
                // image displays.
                qrImage.setImageURI(PassportUtil.buildTokenLoginUri(2, "240", qrcodeInfo), new QrImageLoadListener(PadScanVerifyDialog.this, qrcodeInfo));
            }

            @Override
            public void onFailed(Object data) {
                final PadScanVerifyDialog dialog = PadScanVerifyDialog.this;
                final PassportBaseActivity activity = dialog.activity;

                // Set before the showing check, so a tap can reload later.
                dialog.refreshable = true;
                if (!isDialogShowing(dialog)) {
                    return;
                }
                if (qrImage != null) {
                    qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
                }
                if (refreshView != null) {
                    refreshView.clearAnimation();
                    refreshView.setVisibility(View.GONE);
                }

                // A String failure payload is shown as the message; any other payload gets the
                // generic network-failure toast.
                if (data instanceof String) {
                    ToastHelper.showMessage(activity, (String) data, null, "", null);
                } else {
                    TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
                }
            }
        });
    }

    /**
     * Posts one poll for the token two seconds later; nothing is posted when handler is null,
     * which is how cancelRefresh ends the polling chain.
     */
    public final void scheduleRefresh(String token) {
        if (handler != null) {
            handler.postDelayed(new QrRefreshTask(this, token), 2000);
        }
    }

    /**
     * Removes every pending timeout and poll on handler and drops it; calling it again does
     * nothing.
     */
    public final void cancelRefresh() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
