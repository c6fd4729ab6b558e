/*
 * Wraps a message and a one-argument callback as a zero-argument Kotlin function; invoking it
 * passes the message to the callback and returns Unit.
 */
package app.share2;

import com.iqiyi.video.cmp.message.shared.DataMessageUiWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShareItemAction implements Function0 {
   public final Function1 callback;
   public final DataMessageUiWrapper message;

   public ShareItemAction(Function1 callback, DataMessageUiWrapper message) {
      this.callback = callback;
      this.message = message;
   }

   @Override
   public final Object invoke() {
      this.callback.invoke(this.message);
      return Unit.INSTANCE;
   }
}
