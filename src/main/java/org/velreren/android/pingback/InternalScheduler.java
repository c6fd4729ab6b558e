/*
 * Decides when queued pingbacks are read back from their SQLite or MMKV store and handed to the
 * sender, and what happens to them after a send reports back. The constructor ties each scheduler
 * to the single PingbackEngine, so every scheduler shares its two stores, its monitor manager and
 * its schedule manager. Each call to schedule() runs one executor task, which pulls a batch from
 * the store that matches the trigger code, updates or deletes the stored rows, and then either
 * sends what is left through sendCallback or resets an alarm or stores the new pingback.
 * SendCallback drops pingbacks that are too old or out of retries, writes retries back to their
 * store and moves the alarm forward. checkLaunchPingback follows one launch pingback per
 * scheduler, and it can zero the two sweep timestamps that performDbSweepingDelivery uses for
 * throttling.
 */
package org.velreren.android.pingback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.velreren.android.pingback.config.PingbackConfiguration;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.velreren.android.pingback.utils.PingbackDbUtils;
import org.velreren.android.pingback.utils.PingbackHelper;
import org.velreren.net.exception.HttpException;

import pingback.executor.PingbackExecutorUtil;
import pingback.executor.PingbackTask;
import app.license.LicenseChecker;
import pingback.log.PingbackLog;
import pingback.storage2.MmkvInitState;
import pingback.storage2.MmkvLibLoader;
import pingback.storage2.MmkvPingbackDataSource;
import jalrevik.PingbackCacheEntry;
import jalrevik.PingbackLogHolder;
import jalrevik.PingbackMonitorManager;
import pingback.params2.AppContextHolder;
import app.pingback.qos.QosMonitor;
import pingback.sender.NetworkCallback;
import pingback.sender.PingbackSenderFactory;
import pingback.storage.PingbackStorage;
import pingback.storage.SqliteStore;
import pingback2.PingbackNetworkUtils;
import pingback2.ProcessChecker;

public final class InternalScheduler {
    private static final String TAG = "JalreVik.InternalScheduler";

    public static volatile InternalScheduler instance;
    /**
     * String forms of the launch pingback. Once either one is non-null, checkLaunchPingback
     * returns at once for the rest of this scheduler's life.
     */
    public String launchPingbackCurrent;
    public String launchPingbackPending;
    /**
     * Wall-clock milliseconds of the last SQLite and MMKV sweeps. The starting value of 0 makes
     * the first performDbSweepingDelivery call sweep right away, because now minus 0 is larger
     * than any sweep interval.
     */
    public long mLastDbSweepTimestamp = 0L;
    public long mLastMmkvSweepTimestamp = 0L;
    /**
     * Makes the UpdateDataSourceTask in SendCallback run only once per scheduler, on the first
     * callback that has a non-empty list.
     */
    public boolean launchPingbackChecked = false;
    public final PingbackEngine engine;
    /**
     * Can be null after construction when MMKV failed to initialize. Later code then creates an
     * MmkvPingbackDataSource here on demand before using it.
     */
    public PingbackStorage mmkvStore;
    public PingbackStorage sqliteStore;
    public final PingbackMonitorManager monitorManager;
    public final ScheduleManager alarmScheduler;
    public final HashSet<PingbackCacheEntry> filteredPingbackCache;

    /**
     * Gets or creates the shared engine and fills in its stores if no earlier scheduler did. It
     * then copies the stores, the monitor manager and the schedule manager into fields, so all
     * schedulers act on the same objects.
     */
    public InternalScheduler(Context context) {
        // Double-checked locking on PingbackEngine.class, so two threads that build schedulers at
        // the same time still end up with one engine.
        if (PingbackEngine.instance == null) {
            synchronized (PingbackEngine.class) {
                if (PingbackEngine.instance == null) {
                    PingbackEngine.instance = new PingbackEngine();
                }
            }
        }
        this.engine = PingbackEngine.instance;
        // The stores are created once and shared. Publishing them to the engine lets later
        // schedulers reuse them instead of opening new ones.
        SqliteStore sqlite = this.engine.sqliteStore;
        if (sqlite == null) {
            sqlite = new SqliteStore(context);
            this.engine.sqliteStore = sqlite;
        }
        MmkvPingbackDataSource mmkv = this.engine.mmkvStore;
        if (mmkv == null) {
            // MMKV is set up under the app's files directory in an "mmkv" subfolder, with a custom
            // library loader. The try block catches any Throwable, including a failure to load the
            // native library, so construction goes on even if MMKV is unusable.
            MmkvLibLoader libLoader = new MmkvLibLoader(context);
            try {
                MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", libLoader);
            } catch (Throwable e) {
                // The error flag set here is what the check below reads. When it is set, the local
                // mmkv stays null.
                MmkvInitState.mmkvInitError = true;
                PingbackLog.error("JalreVik.MmkvInit", "initOnlyMmkv error:" + e.getMessage());
            }
            // The data source is published to the engine even when initialization failed. This is
            // why the engine-null check above runs MMKV.initialize at most once per engine.
            MmkvPingbackDataSource dataSource = new MmkvPingbackDataSource();
            this.mmkvStore = dataSource;
            this.engine.mmkvStore = dataSource;
            // The MMKV store is only used when MMKV is available
            if (!MmkvInitState.isMmkvInitError()) {
                mmkv = this.engine.mmkvStore;
            }
        }
        // This overwrites the assignment made a few lines up. After an init failure the field is
        // null here, and the store methods recreate it lazily.
        this.mmkvStore = mmkv;
        this.sqliteStore = sqlite;
        PingbackEngine pingbackEngine = this.engine;
        // The monitor and the schedule manager are taken from the engine rather than built here,
        // so alarms and monitoring are shared by every scheduler.
        this.monitorManager = pingbackEngine.monitorManager;
        this.alarmScheduler = pingbackEngine.scheduleManager;
        this.filteredPingbackCache = new HashSet<>();
    }

