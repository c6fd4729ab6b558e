/*
 * Listener that shows its text in the dialog on type 1 reports, which SpinnerAnimatorListener
 * sends when an animation starts.
 */
package app.loadingdialog;

import android.os.Handler;

public final class LoadEndTextListener implements LoadManager.LoadListener {

    public final LoadingDialog dialog;
    public final CharSequence text;

    public LoadEndTextListener(LoadingDialog dialog, CharSequence text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public final void onLoad(int state, int type, boolean isBackPlay) {
        LoadingDialog dialog = this.dialog;
        Handler handler = dialog.handler;
        if(type == 1) {
            dialog.messageView.setText(this.text);
        }
        if(isBackPlay && state == 2) {
            // Clearing message 100 first replaces any pending dismiss, such as the 5000 ms
            // timeout, with one 800 ms later.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 800L);
        }
    }
}
