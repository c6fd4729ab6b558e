/*
 * Confirm button of the delete popup: records a delete_confirm pingback, posts a DeleteMsgRequest
 * built from the owner's block, rseat and type, then closes the popup.
 */
package app.message.ui;

import android.content.DialogInterface;

import com.iqiyi.evvolio.message.http.DeleteMsgRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   public final MoreFunctionDialog owner;

   public final Function0 callback;

   public DeleteConfirmListener(MoreFunctionDialog owner, Function0 callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MoreFunctionDialog owner = this.owner;
      MoreFunctionDialog.sendPingback(owner, "20", "delete_popup", "delete_confirm");
      DeleteMsgRequest request = new DeleteMsgRequest(owner.block, owner.rseat, owner.type);
      // The callback is not run on the click; it is wrapped in an OffsetProvider2 and handed to
      // postRequest, so it runs only when the request delivers.
      request.postRequest((Function1) new OffsetProvider2(this.callback, 0));
      dialog.dismiss();
   }
}
