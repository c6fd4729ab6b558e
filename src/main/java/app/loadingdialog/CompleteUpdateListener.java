package app.loadingdialog;

import org.velreren.basecore.widget.tips.SmallProgressLoadingDrawable;

/** Frame updater of the small loading drawable's success tick animation. */
public final class CompleteUpdateListener extends RunningUpdateListener {

    public CompleteUpdateListener(SmallProgressLoadingDrawable drawable) {
        super(drawable);
    }
}
