/*
 * Zero-argument action whose behavior and payload type are both picked by kind. Kind 0 takes a
 * Context and, only when it is an Activity, routes to the passport page with settings tracking
 * parameters. Kind 1 returns the config of a ShareDialog payload. Any other kind treats the
 * payload as a MainActivity, shows its main content and then, on API 33 and above, requests
 * notification permission when it is not granted and no earlier request is recorded.
 */
package com.iqiyi.nadouai.home.test;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.nadouai.MainActivity;
import com.iqiyi.nadouai.profile.ShareDialog;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mainscreen.ui.PermissionRequester;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class DebugPageAction implements Function0 {

    private final int kind;
    private final Object payload;

    public DebugPageAction(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.payload;
        // Precondition: the payload must match the kind's expected type, or the cast below throws
        // ClassCastException.
        switch (i) {
            case 0:
                Context context = (Context) obj;
                // A Context that is not an Activity skips routing and still returns Unit.
                if (context instanceof Activity) {
                    QYIntent qyIntent = new QYIntent("iqiyi://router/passport");
                    qyIntent.withParams("actionid", -2);

                    qyIntent.withParams("rpage", "wd_settings");
                    qyIntent.withParams("block", "wd_settings");
                    qyIntent.withParams("rseat", "settings_accoun");

                    ActivityRouter.getInstance().start(context, qyIntent);
                }
                return Unit.INSTANCE;
            case 1:
                return ((ShareDialog) obj).getConfig();
            default:
                MainActivity activity = (MainActivity) obj;
                MainActivity mainActivity = MainActivity.instance;
                activity.showMainContent();

                // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                // versions this path just logs.
                if (Build.VERSION.SDK_INT < 33) {
                    DebugLog.debug("MainActivity",
                            "Android version < 33, no need to request POST_NOTIFICATIONS");
                } else if (ContextCompat
                        .checkSelfPermission(activity,
                                "android.permission.POST_NOTIFICATIONS") ==
                        PackageManager.PERMISSION_GRANTED) {
                    DebugLog.debug("MainActivity",
                            "POST_NOTIFICATIONS permission already granted");
                } else {

                    // The stored flag defaults to false, so with no saved value the request below
                    // is made.
                    boolean hasRequestedBefore =
                            SharedPrefsHelper.getBoolean(activity, "post_notifications_requested",
                                    false);
                    if (hasRequestedBefore) {
                        DebugLog.debug("MainActivity",
                                "POST_NOTIFICATIONS permission already requested before");
                    } else {

                        DebugLog.debug("MainActivity", "Requesting POST_NOTIFICATIONS permission");
                        PermissionRequester.requestPermissions(activity,
                                new String[]{"android.permission.POST_NOTIFICATIONS"});

                    }
                }
                return Unit.INSTANCE;
        }
    }
}
