/*
 * Handles the result of a one-day VIP request and passes it to a VipPopCallback through
 * PassportUtils.postToMainThread. Success needs code "0" and a positive free_vip; the
 * free_vip_text then reaches the listener's onSuccess through DispatchRunnable kind 0. Every other
 * outcome, parse errors included, is logged and sent to onFail.
 */
package logout;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.dialog.VipPopCallback;
import app.passport.login.PassportUtils;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class VipRequestCallback extends Callback {

  public final VipPopCallback listener;

  public VipRequestCallback(VipPopCallback listener) {
    this.listener = listener;
  }

  @Override
  public final void onFail(Object result) {
    Logger2.log("LogoutDialogUtil", "requestOneDayVip result  is : " + result);
    // Copied to a local so the lambda captures only the listener, not this callback.
    VipPopCallback listener = this.listener;
    PassportUtils.postToMainThread(() -> {
      listener.onFail(result);
    });
  }

  @Override
  public final void onSuccess(Object response) {
    String custom = (String) response;
    String freeVipText = "";
    try {
      Logger2.log("LogoutDialogUtil", "requestOneDayVip result  is : " + custom);
      JSONObject resultObj = new JSONObject(custom);
      String resultCode = JsonUtil.optStringOr(resultObj, "code", "");
      JSONObject data = JsonUtil.optJsonObject("data", resultObj);
      int freeVip = JsonUtil.optIntOr(data, "free_vip", 0);

      // Read before the code check, so a later failure still passes the text on; e.g. code "1"
      // with free_vip_text "x" calls onFail("x").
      freeVipText = JsonUtil.optStringOr(data, "free_vip_text", "");
      if ("0".equals(resultCode)) {
        // A free_vip of 0 or less counts as failure even when the code is "0".
        if (freeVip > 0) {
          VipPopCallback listener = this.listener;
          DispatchRunnable runnable = new DispatchRunnable(0, listener, freeVipText);
          PassportUtils.postToMainThread(runnable);
          return;
        }
      }
    } catch (Exception ignored) {
      // noop
    }
    // Reached on every non-success path; an exception thrown before the text is read passes an
    // empty string.
    this.onFail(freeVipText);
  }
}
