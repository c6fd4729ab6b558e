package app.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerBizException;

import java.util.regex.Pattern;

/**
 * In-app broadcasts of the IM connection state, the player's business event reports, and the
 * account text helpers (email check and masking) of the passport pages.
 */
public final class AppBroadcaster {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** Retries of a business event report, the reporter's own default. */
    private static final int REPORT_RETRY_LIMIT = 3;

    /** Set by the player SDK's initializer; business events are dropped until then. */
    public static IPlayerBizException bizExceptionAdapter;

    private AppBroadcaster() {
    }

    /** Tells the app's own receivers about an IM event (login, logout, ping...). */
    public static void sendBroadcast(Context context, String action) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }

    /** Reports a business event, sampled at ratio (0 to 1). */
    public static void reportEvent(float ratio, String bizId, String detail) {
        IPlayerBizException adapter = bizExceptionAdapter;
        if (adapter != null) {
            adapter.report(REPORT_RETRY_LIMIT, ratio, bizId, detail);
        }
    }

    public static void e(float ratio, String bizId, String detail) {
        reportEvent(ratio, bizId, detail);
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    /** Hides the middle of the name part: "abcdef@x.com" gives "ab****@x.com". */
    public static String maskEmail(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        int shown = Math.min(2, at);
        return email.substring(0, shown) + "****" + email.substring(at);
    }

    public static String formatEmail(String email) {
        return maskEmail(email);
    }

    /** Hides the middle of a phone number: "13812345678" gives "138****5678". */
    public static String maskAccount(String account) {
        if (account == null || account.length() < 7) {
            return account;
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }
}
