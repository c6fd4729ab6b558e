/*
 * Runnable that performs one of two deferred UI actions chosen by kind: 0 passes the String
 * payload to a VipPopCallback's onSuccess, and any other value puts the Bitmap payload into a
 * GroupShareDialog's qrCode view.
 */
package logout;

import android.graphics.Bitmap;

import app.dialog.VipPopCallback;
import app.wechat.dialog.GroupShareDialog;

public final class DispatchRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object payload;

  /**
   * target and payload must have the types that kind implies, or run throws ClassCastException.
   */
  public DispatchRunnable(int kind, Object target, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          String freeVipText = (String) this.payload;
          ((VipPopCallback) this.target).onSuccess(freeVipText);
          return;
        }
      default:
        {
          GroupShareDialog dialog = (GroupShareDialog) this.target;
          Bitmap bitmap = (Bitmap) this.payload;
          dialog.qrCode.setImageBitmap(bitmap);
          return;
        }
    }
  }
}
