/*
 * Confirm button of the disturb popup: records a disturb_confirm pingback, posts a
 * BlacklistRequest with true for the owner's rpage, and closes the popup.
 */
package app.message.ui;

import android.content.DialogInterface;

import app.message4.BlacklistRequest;

import kotlin.jvm.functions.Function1;

public final class DisturbConfirmListener implements DialogInterface.OnClickListener {
   public final MoreFunctionDialog owner;

   public final Function1 callback;

   public DisturbConfirmListener(MoreFunctionDialog owner, Function1 callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MoreFunctionDialog owner = this.owner;
      MoreFunctionDialog.sendPingback(owner, "20", "disturb_popup", "disturb_confirm");
      BlacklistRequest request = new BlacklistRequest(true, owner.rpage);
      // The callback reaches the request only through a RequestConfigurer, so it runs when the
      // request delivers, not at the click.
      request.postRequest(new RequestConfigurer(this.callback));
      dialog.dismiss();
   }
}
