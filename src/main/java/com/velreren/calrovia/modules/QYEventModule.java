/*
 * Bridges native broadcasts and network changes to React Native events, and lets JavaScript post
 * broadcasts and send requests to native code. The constructor registers a fixed receiver for
 * login, logout, user-info, skin and dark-theme actions, plus a network callback, then a second
 * receiver whose filter is rebuilt from action names JavaScript adds or removes at runtime. Both
 * receivers move to the main thread before emitting through RCTDeviceEventEmitter. Several bridge
 * methods pack their arguments into PendingRequest objects dispatched on EventBus2, while loading
 * calls go straight to the current activity when it implements ActivityCallbacks.
 * onCatalystInstanceDestroy undoes the registrations.
 */
package com.velreren.calrovia.modules;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.event2.EventBus2;
import app.event2.PendingRequest;
import app.handler.MainHandler;
import app.rn.bundle.ReactLogger;

import hostpool.AppContextHolder;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.velreren.baselib.net.NetworkStatus;

import debug.DebugLog;

import com.facebook.react.ReactNativeHost;

import java.util.HashSet;
import java.util.Set;

import network2.BaseNetworkListener;
import network2.NetworkChangeReceiver;

import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;

import calrovia.activity.ActivityCallbacks;

@ReactModule(name = QYEventModule.NAME)
public class QYEventModule extends ReactContextBaseJavaModule {
    public static final String NAME = "QYRNEventModule";
    /**
     * The EVENT_ names are what JavaScript receives; the ACTION_ strings are the broadcast actions
     * that trigger them.
     */
    public static final String EVENT_USER_LOGIN = "EventUserLogin";
    public static final String EVENT_USERINFO_CHANGE = "EventUserInfoChange";
    public static final String EVENT_USER_LOGOUT = "EventUserLogout";
    public static final String ACTION_SKIN_CHANGE = "org.velreren.video.action.SKIN_CHANGE";
    public static final String BROADCAST_ACTION_REFRESH_FINISH = "reactRefreshFinish";

    /**
     * Broadcast actions handled by ReactBroadcastReceiver; ACTION_SKIN_CHANGE above is also in its
     * filter.
     */
    public static final String ACTION_USERINFO_CHANGE = "action.userInfoChange.notify.rn";
    public static final String ACTION_LOGIN = "action.login.notify.rn";
    public static final String ACTION_LOGOUT = "action.logout.notify.rn";
    public static final String ACTION_DARK_THEME = "action.dark.notify.rn";
    /**
     * Registered once in the constructor and unregistered when the catalyst instance is destroyed.
     */
    private ReactBroadcastReceiver mReactReceiver;
    /**
     * Created lazily the first time the custom action set is non-empty, then reused for every
     * later registration.
     */
    private EventBroadcastReceiver mEventReceiver;
    private NetworkChangeCallback mNetworkChangeCallback;
    /**
     * Action names JavaScript asked to observe; each change unregisters the event receiver and
     * registers it again with a filter built from the whole set.
     */
    private Set<String> mCustomObserveActions = new HashSet<>();

    public QYEventModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Both objects must exist before registerReceiver runs, because it registers them
        // immediately.
        mReactReceiver = new ReactBroadcastReceiver();
        mNetworkChangeCallback = new NetworkChangeCallback();

