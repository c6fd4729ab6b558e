/*
 * Click handler that runs a supplied action and then, when a host activity was given, opens a page
 * through the activity router using a fixed JSON route description.
 */
package download5;

import android.app.Activity;
import android.view.View;

import org.velreren.video.router.router.ActivityRouter;

public final class ReserveDownloadClickListener implements View.OnClickListener {
    public final Runnable action;
    public final Activity hostActivity;
    public final String tag;

    public ReserveDownloadClickListener(Runnable runnable, String str, Activity activity) {
        this.action = runnable;
        this.tag = str;
        this.hostActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The action runs before the null check, so it still runs when no activity was supplied.
        action.run();
        "reserveDownload".equals(tag);
        Activity activity = this.hostActivity;
        if (activity == null) {
            return;
        }
        // The route is constant; nothing from the click or the tag goes into it.
        ActivityRouter.getInstance().start(activity, "{\n\"biz_id\": \"100\",\n\"biz_params\": {\n\"biz_sub_id\": \"106\",\n\"biz_params\": \"bizId=kaleidoscope&componentName=kaleidoscope\",\n\"biz_dynamic_params\": \"initParams=%7b%22dataUrl%22%3a%22http%3a%2f%2fpage.example%2fmb%2fpage%2fnc%2frender%2f2002%22%7d\"\n}\n}");
    }
}
