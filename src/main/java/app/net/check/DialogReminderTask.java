/*
 * Reminder task that, when the scheduler runs it, opens DialogActivity for the named package only
 * if that package is installed, passing app name, package name and deeplink as extras; returning
 * false for a missing package lets the scheduler drop it and move on.
 */
package app.net.check;

import android.content.Intent;

import app.log.util.AppState;
import app.text2.AppUtils;
import com.norvabex.sspsdk.ssp.activity.DialogActivity;

/**
 * Opens {@link DialogActivity} for a package that is already installed.
 */
public final class DialogReminderTask extends ReminderTask {

    public DialogReminderTask(String appName, String packageName, int priority) {
        super(appName, packageName, priority);
    }

    @Override
    public final boolean execute() {
        String str = packageName;
        if (!AppUtils.isPackageInstalled(str)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(AppState.appContext, DialogActivity.class);
        intent.putExtra("appName", this.appName);
        intent.putExtra("apkName", str);
        intent.putExtra("deeplink", deeplink);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppState.appContext.startActivity(intent);
        return true;
    }
}
