/*
 * A single broadcast receiver watches for connectivity changes, Wi-Fi network-state changes and a
 * custom foreground action, and turns each one into a NetworkStatus on the main thread. It hands
 * that status to a main-looper handler as message 0, which compares it with the cached
 * currentNetworkStatus and passes a change to every registered listener. While any listener is
 * registered as foreground, message 1 repeats every 60 seconds to re-read the status. Connectivity
 * broadcasts after the first one also refresh a shared network-type value under the DeviceIdentity
 * lock. getInstance must run first, because it creates the receiver, registers it and seeds the
 * cached status.
 */
package network2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;

import app.handler.MainHandler;

import app.privacy.DeviceIdentity;
import app.privacy.PhoneInfoHolder;
import app.privacy.PrivacyApi;
import app.privacy.device.SystemUtils;

import app.receiver.ReceiverRegistrar;

import com.velreren.baselib.net.NetworkStatus;

import debug.DebugLog;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import process.ProcessUtils;

import privacy.value.IntValue;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "base_NetworkChangeReceiver";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before its
     * fields are written.
     */
    public static volatile NetworkChangeReceiver instance;
    public Context appContext;

    /**
     * Maps a string key to a NetworkListener; the key is either a caller-supplied key or the
     * listener's hashCode as a string.
     */
    public final ConcurrentHashMap callbacks = new ConcurrentHashMap();
    /**
     * Holds the keys of listeners registered as foreground; while it is non-empty, the one-minute
     * poll keeps rescheduling itself.
     */
    public final CopyOnWriteArraySet<String> foregroundKeys = new CopyOnWriteArraySet<>();

    public NetworkStatus currentNetworkStatus;
    /**
     * -1 means no Wi-Fi state broadcast has been accepted yet; onReceive uses it to let through at
     * most one such broadcast per second.
     */
    public long lastWifiChangeTime = -1L;

    /**
     * Stays false until the first connectivity broadcast reaches updateNetworkType, which consumes
     * that broadcast without updating anything.
     */
    public boolean skipFirstBroadcast = false;

    public final NetworkChangeHandler handler = new NetworkChangeHandler();

    /**
     * Runs on the main looper, so every status dispatch happens on the main thread; what 0 carries
     * a broadcast status with its source code in arg1, and what 1 is the periodic poll.
     */
    private final class NetworkChangeHandler extends Handler {
        NetworkChangeHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 0) {
                NetworkChangeReceiver outer = NetworkChangeReceiver.this;
                NetworkChangeReceiver.handleNetStatusChange(outer, (NetworkStatus) msg.obj, msg.arg1);
                // Any pending poll is removed before a new one is scheduled, so at most one poll
                // message waits at a time and the minute restarts after each broadcast.
                if (outer.hasForegroundCallbacks()) {
                    removeMessages(1);
                    NetworkChangeReceiver.scheduleDelayedCheck(this);
                }
            } else if (msg.what == 1) {
                NetworkChangeReceiver outer = NetworkChangeReceiver.this;
                // A null status skips dispatch, but the poll is still rescheduled while foreground
                // listeners remain.
                NetworkStatus status = NetworkTypeUtils.getNetworkStatus(outer.appContext);
                if (status != null) {
                    NetworkChangeReceiver.handleNetStatusChange(outer, status, 4);
                }
                if (outer.hasForegroundCallbacks()) {
                    removeMessages(1);
                    NetworkChangeReceiver.scheduleDelayedCheck(this);
                }
            }
        }
    }

    /**
     * The receiver is registered before currentNetworkStatus is seeded; if the seed is null, the
     * first later status only fills the cache and notifies nobody.
     */
    public static NetworkChangeReceiver getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (NetworkChangeReceiver.class) {
                if (instance == null) {
                    instance = new NetworkChangeReceiver();
                    instance.appContext = context.getApplicationContext();
                    instance.registerReceierIfNecessary(instance.appContext);
                    instance.currentNetworkStatus = NetworkTypeUtils.getNetworkStatus(instance.appContext);
                }
            }
        }
        return instance;
    }

    private void registerReceierIfNecessary(Context context) {
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction("org.velreren.video.action.ENTER_FOREGROUND");
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            try {
                // A SecurityException is reported and not rethrown, so getInstance still returns
                // an instance, but that instance gets no broadcasts.
                ReceiverRegistrar.registerReceiver(context, this, intentFilter);
            } catch (SecurityException e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    /**
     * The key is the listener's hashCode, so registering the same object twice does nothing. This
     * path neither marks the listener foreground nor notifies it right away.
     */
    public final void registerCallback(NetworkListener networkListener) {
        if (networkListener != null) {
            String key = String.valueOf(networkListener.hashCode());
            if (callbacks.get(key) != networkListener) {
                callbacks.put(key, networkListener);
                if (hasForegroundCallbacks() && !handler.hasMessages(1)) {
                    scheduleDelayedCheck(handler);
                }
            }
        }
    }

    public final void registerCallbackWithKey(String key, BaseNetworkListener listener, boolean isForground) {
        if (listener != null) {
            // An empty or null key falls back to the listener's hashCode, matching the key used by
            // unregisterCallback.
            if (TextUtils.isEmpty(key)) {
                key = listener.hashCode() + "";
            }
            if (callbacks.get(key) != listener) {
                callbacks.put(key, listener);
                // The active flag is what the unregister methods later check before removing the
                // key from foregroundKeys.
                listener.active = isForground;
                if (isForground) {
                    foregroundKeys.add(key);
                    // The poll starts only if none is pending, so registering several foreground
                    // listeners does not stack timers.
                    if (hasForegroundCallbacks() && !handler.hasMessages(1)) {
                        scheduleDelayedCheck(handler);
                    }
                }
                // The new listener gets the cached status at once, which can still be null if no
                // status has been read yet.
                notifyCallback(currentNetworkStatus, listener);
            }
        }
    }

    public final void unregisterCallbackByKey(String key) {
        if (!TextUtils.isEmpty(key) && callbacks.containsKey(key)) {
            NetworkListener listener = (NetworkListener) callbacks.remove(key);
            // The foreground key is removed only for an active BaseNetworkListener. Once the last
            // one is gone, the pending poll is cancelled.
            if (listener instanceof BaseNetworkListener && ((BaseNetworkListener) listener).active) {
                foregroundKeys.remove(key);
                if (!hasForegroundCallbacks()) {
                    handler.removeMessages(1);
                }
            }
        }
    }

    public final void unregisterCallback(NetworkListener networkListener) {
        if (networkListener != null) {
            // Looks the listener up by its hashCode key, so it only finds listeners registered
            // under that default key.
            String key = String.valueOf(networkListener.hashCode());
            if (callbacks.containsKey(key)) {
                callbacks.remove(key);
                if (networkListener instanceof BaseNetworkListener &&
                        ((BaseNetworkListener) networkListener).active) {
                    foregroundKeys.remove(key);
                    if (!hasForegroundCallbacks()) {
                        handler.removeMessages(1);
                    }
                }
            }
        }
    }

    public static void scheduleDelayedCheck(@NonNull NetworkChangeHandler handler) {
        Message msg = Message.obtain();
        msg.what = 1;
        // 60000 ms is a one-minute delay before handleMessage runs the poll branch.
        handler.sendMessageDelayed(msg, 60000L);
    }

    public final boolean hasForegroundCallbacks() {
        return foregroundKeys.size() > 0;
    }

    /**
     * Returns true when the caller must not deliver the status itself, either because there is no
     * listener or because delivery was re-posted to the main thread. On the main thread it returns
     * false.
     */
    public final boolean postIfOffMainThread(final NetworkStatus status, final NetworkListener listener) {
        if (listener == null) {
            return true;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    NetworkChangeReceiver outer = NetworkChangeReceiver.this;

                    // The re-posted runnable already runs on the main looper, so this check
                    // returns false and delivery goes ahead.
                    if (outer.postIfOffMainThread(status, listener)) {
                        return;
                    }
                    if (listener instanceof BaseNetworkListener) {
                        outer.notifyCallback(status, (BaseNetworkListener) listener);
                    } else {
                        NetworkStatus statusOFF = NetworkStatus.OFF;
                        // Plain NetworkListener instances get onNetworkChanged with no argument;
                        // only BaseNetworkListener receives the status value.
                        listener.onNetworkChanged();
                    }
                }
            });
            return true;
        }
        return false;
    }

    public final void notifyCallback(NetworkStatus status, BaseNetworkListener listener) {
        if (!postIfOffMainThread(status, listener)) {
            NetworkStatus statusOFF = NetworkStatus.OFF;
            // Delivery happens only on the main thread, either directly or after
            // postIfOffMainThread re-posts it.
            listener.onStatusChanged(status);
            if (DebugLog.enabled) {
                DebugLog.debugFormat(TAG, "handleMessageChangeCallback#status:", status);
            }

            if (NetworkStatus.MOBILE_2G != status && NetworkStatus.MOBILE_3G != status
                    && NetworkStatus.MOBILE_4G != status) {
                if (NetworkStatus.OFF == status) {
                    return;
                }
            }
        }
    }

    /**
     * sourceFrom is only logged: 1 is a connectivity broadcast, 2 the foreground action, 3 a Wi-Fi
     * state broadcast, 4 the poll, and -1 otherwise. For example, with WIFI cached and MOBILE_4G
     * arriving, the cache becomes MOBILE_4G and every listener is notified; if WIFI arrives again,
     * nothing is dispatched.
     */
    public static void handleNetStatusChange(NetworkChangeReceiver instance, NetworkStatus status, int sourceFrom) {
        if (instance.currentNetworkStatus == null) {
            instance.currentNetworkStatus = status;
            if (DebugLog.enabled) {
                DebugLog.error(TAG, "handleNetStatusChange, mCurrentNetworkStatus is Null");
                return;
            }
            return;
        }

        if (instance.currentNetworkStatus.compareTo(status) == 0) {
            if (DebugLog.enabled) {
                DebugLog.warnFormat(TAG, "handleNetStatusChange, mCurrentNetworkStatus=", instance.currentNetworkStatus, " status=", status);
            }
            return;
        }

        if (DebugLog.enabled) {
            DebugLog.debugFormat(TAG, "handleNetStatusChange from:", sourceFrom, " status:", status);
        }
        instance.currentNetworkStatus = status;

        // ConcurrentHashMap iteration does not throw if listeners are added or removed during
        // dispatch.
        for (Map.Entry entry : (Set<Map.Entry>) instance.callbacks.entrySet()) {
            if (entry.getValue() != null) {
                NetworkListener listener = (NetworkListener) entry.getValue();
                if (instance.postIfOffMainThread(status, listener)) {
                    continue;
                }
                if (listener instanceof BaseNetworkListener) {
                    instance.notifyCallback(status, (BaseNetworkListener) listener);
                } else {
                    NetworkStatus statusOFF = NetworkStatus.OFF;
                    listener.onNetworkChanged();
                }
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    public final void updateNetworkType(Context context, Intent intent) {
        // The first connectivity broadcast this receiver passes here is consumed without updating
        // the network type.
        if (!skipFirstBroadcast) {
            // ignore the first connectivity broadcast
            skipFirstBroadcast = true;
            DebugLog.error(TAG, "first time trig connectivity broadcast,skip update network type");
            return;
        }
        //only update network type in main process
        if (!ProcessUtils.isMainProcess()) {
            DebugLog.error(TAG, "not main process,skip update network type:" + android.os.Process.myPid());
            return;
        }

        BaseBundle bundle = intent.getExtras();
        // The NetworkInfo comes from the broadcast's "networkInfo" extra; without extras or
        // without that entry, the update is skipped.
        NetworkInfo netInfo = (bundle != null ? (NetworkInfo) bundle.get("networkInfo") : null);

        if (netInfo == null) {
            DebugLog.error(TAG, "net info is null,skip update network type");
            return;
        }

        NetworkInfo.State state = netInfo.getState();
        boolean isConnected = state == NetworkInfo.State.CONNECTED;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        boolean isTypeMismatch = activeNetInfo != null && activeNetInfo.getType() != netInfo.getType();

        DebugLog.verboseArgs("isConnected:" + isConnected, TAG);
        DebugLog.verboseArgs("isTypeMismatch:" + isTypeMismatch, TAG);

        DebugLog.infoFormat(TAG, "activeNetInfo.getType:", activeNetInfo != null ? Integer.valueOf(activeNetInfo.getType()) : "unknown");
        DebugLog.infoFormat(TAG, "netInfo.getType:", netInfo.getType());

        // A connected broadcast is skipped when it describes a different network type than the
        // active one. For example, Wi-Fi connecting while mobile is still active returns here, but
        // a disconnect broadcast always goes on.
        if (isConnected && isTypeMismatch) {
            DebugLog.error(TAG, "condition not satisfied,skip update network type");
            return;
        }
        DebugLog.verboseArgs("update network type realtime", TAG);

        synchronized (DeviceIdentity.class) {
            IntValue networkTypeValue = PhoneInfoHolder.networkType;
            int sdkInt = Build.VERSION.SDK_INT;
            boolean hasPhonePermission;
            // From API 33 the basic phone-state permission is checked; before that,
            // READ_PHONE_STATE is checked.
            if (sdkInt >= 33) {
                hasPhonePermission = SystemUtils.hasPermission(context.getApplicationContext(), "android.permission.READ_BASIC_PHONE_STATE");
            } else {
                hasPhonePermission = SystemUtils.hasPermission(context.getApplicationContext(), "android.permission.READ_PHONE_STATE");
            }
            int rawNetworkType = -1;
            if (hasPhonePermission) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    try {
                        // From API 24, getDataNetworkType is used. If either call throws,
                        // rawNetworkType stays -1.
                        rawNetworkType = sdkInt >= 24 ? telephonyManager.getDataNetworkType() : telephonyManager.getNetworkType();
                    } catch (Exception e) {
                        // keep the default type
                    }
                    // The system call is recorded only when the telephony service was actually
                    // queried.
                    PrivacyApi.recordSystemCall(networkTypeValue, rawNetworkType + " from update");
                }
            }
            // The result is adjusted even when rawNetworkType is -1. The value, the permission
            // flag and the timestamp are written together inside the lock so readers see a
            // consistent set.
            int networkType = SystemUtils.adjustNetworkType(rawNetworkType, context);
            networkTypeValue.readWithPermission = hasPhonePermission;
            networkTypeValue.value = networkType;
            networkTypeValue.timeStamp = System.currentTimeMillis();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive off the main thread are re-posted through MainHandler, so the
        // logic below only runs on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            String action = TextUtils.isEmpty(intent.getAction()) ? "" : intent.getAction();
            appContext = context.getApplicationContext();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) ||
                    "org.velreren.video.action.ENTER_FOREGROUND".equals(action) ||
                    WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // Drops any status message not yet handled, so only the newest broadcast's status
                // is dispatched.
                handler.removeMessages(0);
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    long currentTime = System.currentTimeMillis();
                    // For example, if the last accepted broadcast was at 10000 ms, one at 10600 ms
                    // is dropped because 600 is not over 1000, while one at 11200 ms is accepted
                    // and becomes the new reference time.
                    if (lastWifiChangeTime <= 0) {
                        lastWifiChangeTime = currentTime;
                    } else if (currentTime - lastWifiChangeTime > 1000) {
                        lastWifiChangeTime = currentTime;
                    } else {
                        if (DebugLog.enabled) {
                            DebugLog.error(TAG, "onReceive drop NETWORK_STATE_CHANGED_ACTION less 1s");
                        }
                        return;
                    }

                    if (DebugLog.enabled) {
                        DebugLog.debugFormat(TAG, "onReceive use NETWORK_STATE_CHANGED_ACTION");
                    }
                }

                int sourceFrom = -1;
                // If the first lookup returns null, a second lookup with false is tried; whichever
                // result is used is stored in sCachedNetworkInfo.
                NetworkInfo networkInfo = NetworkTypeUtils.getNetworkInfo(context, true);
                NetworkTypeUtils.sCachedNetworkInfo = networkInfo;
                NetworkInfo usedNetworkInfo = networkInfo;
                if (usedNetworkInfo == null) {
                    usedNetworkInfo = NetworkTypeUtils.getNetworkInfo(context, false);
                    NetworkTypeUtils.sCachedNetworkInfo = usedNetworkInfo;
                }
                // No network info maps to OFF, a TYPE_WIFI network to WIFI, and any other type to
                // the mobile status.
                NetworkStatus status = usedNetworkInfo == null ? NetworkStatus.OFF :
                        (ConnectivityManager.TYPE_WIFI == usedNetworkInfo.getType() ? NetworkStatus.WIFI : NetworkTypeUtils.getMobileNetworkStatus(context));

                if (DebugLog.enabled) {
                    DebugLog.debugFormat(TAG, "onReceive: ", action, " ", status, " networkInfo:", networkInfo, " currentNetworkStatus:", currentNetworkStatus);
                }
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    sourceFrom = 1;
                } else if ("org.velreren.video.action.ENTER_FOREGROUND".equals(action)) {
                    sourceFrom = 2;
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    sourceFrom = 3;

                }
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = status;
                msg.arg1 = sourceFrom;
                // The status is sent through the handler instead of being applied directly, so the
                // comparison with currentNetworkStatus runs in handleMessage.
                handler.sendMessage(msg);

                // Only connectivity broadcasts update the network type, and any exception there is
                // printed rather than propagated.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    try {
                        updateNetworkType(context, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }
}
