/*
 * Cancel button of the disturb popup: records a disturb_cancel pingback for the owning
 * MoreFunctionDialog and closes the popup without posting a BlacklistRequest.
 */
package app.message.ui;

import android.content.DialogInterface;

public final class DisturbCancelListener implements DialogInterface.OnClickListener {
   public final MoreFunctionDialog owner;

   public DisturbCancelListener(MoreFunctionDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MoreFunctionDialog.sendPingback(this.owner, "20", "disturb_popup", "disturb_cancel");
      dialog.dismiss();
   }
}
