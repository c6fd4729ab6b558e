/*
 * Shows the one-day membership offer after login inside DialogAfterLoginActivity. onCreate reads
 * LogoutPopManager.getValidDialogInfo. If that is null or invalid, it calls the dismiss listener
 * directly instead of filling the views. Otherwise it fills the image, texts and colors from the
 * info and wires the close icon and the claim button. The public button and loadingView fields are
 * used later by VipPopCallback, which on success calls the static handleAction to open the
 * follow-up page.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.auth.TipHelper;
import app.check.VipPopInfo;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.DialogAfterLoginActivity;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.QyContext;

import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;
import psdk.v.PRL;

public final class OneDayVipDialog extends Dialog {
    public final DialogAfterLoginActivity activity;
    /**
     * Registered as the Dialog's dismiss listener and also kept here, so onCreate can call it when
     * no valid offer exists.
     */
    public final AfterLoginDismissListener dismissListener;

    /**
     * Public so that VipPopCallback can make the button clickable again after a failure; it stays
     * null when onCreate found no valid offer.
     */
    public TextView button;
    public PRL loadingView;

    public OneDayVipDialog(@NonNull DialogAfterLoginActivity activity, AfterLoginDismissListener listener) {
        super(activity);
        this.activity = activity;
        this.setOnDismissListener(listener);
        // Only taps outside the dialog are blocked; the close icon handles explicit closing.
        this.setCanceledOnTouchOutside(false);
        this.dismissListener = listener;
    }

    /**
     * 处理领取一日会员成功之后的跳转页面跟提示
     */
    public static void handleAction(int type, String location) {
        // Type 1 opens location in a webview through the config's handleAction with a null title;
        // type 2 puts location under baselinezcz with operator action 1; any other type does
        // nothing.
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "webview");
            bundle.putString("title", null);
            bundle.putString("url", location);
            ((PassportActionHandler) PassportManager.getConfig()).handleAction(bundle);
        } else if (type == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("FROM_PASSPORT_OPERATOR_ACTION", 1);
            bundle.putString("baselinezcz", location);
            DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;

            if (bundle.getInt("FROM_PASSPORT_OPERATOR_ACTION") == 2) {
                TipHelper.showToast(QyContext.getAppContext(), "暂未开通此功能，敬请期待");
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.psdk_one_day_vip_dialog_layout, null);
        this.setContentView(inflate);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 17;  // 17 means gravity center
            attributes.width = -2;            // width : WRAP_CONTENT
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        VipPopInfo validDialogInfo = LogoutPopManager.getValidDialogInfo();
        // In this case loadingView and button remain null, since they are assigned only in the
        // else branch.
        if (validDialogInfo == null || !validDialogInfo.isValid()) {
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss(this);
            }
        } else {
            this.loadingView = inflate.findViewById(R.IdRes2.dialog_on_loading);
            QiyiDraweeView image = inflate.findViewById(R.IdRes2.one_day_dialog_top_image);
            ImageView iv = inflate.findViewById(R.IdRes2.one_day_dialog_close_iv);
            TextView msg = inflate.findViewById(R.IdRes2.one_day_dialog_msg);
            this.button = inflate.findViewById(R.IdRes2.one_day_dialog_bt);
            iv.setOnClickListener(new OneDayVipCloseListener(this));
            // Night mode picks the dark image, text color and button color; each color string goes
            // to parseColorOrDefault with 0 as the default.
            image.setImageURI(PassportUtils.isNightMode(this.activity) ? validDialogInfo.popPicDark : validDialogInfo.popPicLight);
            msg.setText(validDialogInfo.keyWords);
            this.button.setText(validDialogInfo.btnWords);
            this.button.setTextColor(PassportUtils.parseColorOrDefault(0, PassportUtils.isNightMode(this.activity) ? validDialogInfo.buttonWordsDark : validDialogInfo.buttonWordsLight));

            GradientDrawable gradientDrawable = new GradientDrawable();
            // A 6dp rounded background is built in code so the button color can come from the
            // offer data.
            gradientDrawable.setCornerRadius(PassportUtils.dpToPx(6.0f));
            gradientDrawable.setColor(PassportUtils.parseColorOrDefault(0, PassportUtils.isNightMode(this.activity) ? validDialogInfo.buttonColorDark : validDialogInfo.buttonColorLight));
            this.button.setBackground(gradientDrawable);

            //领取按钮
            this.button.setOnClickListener(new DialogActionClickListener2(this, validDialogInfo, 0));
        }

        // The log line and pingback run whether or not a valid offer was found.
        Logger2.log("OneDayVipDialog", "dialog onCreate");
        PingbackUtils.sendLoginEmbedPingback("22", "lgscs_pop", "", "");
    }
}
