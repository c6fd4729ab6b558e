/*
 * Serves two result flows chosen by mode, plus a sensitive-content check, and each casts target to
 * a different type. With mode 0, target is a LoginVipSecondVerifyPage: a success while polling
 * stores the result, signals the page's resultHandler and stops polling, while a failure is only
 * logged. With any other mode, target is a NetworkErrorCallback: a QR token is turned into a JSON
 * string with url and token keys, and failures are forwarded as text. onCheckResult ignores mode
 * and treats target as a ChatInputBar, either warning about risky content or sending the input.
 */
package login;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.TextView;

import com.iqiyi.im.ui.view.input.ChatInputBar;
import com.iqiyi.qyim.R;

import org.json.JSONObject;

import app.dialog2.LeftButtonClickListener;
import app.dialog2.EvvolioAlertDialog;
import chatinput.SensitiveCheckListener;
import device.ResultCallback;
import app.dialog.DialogEditClickListener;
import app.dialog.SecondaryActionClickListener;
import app.passport.login.PassportUtils;
import app.common.Logger2;
import app.passport.util.PassportManager;
import app.pingback4.ImPingbackEvent;
import passport.module.NetworkErrorCallback;
import app.auth.JsonUtil;

public final class DualResultCallback implements ResultCallback, SensitiveCheckListener {

    /**
     * A value of 0 selects the polling-page flow, and every other value selects the QR token flow.
     */
    public final int mode;

    /**
     * Its runtime type must match the flow being used, because each method casts it without
     * checking.
     */
    public final Object target;

    public DualResultCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onSuccess(Object o) {
        switch (mode) {
            case 0: {
                String password = (String) o;
                LoginVipSecondVerifyPage page = (LoginVipSecondVerifyPage) target;
                // Only the first success during polling acts, because polling is set to false
                // below and later successes are then ignored.
                if (page.polling) {
                    page.pageBlock = password;
                    Message message = new Message();
                    // Notifies the page's resultHandler with what set to -1, then cancels and
                    // clears pollTask so polling stops.
                    message.what = -1;
                    page.resultHandler.sendMessage(message);
                    page.pollTask.cancel();
                    page.pollTask = null;
                    page.polling = false;
                    Logger2.log("LoginVipSecondVerifyPageNew", "check message success");
                }
                return;
            }
            default: {
                String qrToken = (String) o;
                NetworkErrorCallback seconds = (NetworkErrorCallback) target;
                // An invalid token is reported as a failure with a fixed server-error text, and no
                // URL is built.
                if (PassportUtils.isInvalidString(qrToken)) {
                    seconds.onFail("服务器异常");
                } else {
                    StringBuilder builder = new StringBuilder("https://passport.example/apis/qrcode/token_login.action")
                            .append("?agenttype=929&Code_type=0&token=");
                    PassportManager.getLoginManager();
                    // The token is appended after the fixed query string, so the url value ends
                    // with the raw token. The token is also stored separately under its own key.
                    StringBuilder qrUrl = builder.append(qrToken);
                    JSONObject json = new JSONObject();
                    JsonUtil.putSafely("url", qrUrl, json);
                    JsonUtil.putSafely("token", qrToken, json);
                    seconds.onSuccess(json.toString());
                }
                return;
            }
        }
    }

    @Override
    public void onCheckResult(boolean hasSafeRisk) {
        ChatInputBar bar = (ChatInputBar) target;

        // Whatever the check result, pending messages with what 100 on the bar's main handler are
        // removed and any showing loading dialog is closed.
        ChatInputBar.mainHandlerOf(bar).removeMessages(100);
        Dialog loadingDialog = bar.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            bar.loadingDialog.dismiss();
        }
        // A risky result shows a confirmation dialog instead of sending. The negative button uses
        // SecondaryActionClickListener mode 3 wrapped by LeftButtonClickListener, and the positive
        // button uses DialogEditClickListener mode 1.
        if (hasSafeRisk) {
            final Context context = bar.context;
            EvvolioAlertDialog dialog = new EvvolioAlertDialog(context);
            dialog.setTitleText(context.getString(R.string.sensitive_popup_title));
            String content = context.getString(R.string.sensitive_popup_content);
            TextView messageView = dialog.messageView;
            if (messageView != null) {
                messageView.setText(content);
            }
            String negativeText = context.getString(R.string.sensitive_popup_negative);
            SecondaryActionClickListener negativeListener = new SecondaryActionClickListener(bar, 3);
            TextView negativeButton = dialog.leftButton;
            if (negativeButton != null) {
                negativeButton.setText(negativeText);
                LeftButtonClickListener leftButtonClickListener = new LeftButtonClickListener(dialog, negativeListener);
                dialog.leftButton.setOnClickListener(leftButtonClickListener);
            }
            dialog.setRightButton(context.getString(R.string.sensitive_popup_positive), new DialogEditClickListener(bar, 1));
            // The style is set before updateRightButtonStyle applies it. The pingback event is
            // sent after the dialog is shown.
            dialog.buttonStyle = 0;
            dialog.updateRightButtonStyle();
            dialog.show();
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "21";
            event.rpage = "inform";
            event.block = "anti_harass_alert";
            event.send3();
        } else {
            bar.sendInputText();
        }
    }


    @Override
    public void onFailed(Object failData) {
        switch (mode) {
            case 0: {
                Logger2.log("LoginVipSecondVerifyPageNew", "check message fail");
                return;
            }
            default: {
                NetworkErrorCallback seconds = (NetworkErrorCallback) target;
                // String failure data is passed on as the message, and any other value becomes a
                // fixed network-error text.
                if (failData instanceof String) {
                    seconds.onFail(failData);
                } else {
                    seconds.onFail("网络异常");
                }
                return;
            }
        }
    }
}
