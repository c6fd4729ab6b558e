/*
 * On success it tries the mobile login result through checkPhoneMatches; a phone mismatch or
 * onFail posts an empty result with login action -1 to the wrapped callback.
 */
package passport.login;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

public final class MobileLoginFallbackCallback extends Callback {
  public final Callback callback;

  public MobileLoginFallbackCallback(Context context, Callback callback) {
    this.callback = callback;
  }

  public void onSuccess(Object data) {
    Callback callbackProxy = this.callback;
    if ((!OtherLoginHelper.checkPhoneMatches(callbackProxy))) {
      OtherLoginHelper.postLoginResult("", -1, "", "", callbackProxy);
    }

  }

  public void onFail(Object data) {
    OtherLoginHelper.postLoginResult("", -1, "", "", this.callback);
  }
}
