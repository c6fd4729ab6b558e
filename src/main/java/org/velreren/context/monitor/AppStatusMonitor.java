/*
 * Tracks whether the app is in the foreground by counting started activities per process and
 * summing those counts. Lifecycle callbacks queue ActivitySyncTask reports on the executor, and
 * each report ends in updateProcessActivity. That method compares the summed total before and
 * after the report. When the total leaves zero it dispatches a foreground event, and when it
 * returns to zero a background event. A screen-event receiver keeps screenState and homeKeyPressed
 * current. Those fields, plus lastScreenState, choose the reason string and suppress transitions
 * seen while the screen stays off or locked. Each event is sent as a package-limited broadcast and
 * to registered observers on the main thread.
 */
package org.velreren.context.monitor;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;
import app.contextexecutor.ContextExecutor;
import app.contextexecutor.ExecutorHolder;
import app.handler.MainHandler;
import app.receiver.ReceiverRegistrar;
import debug.DebugLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.context.QyContext;

public class AppStatusMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities in this process that are started but not yet stopped. It is raised in
     * onActivityStarted and lowered in onActivityStopped, and never goes below zero.
     */
    public volatile AtomicInteger activityCount = new AtomicInteger(0);

    public Context appContext;
    public String processName;

    /**
     * Starts true, so the app counts as in the background until the first foreground dispatch sets
     * it false.
     */
    public boolean inBackground = true;

    public SCREEN_STATE screenState;

    /**
     * Screen state captured at the end of the last dispatch, or at a suppressed transition.
     * Compared with screenState to pick the reason and to detect transitions while the screen
     * stays off.
     */
    public SCREEN_STATE lastScreenState;

    /**
     * Set by a home-key or fullscreen-gesture dialog-close broadcast. Cleared whenever an activity
     * starts or a report keeps the total above zero. So it only survives long enough to label the
     * next background event.
     */
    public boolean homeKeyPressed = false;

    public boolean isInBackground() {
        return this.inBackground;
    }

    public interface AppStatusObserver {
        /**
         *  app前后台切换事件
         *  @param reason: 原因，比如由home键切换
         */
        void onEnterForeground(String reason, String currentActivityName);

        void onEnterBackground(String reason);
    }

    /**
     * Holds the reason of a foreground transition seen by a CREATED report until a later RESUMED
     * report dispatches it.
     */
    public static final class PendingForeground {
        public String reason;
    }

    public PendingForeground pendingForeground = null;

    /**
     * Latest activity count reported by each process, keyed by process name. Each report replaces
     * that process's previous value.
     */
    public volatile ConcurrentHashMap<String, Integer> processActivityCounts
            = new ConcurrentHashMap<>();

    //监听器
    public final CopyOnWriteArrayList<AppStatusObserver> observers
            = new CopyOnWriteArrayList<>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class.
     */
    public static final class InstanceHolder {
        public static final AppStatusMonitor INSTANCE = new AppStatusMonitor();
    }

    public static AppStatusMonitor getInstance() {
        return AppStatusMonitor.InstanceHolder.INSTANCE;
    }

    /**
     * Must run before dispatch methods that use appContext. updateProcessActivity fills appContext
     * itself if this was never called.
     */
    public void startMonitor(Application app){
        this.appContext = app;
        this.processName = QyContext.getCurrentProcessName(app);
        /*
         * 统计进程内的Activity active数量用来判断前后台切换
         */
        ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
        // Lifecycle callbacks go through the executor provider when one exists; otherwise they are
        // registered on the Application directly.
        if (executor != null) {
            executor.registerCallbacks(app, this);
        } else {
            app.registerActivityLifecycleCallbacks(this);
        }

        // 增加系统事件监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        final ScreenEventReceiver receiver = new ScreenEventReceiver();
        // A SecurityException here is printed and ignored. Activity counting still works, but
        // screenState and homeKeyPressed then change only through updateProcessActivity.
        try {
            ReceiverRegistrar.registerReceiver(app, receiver, filter);
        } catch (SecurityException se) {
            se.printStackTrace();
        }

        DebugLog.debugFormat(TAG, "startMonitor for process: ", this.processName);
    }

    public final class ScreenEventReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, final Intent intent) {
            // Broadcasts arriving off the main thread are re-posted to the main handler. Only
            // main-thread delivery either handles the event or hands it to the executor.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (DebugLog.enabled) {
                    DebugLog.infoFormat(TAG, "handleScreenEventSync:", handleScreenEventSync, " ", intent.getAction());
                }
                if (handleScreenEventSync) {
                    handleSystemEvent(AppStatusMonitor.this, intent);
                } else {
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            handleSystemEvent(AppStatusMonitor.this, intent);
                        }
                    };

                    // When no executor is available the asynchronous path does nothing, and this
                    // event is not handled.
                    final ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
                    if (executor != null) {
                        executor.execute(task, "AppStatusMonitor-handleScreenEvent");
                    }
                }
            } else {
                // handle task on main thread
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }
        } /* fn onReceive */

    } /* class ScreenEventReceiver */

    /** Handle the broadcast received from system. */
    public static void handleSystemEvent(AppStatusMonitor monitor, final Intent intent) {
        // Only updates monitor fields and dispatches nothing. Actions other than the four filtered
        // ones are ignored.
        final String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            //Home键，如果按home键让App退到后台，这个广播也会响应多次，需处理
            final String reason = intent.getStringExtra("reason");
            // Other dialog-close reasons, or a missing reason extra, leave homeKeyPressed
            // unchanged.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_FS_GESTURE.equals(reason)) {
                DebugLog.info(TAG, "Home key is pressed");
                monitor.homeKeyPressed  = true;
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            DebugLog.info(TAG, "action screen off");
            monitor.screenState = getScreenState(monitor.appContext);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            DebugLog.info(TAG, "action screen on");
            monitor.screenState = getScreenState(monitor.appContext);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            DebugLog.info(TAG, "action user present");
            monitor.screenState = getScreenState(monitor.appContext);
        }
    } /* fn handleSystemEvent */

    /** Whether system (screen-on/off) events are handled synchronously. */
    public static boolean handleScreenEventSync = false;

    public enum SCREEN_STATE {
        SCREEN_OFF("screen off"),
        SCREEN_ON_LOCKED("screen on locked"),
        SCREEN_ON_UNLOCK("screen on unlocked");

        String desp;

        SCREEN_STATE(String desp) {
            this.desp = desp;
        }

        @Override
        public String toString() {
            return desp;
        }
    } /* enum SCREEN_STATE */

    /**
     * Non-interactive maps to SCREEN_OFF. Interactive maps to SCREEN_ON_LOCKED when the keyguard
     * restricts input, else SCREEN_ON_UNLOCK.
     */
    public static SCREEN_STATE getScreenState(Context context) {
        SCREEN_STATE ret;

        // Is it interactive?
        boolean interactive = true;
        // If PowerManager is unavailable or isInteractive throws, interactive stays true and the
        // result depends only on the keyguard.
        final PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            try {
                interactive = powerManager.isInteractive();
            } catch (RuntimeException re) {
                ExceptionUtils2.reportThrowable(re);
            }
        }

        if (!interactive) {
            ret = SCREEN_STATE.SCREEN_OFF;
        } else {
            // Is keyguard locked?
            final KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Without a KeyguardManager an interactive screen counts as unlocked.
            if (km != null) {
                final boolean locked = km.inKeyguardRestrictedInputMode();
                ret = locked ? SCREEN_STATE.SCREEN_ON_LOCKED : SCREEN_STATE.SCREEN_ON_UNLOCK;
            } else {
                ret = SCREEN_STATE.SCREEN_ON_UNLOCK;
            }
        }

        return ret;
    } /* fn getScreenState */

    private static final String SYSTEM_DIALOG_REASON_FS_GESTURE = "fs_gesture";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private static final String TAG = "AppStatusMonitor";
    public static final String KEY_REASON = "reason";
    public static final String UNKNOWN_REASON = "unknown reason";
    public static final String HOME_KEY_PRESSED = "home key pressed by user";
    public static final String SCREEN_OFF_LOCKED = "screen off, user lock the screen";
    public static final String SCREEN_ON_UNLOCKED = "screen on, user unlock the screen";
    public static final String ACTION_ENTER_FOREGROUND = "org.velreren.video.action.ENTER_FOREGROUND";
    public static final String ACTION_ENTER_BACKGROUND = "org.velreren.video.action.ENTER_BACKGROUND";

    /**
     * Null observers are ignored. The copy-on-write list lets observers be added while a dispatch
     * loop iterates.
     */
    public void registerAppStatusObserver(AppStatusObserver observer) {
        if (observer != null) {
            this.observers.add(observer);
        }
    }

    /**
     * Returns false for null or for an observer that was not registered.
     */
    public boolean unregisterAppStatusObserver(AppStatusObserver observer) {
        boolean result = false;
        if (observer != null) {
            result = this.observers.remove(observer);
        }

        return result;
    }

    //////////////////////////Activity’s life cycles callback////////////////////
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.debug(TAG, "activity onCreated(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLog.debug(TAG, "activity onActivityDestroyed(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DebugLog.debug(TAG, "activity onPaused(): " + activity.getClass().getName());
    }

    // 主进程每次resume都同步Activity信息，其他进程仅在计数不超过2时同步
    @Override
    public void onActivityResumed(Activity activity) {
        final int resumeCount = this.activityCount.get();
        if (QyContext.isMainProcess(activity)) {
            Runnable task = new ActivitySyncTask(this, activity, MONITOR_ACTIVITY_RESUMED);
            final ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
            if (executor != null) {
                executor.execute(task, "AppStatusMonitor-syncActivityInfo");
            }
        } else if (resumeCount <= 2) {
            Runnable task = new ActivitySyncTask(this, activity, MONITOR_ACTIVITY_RESUMED);
            final ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
            if (executor != null) {
                executor.execute(task, "AppStatusMonitor-syncActivityInfo");
            }
        }

        DebugLog.debug(TAG, "activity onResumed(): " + activity.getClass().getName() + ", resume count=" + resumeCount);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        DebugLog.debug(TAG, "activity onActivitySaveInstanceState(): " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        int c;
        // Both branches increment. Only the 0→1 start queues a CREATED report, which is what lets
        // updateProcessActivity see the process's total leave zero.
        if (this.activityCount.get() == 0) {
            c = this.activityCount.addAndGet(1);
            Runnable task = new ActivitySyncTask(this, activity, MONITOR_ACTIVITY_CREATED);
            final ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
            if (executor != null) {
                executor.execute(task, "AppStatusMonitor-syncActivityInfo");
            }
        } else {
            c = this.activityCount.addAndGet(1);
        }

        //清除home key事件标志
        this.homeKeyPressed = false;
        DebugLog.debug(TAG, "activity onStarted(): " + activity.getClass().getName() + ", count=" + c);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int c = this.activityCount.get();
        // Guards against extra stop callbacks so the count never goes negative.
        if (c == 0) {
            DebugLog.warn(TAG, "activity onStopped(): activity cnt already zero");
        } else {
            c = this.activityCount.decrementAndGet();
            // Only the 1→0 stop queues a STOPPED report. Intermediate stops change the local count
            // without reporting.
            if (c == 0) {
                Runnable task = new ActivitySyncTask(this, activity, MONITOR_ACTIVITY_STOPPED);
                final ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
                if (executor != null) {
                    executor.execute(task, "AppStatusMonitor-syncActivityInfo");
                }
            }
        }

        DebugLog.debug(TAG, "activity onStopped(): " + activity.getClass().getName() + ", count=" + c);
    }

    /**
     * Sums the latest counts of all reported processes. It returns 0 when nothing has been
     * reported.
     */
    public final int getTotalActivityCount() {
        int total = 0;
        for (Map.Entry<String, Integer> entry: this.processActivityCounts.entrySet()) {
            total += entry.getValue();
        }
        return total;
    }

    public final void dispatchEnterForeground(int activityFlag, final String reason, final String activityName) {

        // A CREATED report only records the reason, and a later RESUMED report performs the
        // dispatch. Any other flag, or RESUMED with nothing pending, returns without effect.
        if (activityFlag == MONITOR_ACTIVITY_CREATED) {
            this.pendingForeground = new PendingForeground();
            this.pendingForeground.reason = reason;
            return;
        } else if (this.pendingForeground == null || activityFlag != MONITOR_ACTIVITY_RESUMED) {
            DebugLog.verbose(TAG, "no pending result or not in resume");
            return;
        }

        this.inBackground = false;
        DebugLog.info(TAG, "dispatchEnterForeground reason=" + reason + ", homekey: " + this.homeKeyPressed + ", screen state: " + this.screenState + ", activityName: " + activityName);
        Intent intent = new Intent(ACTION_ENTER_FOREGROUND);
        intent.putExtra(KEY_REASON, reason);
        // setPackage confines the broadcast to receivers in this app's own package.
        intent.setPackage(appContext.getPackageName());

        try {
            appContext.sendBroadcast(intent);
        } catch (RuntimeException re) {
            re.printStackTrace();
        }

        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                for (AppStatusObserver observer : observers) {
                    if (observer != null) {
                        // Each observer's exception is reported and the loop continues, so one
                        // failing observer does not block the rest.
                        try {
                            observer.onEnterForeground(reason, activityName);
                        } catch (Exception e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }
                }
            }
        };

        // Observers always run on the main thread. Off it, the dispatch is posted to the front of
        // the main queue so it runs ahead of already queued messages.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dispatch.run();
        } else {
            mainHandler.postAtFrontOfQueue(dispatch);
        }
        // Cleared right after posting, possibly before observers run. A later RESUMED report
        // therefore cannot dispatch the same transition again.
        this.pendingForeground = null;
        this.lastScreenState = this.getScreenState(this.appContext);
    }

    //是否能在子线程调用？该方法进行了postAtFrontOfQueue异步到用户线程操作
    public final void dispatchEnterBackground(final String reason) {
        // Unlike the foreground path, there is no pending step here: the background state and
        // dispatch happen immediately.
        this.inBackground = true;

        DebugLog.info(TAG, "dispatchEnterBackground reason=" + reason + ", homekey: " + this.homeKeyPressed + ", screen state: " + this.screenState);
        Intent intent = new Intent(ACTION_ENTER_BACKGROUND);
        intent.putExtra(KEY_REASON, reason);
        intent.setPackage(appContext.getPackageName());
        try {
            appContext.sendBroadcast(intent);
        } catch (RuntimeException re) {
            re.printStackTrace();
        }

        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                for (AppStatusObserver observer : observers) {
                    if (observer != null) {
                        try {
                            observer.onEnterBackground(reason);
                        } catch (Exception e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }
                }
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dispatch.run();
        } else {
            mainHandler.postAtFrontOfQueue(dispatch);
        }
        this.lastScreenState = this.getScreenState(this.appContext);
    }

    /**
     * Synchronized so that the before/after totals and the counts map change together for each
     * report. In the main process both direct calls and provider-delivered reports arrive here.
     */
    public synchronized void updateProcessActivity(@NonNull Context context, ContentValues value) {
        final String processName = value.getAsString("process");
        // getAsInteger returns Integer, so a missing activity_cnt or activity_flag throws
        // NullPointerException on unboxing.
        final int activityCnt = value.getAsInteger("activity_cnt");
        final String activityName = value.getAsString("activity_name");
        final int activityFlag = value.getAsInteger("activity_flag");
        if (DebugLog.enabled) {
            DebugLog.verboseArgs(TAG, "updateProcessActivity called, context: ", context, " processName:", processName, " activityCnt:", activityCnt, " activityName:", activityName, " activityFlag:" + activityFlag);
        }
        // Only the totals across all processes decide transitions. Example: process A reports 0
        // while B still reports 1, so the total stays above zero and nothing is dispatched.
        final int oldActivityCount = this.getTotalActivityCount();
        this.processActivityCounts.put(processName, activityCnt);
        final int newActivityCount = this.getTotalActivityCount();

        if (this.appContext == null) {
            // 尚未调用startMonitor(Application)时，使用传入的context兜底
            Context applicationContext = context.getApplicationContext();
            this.appContext = applicationContext != null ? applicationContext: context;
        }
        this.screenState = this.getScreenState(this.appContext);
        String reason = UNKNOWN_REASON;

        // Worked example: totals 0→1 with a CREATED flag only stores the pending reason. If
        // lastScreenState was SCREEN_OFF and the screen is now unlocked, that reason is
        // SCREEN_ON_UNLOCKED.
        if (oldActivityCount == 0 && newActivityCount > oldActivityCount) { // 表明从非前台切到了前台
            this.homeKeyPressed = false;  // 重置标志位
            // 不管lastScreen是关闭还是锁定状态，当前是非锁定状态，则上报'解锁打开屏幕'
            if ((this.lastScreenState == SCREEN_STATE.SCREEN_OFF || this.lastScreenState == SCREEN_STATE.SCREEN_ON_LOCKED)
                    && this.screenState == SCREEN_STATE.SCREEN_ON_UNLOCK) {
                reason = SCREEN_ON_UNLOCKED;
            }

            boolean screenOnToOff = this.lastScreenState == SCREEN_STATE.SCREEN_OFF || this.lastScreenState == SCREEN_STATE.SCREEN_ON_LOCKED;
            boolean screenOffStatus = this.screenState == SCREEN_STATE.SCREEN_OFF || this.screenState == SCREEN_STATE.SCREEN_ON_LOCKED;
            // True when the screen was off or locked at the last dispatch and still is now.
            // Example: last SCREEN_ON_LOCKED and now SCREEN_OFF suppresses the event.
            boolean illegalTransition = screenOnToOff && screenOffStatus;
            if (!illegalTransition) {
                this.dispatchEnterForeground(activityFlag, reason, activityName);
            } else {
                // Drops any pending foreground so a later RESUMED report does not dispatch it.
                // Syncing lastScreenState means the next transition is judged from the current
                // screen state.
                this.pendingForeground = null;
                this.lastScreenState = this.screenState;
                DebugLog.warn(TAG, "always screen off, illegal state, do not dispatchEnterForeground");
            }
        } else if (newActivityCount == 0 && newActivityCount < oldActivityCount) { // 从前台切到了非前台
            // Home key takes priority over the screen reason. Neither case leaves UNKNOWN_REASON.
            if (this.homeKeyPressed) {
                reason = HOME_KEY_PRESSED;
            } else if (this.lastScreenState == SCREEN_STATE.SCREEN_ON_UNLOCK
                    && (this.screenState == SCREEN_STATE.SCREEN_OFF ||
                    this.screenState == SCREEN_STATE.SCREEN_ON_LOCKED)) {
                reason = SCREEN_OFF_LOCKED;
            }

            boolean screenOnToOff = (this.lastScreenState == SCREEN_STATE.SCREEN_OFF || this.lastScreenState == SCREEN_STATE.SCREEN_ON_LOCKED);
            boolean screenOffStatus = (this.screenState == SCREEN_STATE.SCREEN_OFF || this.screenState == SCREEN_STATE.SCREEN_ON_LOCKED);
            boolean illegalTransition = screenOnToOff && screenOffStatus;
            if (!illegalTransition) {
                this.dispatchEnterBackground(reason);
            } else {
                this.lastScreenState = this.screenState;
                DebugLog.warn(TAG, "always screen off, illegal state, do not dispatchEnterBackground");
            }
        } else if (newActivityCount > 0) {
            //异步流程
            if (this.pendingForeground != null && activityFlag == MONITOR_ACTIVITY_RESUMED
                    && this.screenState == SCREEN_STATE.SCREEN_ON_UNLOCK) {
                // Second half of the two-step foreground. Example: a CREATED report took the total
                // 0→1 and stored the reason, and the RESUMED report keeps it at 1 and arrives
                // here. It dispatches only while the screen is unlocked; otherwise the reason
                // stays pending.
                this.dispatchEnterForeground(activityFlag, this.pendingForeground.reason, activityName);
            }

            //清除home key事件标志
            this.homeKeyPressed = false;
        }
    }

    //Activity状态监听标志,可根据需要进行扩展
    private static final int MONITOR_ACTIVITY_CREATED = 1;
    /**
     * Values sent as activity_flag. MONITOR_ACTIVITY_STOPPED matches no dispatch condition, so
     * stop reports act only through the count change.
     */
    private static final int MONITOR_ACTIVITY_RESUMED = 2;
    private static final int MONITOR_ACTIVITY_STOPPED = 4;
}
