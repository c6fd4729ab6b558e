/*
 * On success, requests a mobile access code through MobileLoginHelper, and MobileTokenCallback
 * turns the token into JSON for the wrapped callback; on failure the callback gets an empty string
 * directly.
 */
package passport.login;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

import app.galvavan.MobileLoginHelper;

public final class PushCheckCallback extends Callback {
  public final Context context;

  public final Callback callback;

  public PushCheckCallback(Context context, Callback callback) {
    this.context = context;
    this.callback = callback;
  }

  public void onSuccess(Object data) {
    String result = (String) data;
    MobileTokenCallback tokenCallback = new MobileTokenCallback(OtherLoginHelper.INSTANCE, this.callback);
    MobileLoginHelper.fetchAccessCode(this.context, tokenCallback);
  }

  public void onFail(Object data) {
    OtherLoginHelper.deliverResult("", this.callback);
  }
}
