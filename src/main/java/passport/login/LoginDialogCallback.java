/*
 * Receives the JSON result of the background login check and, for a fixed set of login action
 * codes, posts WarmUpRunnable to the UI thread of the activity it was built with.
 */
package passport.login;

import android.app.Activity;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;
import app.common.Logger2;

public final class LoginDialogCallback extends Callback {
  public final Activity activity;

  public LoginDialogCallback(OtherLoginHelper helper, Activity activity) {
    this.activity = activity;
  }

  public void onSuccess(Object data) {
    JSONObject jsonObject = (JSONObject) data;
    // A missing loginAction key reads as 0, which is not in the accepted set, so nothing is
    // posted; 40 is the value sendMobileLoginResult sends.
    int loginAction = JsonUtil.optIntOr(jsonObject, "loginAction", 0);
    Logger2.info("PassportLoginTypeOuterHelper:", "checkCanShowDialog is : " + loginAction);
    if (((((loginAction == 27) || (loginAction == 28)) || (loginAction == 33)) || (loginAction == 35)) || (loginAction == 40)) {
      String.valueOf(jsonObject);
      Activity receiver = this.activity;
      // A null or finishing activity is skipped so no work is posted to a screen that is going
      // away.
      if ((receiver == null) || receiver.isFinishing()) {
        Logger2.info("PassportLoginTypeOuterHelper:", "showMobileLoginDialog finish as activity is not available");
      } else {
        receiver.runOnUiThread(new WarmUpRunnable());
      }
    }
  }
}
