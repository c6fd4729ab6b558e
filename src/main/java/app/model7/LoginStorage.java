package app.model7;

import org.json.JSONObject;

import app.auth.JsonUtil;

/**
 * The lite-login state kept between a failed login and the page that continues it: the
 * second-verification info of a P00950 / P00951 answer (verifyData, with tempVerifyData as the
 * copy a page falls back on once verifyData has been handed on and cleared), the auth token of a
 * P00960 answer (lastResult: status = token type, text = token) with which the login is retried,
 * the one-time message shown after switching accounts (tips) and the phone number a switch-login
 * continues with (pendingPhone; a password login clears it).
 */
public final class LoginStorage {

    public static String tips = "";
    public static SmsCacheInfo verifyData;
    public static SmsCacheInfo tempVerifyData;
    public static Result2 lastResult;
    public static String pendingPhone = "";

    private LoginStorage() {
    }

    public static void setPendingPhone(String phone) {
        pendingPhone = phone;
    }

    /**
     * Keeps what the login's answer code needs for the next step; other codes leave the state as
     * it is.
     */
    public static void save(String code, JSONObject data) {
        if ("P00950".equals(code) || "P00951".equals(code)) {
            SmsCacheInfo info = SmsCacheInfo.fromJson(data);
            verifyData = info;
            tempVerifyData = info;
        } else if ("P00960".equals(code)) {
            if (data == null) {
                lastResult = null;
                return;
            }
            Result2 result = new Result2();
            result.status = JsonUtil.optIntOr(data, "token_type", 0);
            result.text = JsonUtil.optStringOr(data, "token", "");
            lastResult = result;
        }
    }
}
