/*
 * Posted job that binds the download service with the application context and hands itself to
 * PendingAddBindCallback. That callback reads rseat, which holds the rpage passed in, and
 * isLandscape from it.
 */
package download2;

import app.download6.DownloadIPCCenter;
import org.velreren.context.QyContext;

public final class PendingAddTaskRunnable implements Runnable {

    public final String rseat;
    public final boolean isLandscape;

    public PendingAddTaskRunnable(String rpage, boolean isLandscape) {
        this.rseat = rpage;
        this.isLandscape = isLandscape;
    }

    @Override
    public void run() {

        DownloadIPCCenter.getInstance().bindDownloadService(
                QyContext.getAppContext(), new PendingAddBindCallback(this)
        );
    }
}