        registerReceiver();
    }

    /**
     * Emits eventName to JavaScript with the current user-info map as the payload.
     */
    public static void dispatchEvent(QYEventModule module, String eventName) {
        module.sendMessage(eventName);
    }

    /**
     * With an empty set nothing is registered, so removing the last action leaves the event
     * receiver unregistered.
     */
    private void registerEventReceiver() {
        if (mCustomObserveActions.size() > 0) {
            final IntentFilter intentFilter = new IntentFilter();
            for (final String action : mCustomObserveActions) {
                intentFilter.addAction(action);
            }

            if (mEventReceiver == null) {
                mEventReceiver = new EventBroadcastReceiver();
            }

            try {
                // On API 33 and above the framework overload takes the RECEIVER_NOT_EXPORTED flag
                // directly; older versions go through ContextCompat, so both paths register the
                // receiver as not exported.
                if (Build.VERSION.SDK_INT >= 33) {
                    AppContextHolder.application.registerReceiver(mEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ContextCompat.registerReceiver(AppContextHolder.application, mEventReceiver, intentFilter,
                            ContextCompat.RECEIVER_NOT_EXPORTED);
                }
            } catch (UnsupportedOperationException | IllegalArgumentException e) {
                ExceptionUtils2.reportException(e);
                ReactLogger.logWarning("registerEventReceiver fail", e);
            }
        }
    }

    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_LOGIN);
        intentFilter.addAction(ACTION_LOGOUT);
        intentFilter.addAction(ACTION_USERINFO_CHANGE);
        intentFilter.addAction(ACTION_SKIN_CHANGE);
        intentFilter.addAction(ACTION_DARK_THEME);

        // The current night mode is stored before registering so that the first ACTION_DARK_THEME
        // broadcast is compared against the mode at startup.
        final boolean appNightMode = ThemeUtils.isAppNightMode(QyContext.getAppContext());
        SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "rn_dark_theme", appNightMode, false);

        // All steps share one try block: if the broadcast registration throws, the network
        // callback and the custom event receiver are not registered either.
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                AppContextHolder.application.registerReceiver(mReactReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(AppContextHolder.application, mReactReceiver, intentFilter,
                        ContextCompat.RECEIVER_NOT_EXPORTED);
            }

            // 注册网络变化
            NetworkChangeReceiver.getInstance(getReactApplicationContext()).registerCallback(mNetworkChangeCallback);

            // 注册自定义事件监听器
            registerEventReceiver();
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            ReactLogger.logWarning("registerReceiver fail", e);
        }
    }

    /**
     * If UserModule is not loaded in this catalyst instance, the payload is an empty map rather
     * than null.
     */
    private void sendMessage(String eventName) {
        final UserModule userModule = getReactApplicationContext().getCatalystInstance().getNativeModule(UserModule.class);
        WritableMap userInfoData = Arguments.createMap();
        if (userModule != null) {
            userInfoData = userModule.createUserInfo();
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, userInfoData);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * mEventReceiver is kept after unregistering so the next registration reuses it. Android
     * throws IllegalArgumentException for a receiver that is not currently registered, as after
     * the action set was emptied; that case is reported and logged, not rethrown.
     */
    private void unregisterEventReceiver() {
        try {
            if (mEventReceiver != null) {
                AppContextHolder.application.unregisterReceiver(mEventReceiver);
            }
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            ExceptionUtils2.reportException(e);
            ReactLogger.logWarning("unregisterEventReceiver fail", e);
        }
    }

    /**
     * The three steps run in order inside one try, so an exception from the first unregister skips
     * the other two.
     */
    private void unregisterReceiver() {
        try {
            AppContextHolder.application.unregisterReceiver(mReactReceiver);
            // 取消网络变化监听
            NetworkChangeReceiver.getInstance(getReactApplicationContext()).unregisterCallback(mNetworkChangeCallback);

            // 取消自定义事件监听器
            unregisterEventReceiver();
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            ExceptionUtils2.reportException(e);
            ReactLogger.logWarning("unregisterReceiver fail", e);
        }
    }

    /**
     * Called by React Native when the bridge is torn down; without it the receivers and the
     * network callback would outlive the module.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        unregisterReceiver();
    }

    /**
     * Empty names and names already in the set are ignored. A registered receiver keeps the filter
     * it was registered with, so it is unregistered and registered again with a filter covering
     * the enlarged set. The promise, when given, is resolved in every case.
     */
    @ReactMethod
    public void addNativeNotificationObserver(final String eventName, final Promise promise) {
        if (!TextUtils.isEmpty(eventName) && !mCustomObserveActions.contains(eventName)) {
            mCustomObserveActions.add(eventName);
            unregisterEventReceiver();
            registerEventReceiver();
        }
        if (promise != null) {
            promise.resolve(null);
        }
    }

    /**
     * Wraps the call in a PendingRequest of type 1 and hands the promise along, so whatever
     * handles the request on EventBus2 settles it.
     */
    @ReactMethod
    public void emit(String eventName, ReadableMap params, Promise promise) {
        PendingRequest request = new PendingRequest(1);
        request.key = eventName;
        request.params = params;
        request.promise = promise;
        EventBus2.getInstance().dispatch(request);
    }

    @ReactMethod
    public void emitClose(String eventName, Promise promise) {
        // Finishes the current activity unless its class has exactly the name checked here; a null
        // activity is skipped.
        final Activity activity = getCurrentActivity();
        if (activity != null && !"org.velreren.android.video.MainActivity".equals(activity.getClass().getName())) {
            activity.finish();
        }
    }

    @ReactMethod
    public void emitHideLoading(String uniqueID, Promise promise) {
        // When the activity implements ActivityCallbacks the work is posted to its UI thread and
        // uniqueID is not needed; otherwise the request goes through EventBus2 as type 6 keyed by
        // uniqueID, and an empty ID is rejected before dispatch.
        final Activity activity = getCurrentActivity();
        if (activity instanceof ActivityCallbacks) {
            activity.runOnUiThread(new HideLoadingTask(activity));
        } else {
            if (TextUtils.isEmpty(uniqueID)) {
                if (promise != null) {
                    promise.reject("emitHideLoading fail", "uniqueID is empty");
                }
                return;
            }
            PendingRequest request = new PendingRequest(6);
            request.key = uniqueID;
            EventBus2.getInstance().dispatch(request);
        }
    }

    @ReactMethod
    public void emitKeepScreenOn(String eventName, ReadableMap params, Promise promise) {
        // Same packing as emit, but with request type 7.
        PendingRequest request = new PendingRequest(7);
        request.key = eventName;
        request.params = params;
        request.promise = promise;
        EventBus2.getInstance().dispatch(request);
    }

    @ReactMethod
    public void emitRefreshFinish(String eventName, Promise promise) {
        // Sent through LocalBroadcastManager, so only receivers registered with it inside this
        // process see the refresh-finish broadcast.
        LocalBroadcastManager.getInstance(getReactApplicationContext()).sendBroadcast(new Intent(BROADCAST_ACTION_REFRESH_FINISH));
    }

    @ReactMethod
    public void emitShowLoading(String uniqueID, Promise promise) {
        // Mirrors emitHideLoading, using ShowLoadingTask and request type 5.
        final Activity activity = getCurrentActivity();
        if (activity instanceof ActivityCallbacks) {
            activity.runOnUiThread(new ShowLoadingTask(activity));
        } else {
            if (TextUtils.isEmpty(uniqueID)) {
                if (promise != null) {
                    promise.reject("emitShowLoading fail", "uniqueID is empty");
                }
                return;
            }
            PendingRequest request = new PendingRequest(5);
            request.key = uniqueID;
            EventBus2.getInstance().dispatch(request);
        }
    }

    /**
     * Turns a JavaScript map into a broadcast intent whose action is eventName. Only String-typed
     * entries become extras: for {title: "a", count: 3} the intent gets title = "a" and count is
     * dropped. data must be non-null because its keys are iterated directly. The broadcast is sent
     * only while a current activity exists, and the promise is resolved whether or not it was
     * sent; an empty eventName rejects with an empty code.
     */
    @ReactMethod
    public void postNativeNotification(String eventName, ReadableMap data, Promise promise) {
        DebugLog.debug(NAME, "postNativeNotification");
        if (!TextUtils.isEmpty(eventName)) {
            DebugLog.debugFormat(NAME, "postNativeNotification:", eventName);
            final Intent intent = new Intent();
            ReadableMapKeySetIterator iterator = data.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                if (data.getType(key).equals(ReadableType.String)) {
                    intent.putExtra(key, data.getString(key));
                }
            }
            // A non-empty "component" value names a class inside this app's package and makes the
            // intent explicit; it also remains among the extras, since it was copied as a string
            // above.
            if (data.hasKey("component")) {
                String component = data.getString("component");
                if (!TextUtils.isEmpty(component)) {
                    intent.setComponent(new ComponentName(QyContext.getAppContext().getPackageName(), component));
                }
            }
            // Setting the package keeps delivery inside this app even when no component is given.
            intent.setPackage(QyContext.getAppContext().getPackageName());
            intent.setAction(eventName);
            Context context = getCurrentActivity();
            if (context != null) {
                DebugLog.debugFormat(NAME, "sendBroadcast:", eventName);
                context.sendBroadcast(intent);
            }
            promise.resolve(null);
        } else {
            promise.reject("");
        }
    }

    /**
     * Mirrors addNativeNotificationObserver: only a name currently in the set triggers
     * re-registration, and removing the last one leaves the receiver unregistered.
     */
    @ReactMethod
    public void removeNativeNotificationObserver(String eventName, Promise promise) {
        if (!TextUtils.isEmpty(eventName) && mCustomObserveActions.contains(eventName)) {
            mCustomObserveActions.remove(eventName);
            unregisterEventReceiver();
            registerEventReceiver();
        }
        if (promise != null) {
            promise.resolve(null);
        }
    }

    /**
     * Receives the five fixed actions and forwards each one to JavaScript under its EVENT_ or
     * theme event name.
     */
    public final class ReactBroadcastReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Broadcasts arriving on another thread are re-posted to the main handler, wrapped
            // with this receiver, the context and the intent; only the main-thread pass emits.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Broadcasts arriving while no catalyst instance is active are dropped.
                if (getReactApplicationContext().hasActiveCatalystInstance()) {
                    if (ACTION_LOGIN.equals(intent.getAction())) {
                        // Login and user-info changes carry the user-info map built by
                        // sendMessage; logout below sends an empty map.
                        dispatchEvent(QYEventModule.this, EVENT_USER_LOGIN);

                    } else if (ACTION_USERINFO_CHANGE.equals(intent.getAction())) {
                        dispatchEvent(QYEventModule.this, EVENT_USERINFO_CHANGE);

                    } else if (ACTION_LOGOUT.equals(intent.getAction())) {
                        getReactApplicationContext()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(EVENT_USER_LOGOUT, Arguments.createMap());

                    } else if (ACTION_SKIN_CHANGE.equals(intent.getAction())) {
                        getReactApplicationContext()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("QYThemeChangeEvent", ThemeModule.getCurrentTheme());
                    } else if (ACTION_DARK_THEME.equals(intent.getAction())) {
                        // The stored flag and the isDark extra both default to false. Example:
                        // stored false and isDark true emits true to the hosted React instances,
                        // then stores true; repeating the same broadcast emits nothing.
                        final boolean preDarkModel = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "rn_dark_theme", false);
                        final boolean currentDarkModel = intent.getBooleanExtra("isDark", false);
                        if (preDarkModel != currentDarkModel) {
                            final ArrayMap<String, AppContextHolder.HostRecord> holders;
                            synchronized (AppContextHolder.class) {
                                holders = AppContextHolder.hostMap;
                            }
                            // 通知所有已创建的RN实例深色模式变化
                            for (int i = 0; i < holders.size(); i++) {
                                ReactNativeHost host = holders.get(holders.keyAt(i)).host;
                                if (host != null && host.hasInstance()
                                        && host.getReactInstanceManager().getCurrentReactContext() != null) {
                                    host.getReactInstanceManager().getCurrentReactContext()
                                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("EventDarkModelChanged", currentDarkModel);
                                }
                            }
                            SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "rn_dark_theme", currentDarkModel, false);
                        }
                    }
                }
            } else {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }
        }
    }

    /**
     * Forwards any action in mCustomObserveActions to JavaScript, using the action string itself
     * as the event name.
     */
    public final class EventBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                final DeviceEventManagerModule.RCTDeviceEventEmitter emitter = getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                final String action = intent.getAction();
                final WritableMap data = new WritableNativeMap();
                // Every extra becomes a string through toString, so an int extra 5 arrives as "5",
                // while a null extra stays null.
                final BaseBundle bundle = intent.getExtras();
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        Object o = bundle.get(key);
                        String value = o != null ? o.toString() : null;
                        data.putString(key, value);
                    }
                }
                emitter.emit(action, data);
            } else {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }
        }
    }

    /**
     * Reports connectivity changes to JavaScript as EventNetworkChanged, carrying a string
     * networkType code.
     */
    public final class NetworkChangeCallback extends BaseNetworkListener {
        @Override
        public final void onStatusChanged(final NetworkStatus status) {
            // The catch keeps a failed emit from propagating out of onStatusChanged; it is
            // reported and logged instead.
            try {
                String type = null;
                // OFF maps to "0", WIFI to "1", 2G, 3G and 4G to "5", "6" and "7", and OTHER to
                // "-1"; any other status leaves networkType null.
                if (status == NetworkStatus.OFF) {
                    type = "0";
                } else if (status == NetworkStatus.MOBILE_2G) {
                    type = "5";
                } else if (status == NetworkStatus.MOBILE_3G) {
                    type = "6";
                } else if (status == NetworkStatus.MOBILE_4G) {
                    type = "7";
                } else if (status == NetworkStatus.WIFI) {
                    type = "1";
                } else if (status == NetworkStatus.OTHER) {
                    type = "-1";
                }
                final WritableMap data = new WritableNativeMap();
                data.putString("networkType", type);
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("EventNetworkChanged", data);
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
                ReactLogger.logWarning("onNetworkChange error:", e);
            }
        }

        @Override
        public final void onNetworkChanged() {
        }
    }
}