    /**
     * Looks in a sent or failed batch for the first "startupexit_pbcldctr" pingback whose "t"
     * param is "3" and records it as current or pending. If it was created today and did not
     * succeed, it is either resent once right away (when there is a network) or both sweep
     * timestamps are zeroed. The only caller shown is SendCallback, which passes false, so from
     * there current is set back to null and only pending is recorded.
     */
    public static void checkLaunchPingback(InternalScheduler scheduler, boolean sendCallbackSuccess, List<Pingback> pingbacks) {
        if (PingbackLog.isEnabled()) {
            PingbackLog.info(TAG, "checkLaunchPingback sendCallbackSuccess:", Boolean.valueOf(sendCallbackSuccess), " size:", Integer.valueOf(pingbacks.size()));
        }
        // Only the first matching call does anything. Once either field holds a value, every later
        // call just logs and returns.
        if (scheduler.launchPingbackCurrent == null && scheduler.launchPingbackPending == null) {
            Context context = AppContextHolder.context;
            if (context == null) {
                if (PingbackLog.isEnabled()) {
                    PingbackLog.warn(TAG, "checkLaunchPingback context Null");
                    return;
                }
                return;
            }
            // Launch tracking applies only in the main process. Other processes return without
            // touching either field.
            if (!ProcessChecker.isMainProcessCheck(context)) {
                if (PingbackLog.isEnabled()) {
                    PingbackLog.warn(TAG, "checkLaunchPingback Not Main Process.");
                    return;
                }
                return;
            }
            // With no logSink the license check is skipped. When a sink is set,
            // LicenseChecker.isLicensed() must be true for the method to go on.
            if (PingbackLogHolder.logSink != null && !LicenseChecker.isLicensed()) {
                if (PingbackLog.isEnabled()) {
                    PingbackLog.warn(TAG, "checkLaunchPingback Not Privacy Granted");
                    return;
                }
                return;
            }
            Pingback appLaunchPingback = null;
            Iterator<Pingback> it = pingbacks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Pingback pb = it.next();
                // The loop stops at the first match, so if a batch holds several launch pingbacks,
                // only the earliest in list order is tracked.
                if ("startupexit_pbcldctr".equals(pb.getName()) && "3".equals(pb.getParams().get("t"))) {
                    appLaunchPingback = pb;
                    break;
                }
            }
            int result = -1;
            if (appLaunchPingback != null) {
                boolean isToday = DateUtils.isToday(appLaunchPingback.getCreateAt());
                // Current holds a value only when the pingback is from today and the send
                // succeeded. In every other case it becomes null.
                scheduler.launchPingbackCurrent = (isToday && sendCallbackSuccess) ? appLaunchPingback.toString() : null;
                // Result 1 means nothing more is needed: the pingback is old, or it already
                // succeeded. Otherwise a failed launch pingback from today is marked pending and
                // retried once.
                if (!isToday || sendCallbackSuccess || scheduler.launchPingbackPending != null) {
                    result = 1;
                } else {
                    scheduler.launchPingbackPending = appLaunchPingback.toString();
                    if (PingbackNetworkUtils.isNetworkAvailable(context)) {
                        if (PingbackLog.isEnabled()) {
                            PingbackLog.info(TAG, "checkLaunchPingback reSend:", Thread.currentThread(), " ", appLaunchPingback);
                        }
                        // The resend passes a null callback, so its result never comes back
                        // through SendCallback or this method.
                        PingbackSenderFactory.dispatch(Collections.singletonList(appLaunchPingback), null);
                        result = 2;
                    } else {
                        // With no network, zeroing both timestamps plus the configuration's
                        // lastSweepTimestamp makes the next performDbSweepingDelivery sweep both
                        // stores at once instead of waiting a full interval.
                        scheduler.mLastDbSweepTimestamp = 0L;
                        scheduler.mLastMmkvSweepTimestamp = 0L;
                        PingbackConfiguration.lastSweepTimestamp = 0L;
                        result = 3;
                    }
                }
            }
            if (PingbackLog.isEnabled()) {
                // Logs "find <uuid> Current" or "Pending" only when a launch pingback was found
                // and a field was set. Result -1 means no match was found.
                PingbackLog.info(TAG, "checkLaunchPingback appLaunchPingback:", appLaunchPingback != null && (scheduler.launchPingbackCurrent != null || scheduler.launchPingbackPending != null) ? "find " + appLaunchPingback.getUuidValue() + (scheduler.launchPingbackCurrent != null ? " Current" : " Pending") : "null", " result[1-current_Success, 2-pending_NetAvailable, 3-pending_NetNotConnect]:", Integer.valueOf(result), " sendCallbackSuccess:", Boolean.valueOf(sendCallbackSuccess));
            }
        }
    }

    /**
     * Used for trigger codes 5, 6 and 7 to prepare a batch that came from the MMKV store. Each
     * guarantee pingback is written back as state 1 before sending. Non-guarantee pingbacks that
     * came from the database are deleted from MMKV so they are sent only once. pendingResult is
     * changed in place, and whatever is left in it is what gets sent.
     */
    public final void handlePendingResultByMmkv(int from, @NonNull List<Pingback> pendingResult) {
        if (PingbackLog.isEnabled()) {
            PingbackLog.info(TAG, "from=" + ClickAction.nameOf(from) + " handlePendingResultByMmkv, uuids:", PingbackHelper.getPingbackUuids(pendingResult), " stack:", Log.getStackTraceString(new Exception()));
        }
        ArrayList<Pingback> updateIdPingbackList = new ArrayList<>();
        List<Pingback> removePingbacks = new ArrayList<>();
        for (Pingback pb : pendingResult) {
            if (pb.isGuarantee()) {
                // A guarantee pingback that is already in state 1 is being sent again, so its
                // retry count goes up before the state is set again.
                if (pb.getState() == 1) {
                    pb.updateRetryTimes();
                }
                pb.setState(1);
                if (this.mmkvStore == null) {
                    this.mmkvStore = new MmkvPingbackDataSource();
                }
                // insertAndGetId writes the pingback, or updates it if it is already stored. A
                // positive row id counts as success.
                long rowId = this.mmkvStore.insertAndGetId(pb);
                // If a stored pingback could not be rewritten, it is taken out of this batch and
                // stays in the store as it was. A new pingback that fails to insert is still sent.
                if (rowId <= 0) {
                    PingbackLog.error(TAG, "handlePendingResultByMmkv 更新失败");
                    if (pb.isFromDb()) {
                        removePingbacks.add(pb);
                    }
                } else if (!pb.isFromDb()) {
                    pb.setId(rowId);
                }
            } else if (pb.isFromDb()) {
                updateIdPingbackList.add(pb);
            }
        }
        if (!updateIdPingbackList.isEmpty()) {
            int workingStoreSize = this.mmkvStore.deleteAll(updateIdPingbackList);
            // If the delete count differs from the list size, every pingback in that list is
            // removed from the batch, even the ones that were deleted. For example, 3 listed and 2
            // deleted means all 3 are held back.
            if (workingStoreSize != updateIdPingbackList.size()) {
                pendingResult.removeAll(updateIdPingbackList);
            }
        }
        if (!removePingbacks.isEmpty()) {
            pendingResult.removeAll(removePingbacks);
        }
    }

    /**
     * Does nothing without a network. Each store is swept at most once per
     * PingbackConfiguration.getDbSweepDeliverInterval(from) milliseconds, and each has its own
     * timestamp.
     */
    public final void performDbSweepingDelivery(String from) {
        // Both stores share one interval but keep separate timestamps, so one can be swept while
        // the other is still inside its window. For example, with a 300000 ms interval and the
        // last SQLite sweep 200000 ms ago, only the MMKV check can fire.
        if (PingbackNetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            long checkInterval = System.currentTimeMillis() - this.mLastDbSweepTimestamp;
            long clearanceInterval = PingbackConfiguration.getDbSweepDeliverInterval(from);
            ScheduleManager scheduleManager = this.alarmScheduler;
            if (checkInterval >= clearanceInterval) {
                if (PingbackLog.isEnabled()) {
                    PingbackLog.info(TAG, "performDbSweepingDelivery Db Sweeping, mLastDbSweepTimestamp:", this.mLastDbSweepTimestamp, " stack:", Log.getStackTraceString(new Exception()));
                }
                // The timestamp is updated before the work starts, so even a sweep that finds
                // nothing or fails blocks another one until the interval has passed.
                this.mLastDbSweepTimestamp = System.currentTimeMillis();
                if (this.sqliteStore == null || this.sqliteStore.countPending() <= 0) {
                    PingbackLog.debug(TAG, "Sqlite常规清理:无需清理");
                    PingbackLog.debug(TAG, "scheduleDbSweepingDelivery - Next");
                    Handler handler = scheduleManager.handler;
                    // Removing message 2 before posting it again keeps at most one delayed SQLite
                    // sweep in the schedule manager's handler queue. Message 3 below does the same
                    // for MMKV.
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, PingbackConfiguration.getDbSweepDeliverInterval(from));
                } else {
                    PingbackLog.debug(TAG, "Perform a DB sweeping delivery.");
                    // SqliteCleanTask runs on the executor and gets this scheduler, so the actual
                    // reading and sending happens off the calling thread.
                    PingbackExecutorUtil.executeWithPriority(new SqliteCleanTask(this, this.sqliteStore, from), false);
                }
            }
            long checkMmkvInterval = System.currentTimeMillis() - this.mLastMmkvSweepTimestamp;
            if (checkMmkvInterval >= PingbackConfiguration.getDbSweepDeliverInterval(from)) {
                if (PingbackLog.isEnabled()) {
                    PingbackLog.info(TAG, "performDbSweepingDelivery MMKV Sweeping, mLastMmkvSweepTimestamp:", this.mLastMmkvSweepTimestamp, " stack:", Log.getStackTraceString(new Exception()));
                }
                this.mLastMmkvSweepTimestamp = System.currentTimeMillis();
                // When the MMKV store is missing or has nothing pending, a sweep is scheduled for
                // later instead of run. The return is the end of the method either way.
                if (this.mmkvStore == null || this.mmkvStore.countPending() <= 0) {
                    PingbackLog.debug(TAG, "MMKV常规清理:无需清理");
                    PingbackLog.debug(TAG, "scheduleDbSweepingDelivery - Next[mmkv]");
                    Handler handler = scheduleManager.handler;
                    handler.removeMessages(3);
                    handler.sendEmptyMessageDelayed(3, PingbackConfiguration.getDbSweepDeliverInterval(from));
                    return;
                }
                PingbackLog.debug(TAG, "Perform a DB sweeping delivery[mmkv].");
                PingbackExecutorUtil.executeWithPriority(new MmkvCleanTask(this, this.mmkvStore, from), false);
            }
        }
    }

    /**
     * from picks which store and which query supply the batch: 0 and 6 look up by target time
     * (SQLite and MMKV), 1 and 7 are startup re-delivery, 3 is a newly added pingback, and 4 and 5
     * are sweeps. pingback is used by case 3 and for the priority flag, and may be null for the
     * others. timeMillis is the target time or the query cutoff.
     */
    public final void schedule(int from, @Nullable Pingback pingback, long timeMillis) {
        if (PingbackLog.isEnabled()) {
            PingbackLog.info(TAG, "schedule::" + ("from=" + ClickAction.nameOf(from) + " pingback=" + pingback + " targetTime=" + timeMillis + " stack=" + Log.getStackTraceString(new Exception())));
        }
        // All of the work runs inside one PingbackTask on the executor. The task is high priority
        // only when a non-null pingback asks for it.
        PingbackExecutorUtil.executeWithPriority(new PingbackTask(pingback) {
            @Override
            public void run() {
                // sendCallback is read once up front, so every send inside this task reports to
                // this scheduler's SendCallback.
                NetworkCallback res = InternalScheduler.this.sendCallback;
                // onRetry is given the trigger code as its second argument here. SendCallback
                // passes a retry count in the same position.
                InternalScheduler.this.monitorManager.onRetry(pingback, from);
                List<Pingback> pendingResult = null;
                switch (from) {
                    case 0:
                        long targetTime = timeMillis <= 0 ? System.currentTimeMillis() : timeMillis;
                        // A timeMillis of 0 or less means now. The cutoff passed to the query is
                        // the target plus 60000 ms, so a target of 1000000 queries with 1060000.
                        pendingResult = InternalScheduler.this.sqliteStore.queryByTimestamp(60000 + targetTime);
                        if (PingbackLog.isEnabled()) {
                            PingbackLog.info(TAG, "preparePingbacks_DELAY_TIME_UP:");
                            break;
                        }
                        break;
                    case 1:
                        PingbackLog.debug(TAG, "启动补投开始:Sqlite");
                        // A non-zero stock count schedules a QosMonitor auto dump and posts
                        // message 5 with the count as arg1. An empty store sends nothing to
                        // QosMonitor.
                        int sqlSize = InternalScheduler.this.sqliteStore.count();
                        if (sqlSize > 0) {
                            QosMonitor.getInstance().scheduleAutoDump();
                            QosMonitor.handler.sendMessage(QosMonitor.handler.obtainMessage(5, sqlSize, -1));
                        }
                        // Startup loads are capped by getClientStartMaxDbLoad(), with the current
                        // time as the time argument.
                        pendingResult = InternalScheduler.this.sqliteStore.queryByStateAndTime(PingbackConfiguration.getClientStartMaxDbLoad(), System.currentTimeMillis());
                        PingbackLog.debug(TAG, "启动补投：Sqlite库存总数为：" + sqlSize);
                        if (PingbackLog.isEnabled()) {
                            if (pendingResult != null && !pendingResult.isEmpty()) {
                                PingbackLog.debug(TAG, "启动补投：sqlite此次投递数为：" + pendingResult.size());
                                break;
                            } else {
                                PingbackLog.debug(TAG, "启动补投：sqlite此次无投递");
                                break;
                            }
                        }
                        break;
                    case 3:
                        // A null pingback or one with an empty URL skips batching entirely.
                        // pendingResult stays null and the method ends with nothing stored.
                        if (pingback == null || TextUtils.isEmpty(pingback.getUrl())) {
                            PingbackLog.debug(TAG, "Pingback with empty url: ", pingback);
                        } else {
                            int timingPolicy = pingback.getTimingPolicy();
                            if (PingbackLog.isEnabled()) {
                                PingbackLog.info(TAG, "preparePingbacks_ADD:" + timingPolicy);
                            }
                            boolean canFetchPingbacks = false;
                            switch (timingPolicy) {
                                case 0:
                                    // A policy-0 batch is sent once the store holds getMaxDbLoad() - 1
                                    // instant pingbacks. Together with the new one, that makes
                                    // getMaxDbLoad(). For example, with getMaxDbLoad() = 10, 9 stored plus this
                                    // one makes 10.
                                    int instantCount = PingbackConfiguration.getMaxDbLoad() - 1;
                                    if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                                        if (InternalScheduler.this.mmkvStore == null) {
                                            InternalScheduler.this.mmkvStore = new MmkvPingbackDataSource();
                                        }
                                        // The value returned by deleteByType for this timing
                                        // policy is compared against the threshold. The store it
                                        // uses is chosen per pingback by isHandlePingbackByMmkv.
                                        int instantSize = InternalScheduler.this.mmkvStore.deleteByType(timingPolicy);
                                        if (instantSize >= instantCount) {
                                            // The page is capped at instantCount, so the batch
                                            // plus the new pingback never goes over
                                            // getMaxDbLoad(). The time argument is the pingback's
                                            // delay added to now.
                                            pendingResult = InternalScheduler.this.mmkvStore.queryPage(0, instantCount, pingback.getDelayTimeMillis() + System.currentTimeMillis());
                                            canFetchPingbacks = true;
                                        }
                                    } else {
                                        int instantSize2 = InternalScheduler.this.sqliteStore.deleteByType(timingPolicy);
                                        if (instantSize2 >= instantCount) {
                                            pendingResult = InternalScheduler.this.sqliteStore.queryPage(0, instantCount, pingback.getDelayTimeMillis() + System.currentTimeMillis());
                                            canFetchPingbacks = true;
                                        }
                                    }
                                    break;
                                case 1:
                                    int maxSize = PingbackConfiguration.maxAccumulateCount - 1;
                                    if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                                        // With no MMKV store, policy 1 leaves pendingResult null.
                                        // Because canFetchPingbacks is still set, the new pingback
                                        // is then sent alone.
                                        if (InternalScheduler.this.mmkvStore != null) {
                                            pendingResult = InternalScheduler.this.mmkvStore.queryPage(1, maxSize, System.currentTimeMillis());
                                        }
                                    } else {
                                        pendingResult = InternalScheduler.this.sqliteStore.queryPage(1, maxSize, System.currentTimeMillis());
                                    }
                                    // Policy 1 always sends now: the new pingback goes out
                                    // together with up to maxAccumulateCount - 1 stored policy-1
                                    // pingbacks.
                                    canFetchPingbacks = true;
                                    break;
                                case 2:
                                    int batchThreshold = PingbackConfiguration.maxAccumulateCount - 1;
                                    if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                                        // Policy 2 uses maxAccumulateCount - 1 as its threshold
                                        // and then reads with queryLimited by type, where policy 0
                                        // pages with a time argument.
                                        int batchSize = InternalScheduler.this.mmkvStore.deleteByType(timingPolicy);
                                        if (batchSize >= batchThreshold) {
                                            pendingResult = InternalScheduler.this.mmkvStore.queryLimited(timingPolicy, batchThreshold);
                                            canFetchPingbacks = true;
                                        }
                                    } else {
                                        int batchSize2 = InternalScheduler.this.sqliteStore.deleteByType(timingPolicy);
                                        if (batchSize2 >= batchThreshold) {
                                            pendingResult = InternalScheduler.this.sqliteStore.queryLimited(timingPolicy, batchThreshold);
                                            canFetchPingbacks = true;
                                        }
                                    }
                                    break;
                            }
                            // The new pingback joins the batch only when a batch is sent.
                            // Otherwise it falls through to the storing branch after the switch.
                            if (canFetchPingbacks) {
                                if (pendingResult == null) {
                                    pendingResult = new LinkedList<>();
                                }
                                pendingResult.add(pingback);
                            }
                        }
                        if (pendingResult != null) {
                            try {
                                if (!pendingResult.isEmpty()) {
                                    // The filter loop walks a copy so that removing items from
                                    // pendingResult during the loop does not disturb the
                                    // iteration.
                                    ArrayList<Pingback> temPen = new ArrayList<>(pendingResult);
                                    for (Pingback pb : temPen) {
                                        if (PingbackUtils.isFilteredOut(pb)) {
                                            pendingResult.remove(pb);
                                        }
                                    }
                                    break;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                        break;
                    case 4:
                        // Sweep queries pass -1 as the first argument, where the add path passes a
                        // timing policy of 0 or 1, and they are capped by getMaxDbLoad() with
                        // timeMillis as the cutoff.
                        pendingResult = InternalScheduler.this.sqliteStore.queryPage(-1, PingbackConfiguration.getMaxDbLoad(), timeMillis);
                        if (PingbackLog.isEnabled()) {
                            PingbackLog.debug(TAG, "Sqlite常规清理（success之后）");
                            if (pendingResult != null && !pendingResult.isEmpty()) {
                                PingbackLog.debug(TAG, "Sqlite常规清理:投递的Pingback数：" + pendingResult.size());
                                break;
                            } else {
                                PingbackLog.debug(TAG, "Sqlite常规清理:没有要投递的pingback");
                                break;
                            }
                        }
                        break;
                    case 5:
                        if (InternalScheduler.this.mmkvStore == null) {
                            InternalScheduler.this.mmkvStore = new MmkvPingbackDataSource();
                        }
                        pendingResult = InternalScheduler.this.mmkvStore.queryPage(-1, PingbackConfiguration.getMaxDbLoad(), timeMillis);
                        if (PingbackLog.isEnabled()) {
                            PingbackLog.debug(TAG, "MMKV常规清理（success之后）");
                            if (pendingResult != null && !pendingResult.isEmpty()) {
                                PingbackLog.debug(TAG, "MMKV常规清理:投递的Pingback数：" + pendingResult.size());
                                break;
                            } else {
                                PingbackLog.debug(TAG, "MMKV常规清理:没有要投递的pingback");
                                break;
                            }
                        }
                        break;
                    case 6:
                        long targetTime2 = timeMillis <= 0 ? System.currentTimeMillis() : timeMillis;
                        if (InternalScheduler.this.mmkvStore == null) {
                            InternalScheduler.this.mmkvStore = new MmkvPingbackDataSource();
                        }
                        // MMKV counterpart of case 0, with the same rule of now for non-positive
                        // targets and the same 60000 ms added to the cutoff.
                        pendingResult = InternalScheduler.this.mmkvStore.queryByTimestamp(targetTime2 + 60000);
                        break;
                    case 7:
                        PingbackLog.debug(TAG, "启动补投开始:MMKV");
                        if (InternalScheduler.this.mmkvStore == null) {
                            InternalScheduler.this.mmkvStore = new MmkvPingbackDataSource();
                        }
                        // MMKV counterpart of case 1, with the same QosMonitor report and the same
                        // startup cap.
                        int mmkvSize = InternalScheduler.this.mmkvStore.count();
                        if (mmkvSize > 0) {
                            QosMonitor.getInstance().scheduleAutoDump();
                            QosMonitor.handler.sendMessage(QosMonitor.handler.obtainMessage(5, mmkvSize, -1));
                        }
                        PingbackLog.debug(TAG, "启动补投：mmkv库存总数为：" + mmkvSize);
                        pendingResult = InternalScheduler.this.mmkvStore.queryByStateAndTime(PingbackConfiguration.getClientStartMaxDbLoad(), System.currentTimeMillis());
                        if (pendingResult != null && !pendingResult.isEmpty()) {
                            PingbackLog.debug(TAG, "启动补投：mmkv此次投递数为" + pendingResult.size());
                        } else {
                            PingbackLog.debug(TAG, "启动补投：mmkv此次无投递");
                        }
                        break;
                }
                if (pendingResult != null) {
                    // Batches from the MMKV-only triggers go to handlePendingResultByMmkv. The
                    // default branch below does the same work for codes 0, 1, 3 and 4, but picks
                    // the store for each pingback.
                    switch (from) {
                        case 7:
                            InternalScheduler.this.handlePendingResultByMmkv(from, pendingResult);
                            break;
                        case 5:
                            InternalScheduler.this.handlePendingResultByMmkv(from, pendingResult);
                            break;
                        case 6:
                            InternalScheduler.this.handlePendingResultByMmkv(from, pendingResult);
                            break;
                        default:
                            if (PingbackLog.isEnabled()) {
                                PingbackLog.info(TAG, "from=" + ClickAction.nameOf(from) + " handlePendingResult, uuids:", PingbackHelper.getPingbackUuids(pendingResult), " stack:", Log.getStackTraceString(new Exception()));
                            }
                            ArrayList<Pingback> updateIdPingbackList = new ArrayList<>();
                            List<Pingback> removePingbacks = new ArrayList<>();
                            for (Pingback pb : pendingResult) {
                                if (pb.isGuarantee()) {
                                    if (pb.getState() == 1) {
                                        pb.updateRetryTimes();
                                    }
                                    pb.setState(1);
                                    long rowId;
                                    // Guarantee pingbacks are written back to whichever store
                                    // isHandlePingbackByMmkv picks for each one, so one batch can
                                    // update both stores.
                                    if (PingbackDbUtils.isHandlePingbackByMmkv(pb)) {
                                        if (InternalScheduler.this.mmkvStore == null) {
                                            InternalScheduler.this.mmkvStore = new MmkvPingbackDataSource();
                                        }
                                        rowId = InternalScheduler.this.mmkvStore.insertAndGetId(pb);
                                    } else {
                                        rowId = InternalScheduler.this.sqliteStore.insertAndGetId(pb);
                                    }
                                    if (rowId <= 0) {
                                        PingbackLog.error(TAG, "handlePendingResult 更新失败");
                                        if (pb.isFromDb()) {
                                            removePingbacks.add(pb);
                                        }
                                    } else if (!pb.isFromDb()) {
                                        pb.setId(rowId);
                                    }
                                } else if (pb.isFromDb()) {
                                    updateIdPingbackList.add(pb);
                                }
                            }
                            // Unlike the MMKV version, non-guarantee pingbacks that came from the
                            // database are deleted only from SQLite here. A count mismatch holds
                            // back the whole list.
                            if (!updateIdPingbackList.isEmpty() && InternalScheduler.this.sqliteStore.deleteAll(updateIdPingbackList) != updateIdPingbackList.size()) {
                                pendingResult.removeAll(updateIdPingbackList);
                            }
                            if (!removePingbacks.isEmpty()) {
                                pendingResult.removeAll(removePingbacks);
                            }
                            break;
                    }
                } else {
                    // A null result becomes an empty list, so the size log and the empty check
                    // below never see null.
                    pendingResult = Collections.emptyList();
                }
                if (PingbackLog.isEnabled()) {
                    PingbackLog.verbose(TAG, "[from=" + ClickAction.nameOf(from) + "] Pingbacks ready to send: ", Integer.valueOf(pendingResult.size()), " ", pendingResult, " ", pingback == null ? "null" : pingback.getUuidValue(), " targetTime=" + timeMillis);
                }
                // A non-empty batch is sent and the task ends. The fallbacks below run only when
                // nothing is left to send.
                if (!pendingResult.isEmpty()) {
                    PingbackExecutorUtil.sendPingbacks(pendingResult, res);
                    return;
                }
                switch (from) {
                    case 0:
                    case 6:
                        PingbackLog.verbose(TAG, "DELAY_TIME_UP query nothing by time: ", Long.valueOf(timeMillis), " and resetAlarm");
                        if (InternalScheduler.this.alarmScheduler != null) {
                            // A timed trigger that found nothing moves the alarm using the same
                            // timeMillis. Without this, no later wake-up would be set for that
                            // target time.
                            InternalScheduler.this.alarmScheduler.resetAlarm(timeMillis);
                            return;
                        }
                        return;
                    case 1:
                    case 4:
                    case 5:
                    case 7:
                        PingbackLog.verbose(TAG, "CLIENT_START or CLEARANCE query nothing by time:", Long.valueOf(timeMillis));
                        return;
                    // A new pingback that was not sent is stored to wait for a later batch. Policy
                    // 0 gets a fresh send target time first, so the alarm below uses that new
                    // time.
                    case 3:
                        if (pingback != null) {
                            int timeType = pingback.getTimingPolicy();
                            if (timeType == 0) {
                                pingback.updateSendTargetTime();
                            }
                            long rowId = 0;
                            if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                                if (InternalScheduler.this.mmkvStore == null) {
                                    InternalScheduler.this.mmkvStore = new MmkvPingbackDataSource();
                                }
                                rowId = InternalScheduler.this.mmkvStore.insertAndGetId(pingback);
                            } else {
                                rowId = InternalScheduler.this.sqliteStore.insertAndGetId(pingback);
                            }
                            // If the pingback cannot be stored, it is sent at once with zero delay
                            // instead of being lost.
                            if (rowId <= 0) {
                                PingbackLog.error(TAG, "storePingbackForScheduling 更新失败，立即发送");
                                pingback.setDelayTimeMillis(0L);
                                PingbackExecutorUtil.sendPingbacks(Collections.singletonList(pingback), res);
                                return;
                            }
                            // After storing, policy 0 adds its target time to the alarm and is
                            // recycled. Policy 2 is only recycled. Policy 1 and any other value
                            // return without recycling.
                            switch (timeType) {
                                case 0:
                                    if (InternalScheduler.this.alarmScheduler != null) {
                                        InternalScheduler.this.alarmScheduler.addTargetTime(pingback.getSendTargetTimeMillis());
                                    }
                                    pingback.recycle();
                                    return;
                                case 1:
                                default:
                                    return;
                                case 2:
                                    pingback.recycle();
                                    return;
                            }
                        }
                        return;
                    default:
                        return;
                }
            }
        }, pingback != null && pingback.isHighPriority());
    }

    /**
     * One callback per scheduler, created when the object is built. Every send made by schedule()
     * reports to it.
     */
    public final NetworkCallback sendCallback = new SendCallback();

    /**
     * Handles each completed send by treating its list as pingbacks to retry or drop, then moves
     * the shared alarm forward.
     */
    public final class SendCallback implements NetworkCallback {
        public final InternalScheduler scheduler = InternalScheduler.this;

        @Override
        public void onComplete(List<Pingback> list, HttpException err) {
            onResult(list, err);
        }

        /**
         * The steps run in order: launch check, batch report to the monitor, then a decision for
         * each pingback on expiry, retry or drop. Alarm updates and saving the retries come only
         * after the whole list has been classified.
         */
        public void onResult(List<Pingback> list, HttpException err) {
            // Always passes false, so a launch pingback seen here is only ever marked pending,
            // never current.
            checkLaunchPingback(InternalScheduler.this, false, list);
            ScheduleManager schedule = alarmScheduler;
            PingbackMonitorManager component = monitorManager;
            // The whole list is reported before the null check below, so onBatchFailed must accept
            // null or empty lists.
            component.onBatchFailed(list);
            if (list != null && !list.isEmpty()) {
                List<Pingback> reSendPingbacks = new ArrayList<>();
                long nextTimeStamp = 0;
                long reSendPingbacksNextTimeStamp = 0;
                // Cutoff for expiry. For example, at now = 1000000000 with expireDurationMs =
                // 604800000, the cutoff is 395200000.
                long cutoffTimestamp = System.currentTimeMillis() - PingbackConfiguration.expireDurationMs;
                for (Pingback pb : list) {
                    long createAt = pb.getCreateAt();
                    // Pingbacks with createAt of 0 or less are never dropped for age. For example,
                    // if expireDurationMs were 604800000, a pingback created more than 7 days before now is
                    // dropped instead of retried.
                    if (createAt > 0 && createAt < cutoffTimestamp) {
                        if (PingbackLog.isEnabled()) {
                            PingbackLog.verbose(TAG, "This Pingback is old enough, dropping.", pb);
                        }
                        // An expired guarantee pingback is passed to insert on both stores, not
                        // only the one isHandlePingbackByMmkv would pick. It is then reported
                        // failed with code 5000.
                        if (pb.isGuarantee()) {
                            if (mmkvStore == null) {
                                mmkvStore = new MmkvPingbackDataSource();
                            }
                            mmkvStore.insert(pb);
                            sqliteStore.insert(pb);
                            if (PingbackLog.isEnabled()) {
                                PingbackLog.info(TAG, "handleError#cleanPingback");
                            }
                        }
                        component.onFailed(pb, 5000);
                    } else {
                        // The latest send target time among the pingbacks that are not expired is
                        // kept, and the alarm is later reset to it.
                        if (pb.getSendTargetTimeMillis() > nextTimeStamp) {
                            nextTimeStamp = pb.getSendTargetTimeMillis();
                        }
                        if (pb.isRetryPingback()) {
                            // handleRetry decides whether another attempt is allowed. Pingbacks
                            // that are not retry pingbacks are dropped at once with code 1000.
                            boolean needRetry = pb.handleRetry();
                            if (needRetry) {
                                component.onRetry(pb, pb.getRetryCount());
                                if (PingbackLog.isEnabled()) {
                                    PingbackLog.verbose(TAG, "Scheduling retry No.", Integer.valueOf(pb.getRetryCount()), " ", pb);
                                }
                                if (pb.isGuarantee()) {
                                    // State 0 is written before the pingback goes back to its
                                    // store, in contrast to the state 1 that schedule() sets while
                                    // a batch is being sent.
                                    pb.setState(0);
                                    long rowId = 0;
                                    if (PingbackDbUtils.isHandlePingbackByMmkv(pb)) {
                                        if (mmkvStore == null) {
                                            mmkvStore = new MmkvPingbackDataSource();
                                        }
                                        rowId = mmkvStore.insertAndGetId(pb);
                                    } else {
                                        rowId = sqliteStore.insertAndGetId(pb);
                                    }
                                    if (rowId <= 0) {
                                        PingbackLog.error(TAG, "handleError 更新失败");
                                    }
                                }
                                reSendPingbacks.add(pb);
                                // updateSendTargetTime returns the new target, and the largest one
                                // becomes the single extra alarm time added for all retries.
                                long timeStamp = pb.updateSendTargetTime();
                                if (timeStamp > reSendPingbacksNextTimeStamp) {
                                    reSendPingbacksNextTimeStamp = timeStamp;
                                }
                            } else {
                                // Running out of retries reports code 1001 and logs the send error
                                // message, or an empty string when err is null.
                                component.onFailed(pb, 1001);
                                if (PingbackLog.isEnabled()) {
                                    String error = err == null ? "" : err.getMessage();
                                    PingbackLog.debug(TAG, "Drop pingback after retry ", pb, ", ", error);
                                }
                            }
                        } else {
                            component.onFailed(pb, 1000);
                            if (PingbackLog.isEnabled()) {
                                String error2 = err == null ? "" : err.getMessage();
                                PingbackLog.debug(TAG, "Drop pingback due to request failure. ", pb, ", ", error2);
                            }
                        }
                    }
                }
                // Both alarm updates need a schedule manager and a positive time. If every
                // pingback expired or was dropped, the alarm is left alone.
                if (schedule != null) {
                    if (nextTimeStamp > 0) {
                        schedule.resetAlarm(nextTimeStamp);
                    }
                    if (reSendPingbacksNextTimeStamp > 0) {
                        schedule.addTargetTime(reSendPingbacksNextTimeStamp);
                    }
                }
                // Each retry is saved again through the executor helper into the store picked for
                // that pingback, after the guarantee rewrite above.
                if (!reSendPingbacks.isEmpty()) {
                    if (mmkvStore == null) {
                        mmkvStore = new MmkvPingbackDataSource();
                    }
                    for (Pingback p : reSendPingbacks) {
                        if (PingbackDbUtils.isHandlePingbackByMmkv(p)) {
                            PingbackExecutorUtil.saveToDatabase(p, mmkvStore);
                        } else {
                            PingbackExecutorUtil.saveToDatabase(p, sqliteStore);
                        }
                    }
                }
                // The first callback with a non-empty list starts a one-time UpdateDataSourceTask
                // with the same expiry cutoff, on the misc executor rather than the priority one.
                if (!launchPingbackChecked) {
                    launchPingbackChecked = true;
                    long cutOffLimit = System.currentTimeMillis() - PingbackConfiguration.expireDurationMs;
                    PingbackExecutorUtil.executeMisc(new UpdateDataSourceTask(InternalScheduler.this, cutOffLimit));
                }
            }
        }
    }

}
