/*
 * Keeps the session fields as static state for the whole process and keeps processes in step
 * through GlobalVariables. The main process creates the session in ensureSession and announces
 * every change with notifySessionChanged. Other processes load it with readGlobalVariables and
 * register a ContentObserver on GlobalVariableProvider.baseUri that reapplies later changes
 * through restoreSession. packBundle and getDe call ensureSession first, so once an app context is
 * set the first read in a process creates or loads the session. onActivityResumed in the main
 * process raises the sequence after a long background stay or an old session update.
 */
package org.velreren.android.pingback.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import pingback.params2.AppContextHolder;

import app.pingback.globals.GlobalVariables;

import pingback.log.PingbackLog;

import org.velreren.android.pingback.internal.global.GlobalVariableProvider;
import org.velreren.android.pingback.config.PingbackConfiguration;

import pingback2.ProcessChecker;

import download.directflow.DirectFlowHelper;

/**
 * 管理打点所用的 session。同一个 session 内的打点数据具有关联性。
 *
 * session 包括 3 个要素，de, citime, 和当前会话序号。
 * 当APP退到后台超过一定时长，或自上一次会话更新起超过一定时长，则会话序号加一。
 *
 * 本管理器负责生成会话数据，并在各进程内共享。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SessionManager {
    /**
     * Non-null once this process has a session. It is assigned last inside the SessionManager lock
     * and is volatile, so the unlocked checks in ensureSession see the finished fields.
     */
    public static volatile Object sessionReady;

    public static long sessionCreateTime = -1;    // 会话创建时间
    public static String sessionDe = "";          // 会话id
    public static String sessionId;               // de + 会话序号
    public static int sessionSeq;                 // 会话序号
    public static long sidUpdateTime = -1;        // 会话更新时间
    public static long lastPausedTime;            // 上次退到后台时间
    public static long lastResumedTime;           // 上次回到前台时间

    public static ContentObserver sessionObserver;

    public static void registerSessionObserver(final Context context) {
        // Only non-main processes observe; once an observer exists, later calls return here.
        if (sessionObserver != null || ProcessChecker.isMainProcessCheck(context)) {
            return;
        }

        synchronized (BuiltinParametersInternal.class) {
            sessionObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    // Both overloads end in the Uri variant, which rereads all global variables
                    // whatever the uri. The main-looper Handler makes the callbacks run on the
                    // main thread.
                    this.onChange(selfChange, null);
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    restoreSession(GlobalVariables.readGlobalVariables(context));
                }
            };

            try {
                ContentResolver contentResolver = context.getContentResolver();
                // initUri is called before baseUri is used for registration.
                GlobalVariableProvider.initUri(context);
                contentResolver.registerContentObserver(GlobalVariableProvider.baseUri,
                        false, sessionObserver);
            } catch (SecurityException e) {
                DirectFlowHelper.logError("JalreVik.SessionManager", e);
                PingbackLog.errorThrowable("JalreVik.SessionManager", e);
            }
        }
    }

    /**
     * Null data changes nothing. Missing keys read as Bundle defaults, null for de and 0 for the
     * numbers. sessionId is then rebuilt from the new de and seq.
     */
    public static void restoreSession(@Nullable Bundle sessionData) {
        if (sessionData != null) {
            sessionDe = sessionData.getString("de");
            sessionCreateTime = sessionData.getLong("citime");
            sessionSeq = sessionData.getInt("session_seq");
            sidUpdateTime = sessionData.getLong("sid_update_time");

            updateSessionId();
        }
    }

    /**
     * Double-checked locking on SessionManager.class lets only the first caller in a process
     * create or load the session. Without an app context it returns and tries again on the next
     * call.
     */
    public static void ensureSession() {
        if (sessionReady != null) {
            return;
        }

        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }

        if (ProcessChecker.isMainProcessCheck(context)) {
            /*
             * 主进程负责生成会话数据，并通知其他进程
             */
            boolean createdNewSession = false;
            if (sessionReady == null) {
                synchronized (SessionManager.class) {
                    if (sessionReady == null) {
                        // An existing de is kept; only the time fields and the sequence are reset.
                        if (TextUtils.isEmpty(sessionDe)) {
                            sessionDe = BuiltinParametersInternal.buildDe();
                        }
                        sessionCreateTime = System.currentTimeMillis();
                        sidUpdateTime = sessionCreateTime;
                        sessionSeq = 0;
                        sessionReady = new Object();

                        createdNewSession = true;
                    }
                }
            }
            // The notification is sent outside the lock, and only by the call that created the
            // session.
            if (createdNewSession) {
                GlobalVariables.notifySessionChanged(context);
            }
            PingbackLog.info("JalreVik.SessionManager", "Generated new session data, de: ", sessionDe, ", citime: ", sessionCreateTime,
                    ", session seq: ", sessionSeq);
        } else {
            registerSessionObserver(context);

            // 非主进程从全局变量读取会话数据
            if (sessionReady == null) {
                synchronized (SessionManager.class) {
                    if (sessionReady == null) {
                        restoreSession(GlobalVariables.readGlobalVariables(context));
                        // Set even when the read returns null, in which case the fields keep their
                        // defaults.
                        sessionReady = new Object();
                    }
                }
            }
        }
    }

    public static void updateSessionId() {
        // E.g. de "abc" with seq 2 gives "abc.2"; a null de gives "null.2".
        sessionId = sessionDe + "." + sessionSeq;
    }

    @NonNull
    public static Bundle packBundle() {
        ensureSession();

        Bundle sessionData = new Bundle();
        sessionData.putString("de", sessionDe);
        sessionData.putLong("citime", sessionCreateTime);
        sessionData.putInt("session_seq", sessionSeq);
        sessionData.putLong("sid_update_time", sidUpdateTime);

        return sessionData;
    }

    @NonNull
    public static String getDe() {
        ensureSession();
        // restoreSession stores null when the shared data has no de, hence the fallback to "".
        if (sessionDe == null) {
            return "";
        } else {
            return sessionDe;
        }
    }

    public static void onActivityPaused() {
        // Recorded in every process; onActivityResumed measures the background gap from this
        // value.
        lastPausedTime = System.currentTimeMillis();
    }

    public static void onActivityResumed() {
        lastResumedTime = System.currentTimeMillis();

        Context context = AppContextHolder.context;
        // Only the main process advances the sequence; other processes just record the resume time
        // and receive the new sequence through their observer.
        if (context == null || !ProcessChecker.isMainProcessCheck(context)) {
            return;
        }

        // Either trigger raises the sequence: a background gap over sessionHotIntervalMs (skipped
        // until a pause has been recorded), or more than sessionTotalMs since sidUpdateTime. E.g.
        // with an interval of 30000 ms, a pause at 1000 and a resume at 40000 give a 39000 ms gap,
        // so seq goes from 0 to 1.
        if ((lastPausedTime > 0 && lastResumedTime - lastPausedTime > PingbackConfiguration.sessionHotIntervalMs)
                || System.currentTimeMillis() - sidUpdateTime > PingbackConfiguration.sessionTotalMs) {
            sessionSeq++;
            updateSessionId();
            GlobalVariables.notifySessionChanged(context);
        }
    }
}
