/*
 * Turns activity start and stop callbacks into one lifecycle for the whole app. Once the tracker
 * is registered as Application activity callbacks, it counts started activities and drives
 * lifecycleRegistry to ON_START on the first start and to ON_STOP when the count falls back to
 * zero. Observers added through getLifecycle() therefore see foreground and background changes
 * rather than per-activity ones. AuthCookieObserver is one such observer: on each return to the
 * foreground it re-checks the login state at most once per configured interval, and it renews the
 * app key when the saved config time is more than an hour old.
 */
package passport.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.auth.AuthChecker;
import app.common.Logger2;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public final class AppLifecycleOwner implements LifecycleOwner {
    /**
     * The lifecycle only moves once this tracker has been passed to
     * Application.registerActivityLifecycleCallbacks by the caller.
     */
    public final ActivityLifecycleTracker activityCallbacks = new ActivityLifecycleTracker();
    /**
     * Starts in INITIALIZED and is fed only by the tracker below, so once activities come and go
     * it alternates between STARTED and CREATED.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override // androidx.lifecycle.LifecycleOwner
    @NonNull
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    // Moves the lifecycle to ON_START when the first activity starts and to ON_STOP when the last one stops
    public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Number of activities between onStart and onStop across the app; it can go below zero if
         * a stop arrives without a matching start.
         */
        public int startedActivities = 0;
        /**
         * Keeps ON_START or ON_STOP from being sent twice in a row.
         */
        public boolean started = false;

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityDestroyed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityPaused(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityResumed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStarted(Activity activity) {
            int i = this.startedActivities;
            // A count left negative by unmatched stops is reset first, so the next start still
            // counts as the first one.
            if (i < 0) {
                this.startedActivities = 0;
            }
            int i2 = this.startedActivities + 1;
            this.startedActivities = i2;
            // Example: with one activity already started, the count goes from 1 to 2 and started
            // is true, so no second ON_START is sent.
            if (i2 < 1 || this.started) {
                return;
            }
            AppLifecycleOwner.this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            this.started = true;
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStopped(Activity activity) {
            int i = this.startedActivities - 1;
            this.startedActivities = i;
            // Example: with two started activities, the first stop leaves 1 and returns; the
            // second leaves 0 and sends ON_STOP.
            if (i > 0 || !this.started) {
                return;
            }
            AppLifecycleOwner.this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            this.started = false;
        }
    }

    public static abstract class AuthCookieObserver implements LifecycleEventObserver {
        @Override // androidx.lifecycle.LifecycleEventObserver
        public final void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
            // The check runs only on the move to the foreground; ON_STOP is just logged.
            if (event == Lifecycle.Event.ON_START) {
                Logger2.log("AuthChecker-->", "onBackToFont");
                // The check is skipped until AuthChecker reports that its first initialisation has
                // ended.
                if (!AuthChecker.isFirstInitEnd()) {
                    Logger2.log("AuthChecker-->", "isFirstInitEnd not end ,so return");
                    return;
                }
                long longConfig = ScrollBridgeUtil.getLongConfig(0L, "PSDK_LAST_CHECK_AUTHCOOKIE_TIME", "com.iqiyi.passportsdk.SharedPreferences");
                long currentTimeMillis = System.currentTimeMillis();
                int intConfig = ScrollBridgeUtil.getIntConfig(0, "PSDK_IOS_SWITCH_DURATION", "default_sharePreference");
                // Elapsed milliseconds since the last stored check. A negative value means the
                // clock went back, which also forces a check. Example: a 30-minute setting allows
                // 1,800,000 ms, so a gap of 2,000,000 ms triggers a refresh.
                long j = currentTimeMillis - longConfig;
                // Check again only when the last check is older than the configured number of minutes
                if (j < 0 || j > intConfig * 60 * 1000L) {
                    // The time is stored before the refresh starts, so a quick second return to
                    // the foreground is throttled even while the refresh is still running.
                    ScrollBridgeUtil.putLongConfig(currentTimeMillis, "PSDK_LAST_CHECK_AUTHCOOKIE_TIME", "com.iqiyi.passportsdk.SharedPreferences");
                    AuthChecker.refreshSelfInfo(false);
                    // 3600000 ms is one hour: the app key is renewed only when the stored config
                    // time is older than that.
                    if (System.currentTimeMillis() - ScrollBridgeUtil.getLongConfig(0L, "passport_get_config_time", "com.iqiyi.passportsdk.SharedPreferences") > 3600000) {
                        AuthChecker.renewMobileLoginAppKey();
                        return;
                    }
                    return;
                }
                Logger2.log("AuthChecker-->", "onBackToFont within time limit " + intConfig);
                return;
            }
            if (event == Lifecycle.Event.ON_STOP) {
                Logger2.log("AuthChecker-->", "onFontToBack");
            }
        }
    }
}
