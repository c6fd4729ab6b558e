/*
 * Holds one Expressions callback in a final field, set once by the constructor, for
 * FetchEmotionTask to read when it runs.
 */
package app.emotion;

import com.velreren.sns.emotionsdk.emotion.views.Expressions;

public final class CallbackHolder {
   public final Expressions.Callback callback;

   public CallbackHolder(Expressions.Callback callback) {
      this.callback = callback;
   }
}
