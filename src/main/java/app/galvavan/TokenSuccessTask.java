/*
 * A Runnable that calls callback.onSuccess with the stored token; MobileLoginManager.deliverToken
 * posts it to a background task.
 */
package app.galvavan;

import org.velreren.video.module.icommunication.Callback;

public final class TokenSuccessTask implements Runnable {
   public final Callback callback;
   public final String token;

   public TokenSuccessTask(String token, Callback callback) {
      this.callback = callback;
      this.token = token;
   }

   @Override
   public final void run() {
      this.callback.onSuccess(this.token);
   }
}
