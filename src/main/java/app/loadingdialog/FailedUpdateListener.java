package app.loadingdialog;

import org.velreren.basecore.widget.tips.SmallProgressLoadingDrawable;

/** Frame updater of the small loading drawable's fail cross animation. */
public final class FailedUpdateListener extends RunningUpdateListener {

    public FailedUpdateListener(SmallProgressLoadingDrawable drawable) {
        super(drawable);
    }
}
