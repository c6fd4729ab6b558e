/*
 * Passes loader progress to a LoadingMessageDialog: it puts in a message at the first step and
 * closes the dialog shortly after completion. It then forwards completion to an optional outer
 * listener.
 */
package account.dialog;

import app.loadingdialog.LoadManager;
import app.passport.login.PassportUtils;

public final class DialogLoadListener implements LoadManager.LoadListener {

    public final LoadingMessageDialog dialog;
    public final String message;
    public final LoadManager.LoadListener listener;

    public DialogLoadListener(LoadingMessageDialog dialog, String message, LoadManager.LoadListener listener) {
        this.dialog = dialog;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onLoad(int type, int step, boolean isCompleted) {
        // Only types 1 and 2 are handled. For example, onLoad(2, 2, true) schedules closing 800 ms
        // later on the dialog's main-looper handler.
        if (type == 1 || type == 2) {
            if (step == 1) {
                if (!PassportUtils.isInvalidString(message)) {
                    dialog.updateMessage(message);
                }
            }

            if (isCompleted && step == 2) {
                dialog.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onLoad(1, 2, true);
                            // dialog.spinner is still set here because
                            // LoadingMessageDialog.dismiss stops the spinner but keeps the field;
                            // this step detaches the loader's listener after forwarding.
                            dialog.spinner.listener = null;
                        }
                    }
                }, 800);

            }
        }
    }
}
