/*
 * Feeds load progress into a TipsLoadingDialog. A single-step run replaces the tint text with the
 * message, which needs onCreate to have built tintView. When the last step arrives as step 1, the
 * dialog is set to dismiss 800 ms later.
 */
package ui.mention;

import android.os.Handler;

import app.loadingdialog.LoadManager;

public final class TipsLoadListenerOne implements LoadManager.LoadListener {
    public final TipsLoadingDialog owner;
    public final CharSequence message;

    public TipsLoadListenerOne(TipsLoadingDialog owner, CharSequence message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onLoad(int currentStep, int maxStep, boolean lastStep) {
        if (maxStep == 1) {
            owner.tintView.setText(message);
        }
        if (lastStep && currentStep == 1) {
            // dismiss the dialog shortly after the last step
            Handler dismissHandler = owner.handler;
            // Removing any pending message 100 restarts the delay instead of queuing a second
            // dismissal.
            dismissHandler.removeMessages(100);
            dismissHandler.sendEmptyMessageDelayed(100, 800L);
        }
    }
}
