/*
 * Acts on a tapped row of the help dialog opened by HelpClickListener. The same position means
 * different things by mode, because the rows come from different string arrays. For example,
 * position 0 in mode 2 shows the over-limit toast, in mode 1 opens the SMS-choice dialog, and in
 * other modes opens the appeal or feedback route.
 */
package app.verify2;

import android.view.View;
import android.widget.AdapterView;
import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import org.velreren.android.video.ui.account.R;
import passport.module.PassportActionHandler;
import app.passport.util.PassportManager;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import logout.PassportHelper;

public final class HelpItemClickListener implements AdapterView.OnItemClickListener {
    public final PhoneVerifyCodeFragment fragment;

    public HelpItemClickListener(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before any branch, so it closes even for a position with no
        // action.
        fragment.helpDialog.dialog.dismiss();
        switch (position) {
            case 0:
                if (fragment.pageActionVcode == 2) {
                    PingbackUtils.sendPassportPingback("psprt_smsdelay", fragment.getRpage());
                    // The toast needs an attached fragment, so a detached page stops after the
                    // pingback.
                    if (!fragment.isAdded()) {
                        return;
                    }
                    TipHelper.showToastRes(R.string.psdk_sms_over_reg_tips, fragment.activity);
                } else if (fragment.pageActionVcode == 1) {
                    PhoneVerifyCodeFragment.showSmsChooseDialog(fragment);
                } else {
                    PingbackUtils.sendPassportPingback("psprt_appeal", fragment.getRpage());
                    PassportManager.getConfig();
                    // The OPEN_APPEAL_SYS flag, read from the default shared preference with false
                    // as fallback, picks the transition action; without it the tap falls back to
                    // the feedback screen.
                    if (ScrollBridgeUtil.getBooleanConfig("OPEN_APPEAL_SYS", "default_sharePreference", false)) {
                        PassportHelper.sendTransitionAction();
                    } else {
                        ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
                    }
                }
                break;
            case 1:
                if (fragment.pageActionVcode == 2) {
                    PingbackUtils.sendPassportPingback("psprt_help", fragment.getRpage());
                    ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
                } else {
                    // In modes other than 2, the activity's isPermissionRequestCode check on the
                    // mode chooses between the SMS-choice dialog and the over-limit toast.
                    if (fragment.activity.isPermissionRequestCode(fragment.pageActionVcode)) {
                        PhoneVerifyCodeFragment.showSmsChooseDialog(fragment);
                    } else {
                        PingbackUtils.sendPassportPingback("psprt_smsdelay", fragment.getRpage());
                        if (!fragment.isAdded()) {
                            return;
                        }
                        TipHelper.showToastRes(R.string.psdk_sms_over_reg_tips, fragment.activity);
                    }
                }
                break;
            // Position 2 opens feedback in every mode.
            case 2:
                PingbackUtils.sendPassportPingback("psprt_help", fragment.getRpage());
                ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
                break;
            default:
                break;
        }
    }
}
