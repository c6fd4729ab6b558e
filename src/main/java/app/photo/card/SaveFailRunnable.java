/*
 * Marks the shared loading dialog as failed with a save-failed message when one exists, holding
 * the PlayRecordAdapter class lock while reading it.
 */
package app.photo.card;

import org.velreren.basecore.widget.tips.SmallLoadingDialog;

public final class SaveFailRunnable implements Runnable {

    @Override
    public final void run() {
        synchronized (PlayRecordAdapter.class) {
            SmallLoadingDialog dialog = PlayRecordAdapter.sLoadingDialog;
            if (dialog != null) {
                dialog.loadFail("保存失败");
            }
        }
    }
}
