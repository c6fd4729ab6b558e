/*
 * Cancel button of the delete confirmation popup: records a delete_cancel pingback for its owning
 * MoreFunctionDialog and closes only the popup, so no delete request is sent.
 */
package app.message.ui;

import android.content.DialogInterface;

public final class DeleteCancelListener implements DialogInterface.OnClickListener {
   public final MoreFunctionDialog owner;

   public DeleteCancelListener(MoreFunctionDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MoreFunctionDialog.sendPingback(this.owner, "20", "delete_popup", "delete_cancel");
      dialog.dismiss();
   }
}
