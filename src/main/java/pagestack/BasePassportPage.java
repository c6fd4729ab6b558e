/*
 * Abstract base for account pages that adds statistics and shared UI on top of PassportFragment.
 * Each subclass supplies getPageId and getRpage, and almost every report here is keyed on
 * getRpage, so getRtype and the page-stat pingback follow it unless overridden. Back presses are
 * logged but never consumed, which leaves PageNavigator free to pop the page. showRegisterEntry
 * wires the host's title-bar text to the registration page. showSmsLimitDialog offers two
 * phone-change verification routes plus cancel, and updates the shared PrefetchSession before it
 * starts either route.
 */
package pagestack;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import account.dialog.DialogUtils;

import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatistics;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * 账号相关页面的基类。
 * <p>
 * 提供返回键统计、页面统计、注册入口以及短信超限提示对话框。
 * </p>
 */
public abstract class BasePassportPage extends PassportFragment {

    public View tipView = null;
    /** The page's content view; each page sets it when its view is created. */
    public View rootView;

    /** 发送当前页面 rpage 统计。 */
    public void sendPageStat() {
        PingbackUtils.sendPingbackUrl(getRpage());
    }

    /** 默认和 rpage 相同。 */
    public String getRtype() {
        return getRpage();
    }

    public abstract String getPageId();
    public abstract String getRpage();

    /** 返回键统计。 */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Both branches return false, so the press stays unhandled and
        // PageNavigator.dispatchKeyEvent pops this page when more than one page is stacked; this
        // method only adds reporting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PingbackUtils.sendPassportPingback("psprt_back", getRpage());
            // The newdev-verify page still sends the back pingback but skips the login-cancel
            // report.
            if (!"newdev-verify".equals(getRpage())) {
                LoginStatistics.sendLoginCancel(getRpage());
            }
            return false;
        }
        return false;
    }

    /** 在宿主标题栏显示注册入口。 */
    public void showRegisterEntry() {
        // The host must be a PhoneAccountActivity; any other PageActivity host makes this cast
        // throw ClassCastException.
        PhoneAccountActivity host = (PhoneAccountActivity) this.activity;
        TextView registerTv = host.rightText;
        registerTv.setVisibility(View.VISIBLE);
        registerTv.setText(R.string.psdk_phone_register);
        registerTv.setOnClickListener(new RegisterClickListener(host));
    }

    public final void showSmsLimitDialog(boolean finishOnCancel, boolean retry, boolean force,
            String bizKey, String uid, String tokenValue, int requestCode, String smsTips) {
        // No dialog is built or pingback sent when PassportUtils reports the host activity as not
        // alive.
        if (!PassportUtils.isActivityAlive(this.activity)) return;

        // Tips that PassportUtils.isInvalidString rejects fall back to the default over-limit
        // text; any other caller text is shown unchanged.
        String tips = PassportUtils.isInvalidString(smsTips)
                ? this.activity.getString(R.string.psdk_sms_over_limit_tips) : smsTips;
        // With finishOnCancel the cancel button reads quit, which matches the cancel listener
        // finishing the activity in that case.
        String cancelText = finishOnCancel
                ? this.activity.getString(R.string.psdk_quit) : this.activity.getString(R.string.psdk_btn_cancel);
        String titleText = this.activity.getString(R.string.psdk_title_tip);
        String useUpText = this.activity.getString(R.string.psdk_sms_btn_use_up);
        String otherPhoneText = this.activity.getString(R.string.psdk_sms_btn_other_phone_up);

        // The dialog-shown pingback goes out before the dialog appears, under the same code that
        // each button click passes as its second argument.
        PingbackUtils.sendPingbackUrl("sxdx_dxsx");
        DialogUtils.showThreeButtonDialog(this.activity, getRpage(), titleText, tips,
                useUpText, otherPhoneText, cancelText,
                new View.OnClickListener() { // first button
                    @Override
                    public void onClick(View v) {
                        // Both action buttons clear smsPending on the single shared
                        // PrefetchSession before they start verification; this one uses
                        // startPhoneChangeVerify and afterwards gives the session this activity.
                        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                        session.smsPending = false;
                        BasePassportPage.this.activity.startPhoneChangeVerify(requestCode, bizKey, uid, tokenValue, finishOnCancel, retry, force);
                        session.setActivity(BasePassportPage.this.activity);
                        PingbackUtils.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                },
                new View.OnClickListener() { // second button
                    @Override
                    public void onClick(View v) {
                        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                        session.smsPending = false;
                        // Unlike the first button, this path marks the session as an SMS login and
                        // starts through launchPhoneChangeVerify, without setting the session's
                        // activity.
                        session.isSmsLogin = true;
                        BasePassportPage.this.activity.launchPhoneChangeVerify(requestCode, bizKey, uid, tokenValue, finishOnCancel, retry, force);
                        PingbackUtils.sendPassportPingback("sxdx_dxsx_sxyz", "sxdx_dxsx");
                    }
                },
                new View.OnClickListener() { // cancel
                    @Override
                    public void onClick(View v) {
                        PingbackUtils.sendPassportPingback("sxdx_dxsx_qx", "sxdx_dxsx");
                        LoginStatistics.sendLoginCancel(BasePassportPage.this.getRpage());
                        // Cancel reports a dialog cancel and a login cancel for this page; the
                        // activity finishes only when finishOnCancel was passed as true.
                        if (finishOnCancel) BasePassportPage.this.activity.finish();
                    }
                });
    }
}
