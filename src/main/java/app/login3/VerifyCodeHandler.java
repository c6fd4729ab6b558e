/*
 * Handles the two second-verification error codes, but only for a live activity. P00950 records
 * the cached user's encoded uid with the current time in shared preferences and opens a
 * security-verify dialog. P00951 opens a second-intercept dialog whose button runs the given
 * callback, or else calls the activity's onExtraReady(false, null). The boolean result says
 * whether the code was handled, and isVerifyCode tests the same two codes with no side effects.
 */
package app.login3;

import app.auth.FontScaleHelper;
import app.common.Logger2;
import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.padverify.SecondInterceptDialog;
import app.passport.padverify.SecurityVerifyDialog;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import loginui.ClearCodeAction;

public final class VerifyCodeHandler {
    public static boolean handleVerifyCode(PassportBaseActivity activity, String errorCode, ClearCodeAction callback) {
        // For a dead activity nothing is shown and false is returned, even for the two verify
        // codes.
        if (PassportUtils.isActivityAlive(activity)) {
            if ("P00950".equals(errorCode)) {
                FontScaleHelper.isFontChanged();
                SmsCacheInfo cacheInfo = LoginStorage.verifyData;
                if (cacheInfo != null) {
                    // The stored value is the encoded uid, a comma, then the current time in
                    // milliseconds; nothing is written when no cached SMS info exists.
                    String cacheKey = cacheInfo.uidEnc + "," + System.currentTimeMillis();
                    Logger2.log("PsdkLoginSecondVerify", cacheKey);
                    ScrollBridgeUtil.putStringConfig("TRIGGER_SECOND_VERIFY_USER_INFO", cacheKey, "com.iqiyi.passportsdk.SharedPreferences");
                }
                // The activity is checked again before the dialog is shown, and true is returned
                // either way because the code was recognised.
                if (!PassportUtils.isActivityAlive(activity)) {
                    return true;
                }
                new SecurityVerifyDialog(activity).dialog.show();
                return true;
            } else if ("P00951".equals(errorCode)) {
                DialogClickListener listener = new DialogClickListener(callback, activity);
                new SecondInterceptDialog(activity, listener).dialog.show();
                return true;
            }
        }
        return false;
    }

    public static boolean isVerifyCode(String errorCode) {
        return "P00950".equals(errorCode) || "P00951".equals(errorCode);
    }
}
