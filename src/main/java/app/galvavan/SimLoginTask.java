/*
 * Starts a login for one SIM type when run. Type 1 sends a prefetch-token pingback and requests a
 * carrier auth token with checking enabled. Types 2 and 3 go to loginBySimType with the preset
 * token. Any other type is only logged, so the callback is never called.
 */
package app.galvavan;

import android.content.Context;

import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.trace.LoginStatistics;

import org.velreren.video.module.icommunication.Callback;

public final class SimLoginTask implements Runnable {
   public final MobileLoginManager manager;
   public final Context context;
   public final int simType;
   public final String presetToken;
   public final Callback callback;

   public SimLoginTask(MobileLoginManager mobileLoginManager, Context context, int simType, String presetSecToken, Callback callback) {
      this.manager = mobileLoginManager;
      this.context = context;
      this.simType = simType;
      this.presetToken = presetSecToken;
      this.callback = callback;
   }

   @Override
   public final void run() {
      MobileLoginManager mobileLoginManager = manager;
      Context context = this.context;
      int simType = this.simType;
      Callback callback = this.callback;
      if (simType != 1) {
         String presetSecToken = presetToken;
         if (simType != 2) {
            if (simType != 3) {
               Logger2.log("PsdkMobileLogin--->", "none of useful simType");
            } else {//simType == 3
               mobileLoginManager.loginBySimType(context, presetSecToken, 3, callback);
            }
         } else {//simType == 2
            mobileLoginManager.loginBySimType(context, presetSecToken, 2, callback);
         }
      } else {//simType == 1
         // TokenCallback extracts the token from the JSON string and passes null to
         // callback.onSuccess on failure.
         MobileLoginManager.TokenCallback tokenCallback = new MobileLoginManager.TokenCallback(callback);
         LoginState loginState = LoginState.SingletonHolder.INSTANCE;
         LoginStatistics.sendPrefetchTokenPingback(1, 20, "", "0", PrefetchSession.InstanceHolder.instance.getCookieValue(), "0");
         // Passing true lets an empty token trigger one retry inside TokenCheckCallback.
         mobileLoginManager.requestAuthToken(context, true, tokenCallback);
      }
   }
}
