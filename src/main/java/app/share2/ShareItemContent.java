/*
 * Compose lambda object that renders one message item: invoked with a Composer and a changed mask,
 * it passes the captured view model, message and action callback to ComposeViewMessageItem and
 * returns Unit.
 */
package app.share2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.video.cmp.message.shared.DataMessageUiWrapper;
import com.iqiyi.video.cmp.message.shared.MessageListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShareItemContent implements Function2 {
   public final int changed;
   public final MessageListViewModel model;
   public final Function1 onAction;
   public final DataMessageUiWrapper message;

   public ShareItemContent(MessageListViewModel model, DataMessageUiWrapper message, Function1 onAction, int changed) {
      this.model = model;
      this.message = message;
      this.onAction = onAction;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Sets the low bit of the stored changed mask and runs it through updateChangedFlags before
      // calling the composable again.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      ComposeViewMessageItemKt.ComposeViewMessageItem(this.model, this.message, this.onAction, composer, flags);
      return Unit.INSTANCE;
   }
}
