/*
 * Checks a carrier auth JSON reply before passing it on as a string to TokenCallback. When
 * checking is on and the token is missing or invalid, requestAuthToken is called again with
 * checking off. At most one retry therefore happens, and its reply is forwarded whatever its
 * token.
 */
package app.galvavan;

import android.content.Context;

import app.auth.JsonUtil;
import app.passport.login.PassportUtils;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class TokenCheckCallback extends Callback {
   public final MobileLoginManager.TokenCallback callback;
   public final Context context;
   public final MobileLoginManager manager;
   public final boolean needCheckToken;

   public TokenCheckCallback(MobileLoginManager mobileLoginManager, boolean needCheckToken, Context context, MobileLoginManager.TokenCallback tokenCallback) {
      this.manager = mobileLoginManager;
      this.needCheckToken = needCheckToken;
      this.context = context;
      this.callback = tokenCallback;
   }

   @Override
   public final void onFail(Object obj) {
      // Failure is passed on as a null string to TokenCallback.onSuccess.
      this.callback.onSuccess((String)null);
   }

   @Override
   public final void onSuccess(Object obj) {
      JSONObject jsonobj = (JSONObject)obj;
      if (this.needCheckToken && PassportUtils.isInvalidString(JsonUtil.optStringOr(jsonobj, "token", ""))) {
         Context context = this.context;
         MobileLoginManager mobileLoginManager = this.manager;
         mobileLoginManager.requestAuthToken(context, false, this.callback);
      } else {
         this.callback.onSuccess(String.valueOf(jsonobj));
      }
   }
}
