package webutil;

import android.app.Activity;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/** Where to go when a web page that was opened from outside the app closes. */
public final class ReturnHelper {
    private ReturnHelper() {
    }

    /**
     * With no main activity behind the page (it was opened by a deep link), the main page is
     * opened, as the scan wrapper page does on its last stop; otherwise the back stack leads there.
     */
    public static void handleReturn(Activity activity, String pageUrl, boolean mainActivityExists) {
        if (activity == null || mainActivityExists) {
            return;
        }
        ActivityRouter.getInstance().start(activity.getApplicationContext(), new QYIntent("iqiyi://router/main_page"));
        activity.overridePendingTransition(0, 0);
    }
}
