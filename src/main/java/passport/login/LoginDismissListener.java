/*
 * Dialog dismiss listener that hands control back to the login flow by calling ApiCodes.proceed
 * with the stored flow and activity once the dialog closes.
 */
package passport.login;

import android.content.DialogInterface;

import app.page.PassportBaseActivity;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {
  public final ApiCodes loginFlow;
  public final PassportBaseActivity activity;

  public LoginDismissListener(ApiCodes loginFlow, PassportBaseActivity activity) {
    this.loginFlow = loginFlow;
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ApiCodes.proceed(loginFlow, activity);
  }
}
