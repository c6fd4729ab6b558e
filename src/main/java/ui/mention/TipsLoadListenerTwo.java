/*
 * Works like TipsLoadListenerOne, except that the 800 ms dismissal is scheduled only when the last
 * step arrives as step 2. A single-step run sets the owner's tint text, which needs tintView to
 * exist.
 */
package ui.mention;

import android.os.Handler;

import app.loadingdialog.LoadManager;

public final class TipsLoadListenerTwo implements LoadManager.LoadListener {

  public final TipsLoadingDialog owner;
  public final CharSequence message;

  public TipsLoadListenerTwo(TipsLoadingDialog owner, CharSequence message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void onLoad(int currentStep, int maxStep, boolean lastStep) {
    if (maxStep == 1) {
      this.owner.tintView.setText(this.message);
    }

    if (lastStep && currentStep == 2) {
      // dismiss the dialog shortly after the last step
      Handler dismissHandler = this.owner.handler;
      // Clearing pending message 100 first keeps only one dismissal queued.
      dismissHandler.removeMessages(100);
      dismissHandler.sendEmptyMessageDelayed(100, 800L);
    }

  }
}
