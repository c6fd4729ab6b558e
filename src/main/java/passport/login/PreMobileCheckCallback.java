/*
 * Runs after the pre-mobile phone check: a matching phone ends with the mobile login result
 * already posted by checkPhoneMatches, while a mismatch or a failed check falls back to
 * checkOtherLoginWay, which posts the cached account with action 10.
 */
package passport.login;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

import app.common.Logger2;

public final class PreMobileCheckCallback extends Callback {
  public final Context context;

  public final Callback callback;

  public PreMobileCheckCallback(OtherLoginHelper helper, Context context, Callback callback) {
    this.context = context;
    this.callback = callback;
  }

  public void onSuccess(Object data) {
    Callback callback = this.callback;
    if ((OtherLoginHelper.checkPhoneMatches(callback))) {
      Logger2.info("PassportLoginTypeOuterHelper:", "pre phoneNum success, return mobile login");
    } else {
      OtherLoginHelper.checkOtherLoginWay(this.context, callback);
    }
  }

  public void onFail(Object data) {
    OtherLoginHelper.checkOtherLoginWay(this.context, this.callback);
  }
}
