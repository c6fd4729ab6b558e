/*
 * Holds the state of one login attempt in the shared INSTANCE. It stores the business and type
 * tags, the latest code, message and page, ">"-joined trails of pages, URLs, codes and messages,
 * and a Bundle of extras. LoginStatistics resets it when a login begins, feeds it through
 * recordResult and addPage, reads it when sending the outcome pingbacks, and then resets it again.
 */
package app.passport.trace;

import android.os.Bundle;

import app.account.PhoneNumberFormatter;
import app.passport.login.PassportUtils;

public final class LoginStatState {
    public static final LoginStatState INSTANCE = new LoginStatState();
    public String biz;
    public String btype;
    public final Bundle extras;
    public String lastCode;
    public String lastErrorMsg;
    public String lastPage;
    public final StringBuilder pageList;
    public final StringBuilder urlList;
    public final StringBuilder codeList;
    public final StringBuilder errMsgList;
    public long startTime;
    public String username;

    public LoginStatState() {
        pageList = new StringBuilder();
        urlList = new StringBuilder();
        codeList = new StringBuilder();
        lastCode = "";
        errMsgList = new StringBuilder();
        lastErrorMsg = "";
        username = "";
        lastPage = "";
        startTime = 0;
        extras = new Bundle();
    }

    /**
     * extras, startTime and lastPage are not touched here, so they outlive the attempt that set
     * them.
     */
    public final void reset() {
        biz = "";
        btype = "";
        setUsername("");
        lastCode = "";
        lastErrorMsg = "";
        pageList.setLength(0);
        urlList.setLength(0);
        codeList.setLength(0);
        errMsgList.setLength(0);
    }

    /**
     * Returns "" for an invalid key. For a key that was never put, Bundle.getString returns null.
     */
    public final String getExtra(String key) {
        if (PassportUtils.isInvalidString(key)) {
            return "";
        }
        return extras.getString(key);
    }

    /**
     * An invalid value is ignored rather than removing the key, so an earlier value for the key
     * remains.
     */
    public final void putExtra(String key, String value) {
        if (PassportUtils.isInvalidString(key)) return;
        if (PassportUtils.isInvalidString(value)) return;
        extras.putString(key, value);
    }

    public final void recordResult(String code, String msg, String url) {
        // A result is kept only while biz and btype are both set. The code must also be A00000,
        // empty, or different from lastCode, so a run of the same error code is recorded once. An
        // A00000 from gen_login_token.action is skipped.
        boolean flag = !PassportUtils.isInvalidString(biz) && !PassportUtils.isInvalidString(btype)
                && ("A00000".equals(code) || PassportUtils.isInvalidString(code) || !code.equals(lastCode))
                && !("A00000".equals(code) && "gen_login_token.action".equals(url));
        if (!flag) {
            return;
        }
        if (!PassportUtils.isInvalidString(code)) {
            // A00000 replaces lastCode only when lastCode is still empty, so a later success never
            // hides an earlier error code.
            if (PassportUtils.isInvalidString(lastCode) || !"A00000".equals(code)) {
                lastCode = code;
                putExtra("login_error_code", code);
            }
            if (codeList.length() > 0) {
                codeList.append(">");
            }
            // The cap checks the length before appending, so one long entry can take a trail past
            // 200. For example, at length 195, appending "P00100" gives 201. From then on each
            // call still adds ">" but no entry.
            if (codeList.length() < 200) {
                codeList.append(code);
            }
        }

        // A "success" message in any letter case is not treated as an error.
        if (!PassportUtils.isInvalidString(msg) && !msg.equalsIgnoreCase("success")) {
            lastErrorMsg = msg;
            putExtra("login_error_msg", msg);
            if (errMsgList.length() > 0) {
                errMsgList.append(">");
            }
            if (errMsgList.length() < 200) {
                errMsgList.append(msg);
            }
        }

        if (!PassportUtils.isInvalidString(url)) {
            if (urlList.length() > 0) {
                urlList.append(">");
            }
            if (urlList.length() < 200) {
                urlList.append(url);
            }
        }
    }

    public final void addPage(String page) {
        if (!PassportUtils.isInvalidString(page)) {
            // Only a page that repeats the previous one is dropped, so A>B>A stays intact.
            if (page.equals(lastPage)) {
                return;
            }
            lastPage = page;
            if (pageList.length() > 0) {
                pageList.append(">");
            }
            if (pageList.length() < 200) {
                pageList.append(page);
            }
        }
    }

    public final void setUsername(String user) {
        if (PassportUtils.isInvalidString(user)) {
            return;
        }
        // The stored username is the PhoneNumberFormatter form of the input. Invalid input keeps
        // the previous value.
        String u = PhoneNumberFormatter.format(user);
        username = u;
    }
}
