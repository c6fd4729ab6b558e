/*
 * Applies stored layout params to an activity's decor view when run, and skips the update if the
 * activity is finishing or destroyed.
 */
package displaymode;

import android.app.Activity;
import android.view.WindowManager;

public final class UpdateLayoutTask implements Runnable {
    public final Activity activity;
    public final WindowManager.LayoutParams layoutParams;

    public UpdateLayoutTask(Activity activity, WindowManager.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        WindowManager.LayoutParams params = this.layoutParams;
        // The task runs some time after it was posted, so the activity may be gone by then.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.getWindowManager().updateViewLayout(activity.getWindow().getDecorView(), params);
        }
    }
}
