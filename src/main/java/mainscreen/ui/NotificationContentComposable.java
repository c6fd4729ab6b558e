/*
 * Composable that hosts in-app notifications for the activity, running InAppNotificationHost only
 * when the composer does not skip the group and bracketing it with trace events while tracing is
 * active.
 */
package mainscreen.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.iqiyi.nadouai.MainActivity;
import com.iqiyi.nadouai.notification.InAppNotifications;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationContentComposable implements Function2 {
    public final MainActivity activity;

    public NotificationContentComposable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object composer, Object intRef) {
        Composer composer2 = (Composer) composer;
        int changed = (Integer) intRef;
        // Low two bits equal to 2 permit skipping, and a skipped group keeps its previous output
        // through skipToGroupEnd.
        if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1655244796, changed, -1,
                        "com.iqiyi.nadouai.MainActivity.initView.<anonymous>.<anonymous> (MainActivity.kt:752)");
            }
            InAppNotifications.InAppNotificationHost(this.activity, composer2, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
