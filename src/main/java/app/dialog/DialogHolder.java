/*
 * Holds an activity together with its alert dialog, and maps a missing error code to a default.
 */
package app.dialog;

import android.app.Activity;

import org.velreren.basecore.widget.dialog.GeneralAlertDialog;

import app.passport.login.PassportUtils;

public final class DialogHolder {
    public static String getErrorCodeOrDefault(String code) {
        // Any code that isInvalidString rejects becomes NET001. Other codes are returned
        // unchanged.
        return PassportUtils.isInvalidString(code) ? "NET001" : code;
    }

    public Activity activity;
    public GeneralAlertDialog alertDialog;
}
