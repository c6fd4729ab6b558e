/*
 * Hosts one React Native page inside a view and ties it to a CalroViaHost shared per bizId and to
 * a global page stack. setReactArguments stores the host params and resolves a bundle through the
 * ReactViewPresenter in loader: inline JS, a cached host, a local file or asset, or a download.
 * runReactApp then starts the root view at once if the host has status 4, or registers this view
 * as a status listener and drives loading, and onLoadStatusChanged(4) starts it later.
 * onHostResume, onHostPause and onHostDestroy keep ReactViewStateManager's stack and state map in
 * step, so the shared instance resumes only for the top page or under a paused top, and is
 * destroyed only when no page states remain. Loading and failure overlays are child views, and
 * requests from JS arrive through onResult.
 */
package com.velreren.calrovia.container.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.calrovia.R;
import com.velreren.calrovia.base.HostParamsParcel;
import com.velreren.calrovia.utils.BundleInfo;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;
import download3.DownloadTaskManager;
import app.event2.PendingRequest;
import app.event2.ResultListener2;
import app.event2.Subscriber;
import eventaware.ActivityHost;
import app.graphics.ColorUtils2;
import calrovia.host.CalroViaHost;
import calrovia.host.ReactExceptionHandler;
import hostpool.AppContextHolder;
import network2.NetworkTypeUtils;
import app.react.report.ReactErrorReporter;
import app.rn.bundle.AssetUtils;
import app.rn.bundle.BundleManager;
import app.rn.bundle.ReactLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.v2.ModuleManager;

public final class ReactViewContainer extends BaseReactView implements ResultListener2, ActivityHost, CalroViaHost.HostStatusListener {
    /**
     * Made lazily by showLoading as a ReactLoadingView unless setLoadingView supplies one first;
     * re-added on every show so it sits on top.
     */
    public View loadingView;
    /**
     * Built on the first showLoadFail and reused on later failures.
     */
    public FrameLayout failView;
    /**
     * When false, the root view's first child does not send lifecycle state 1.
     */
    public boolean userVisible = true;
    /**
     * Set by setReactArguments; its bizId selects the shared host, so getReactNativeHost returns
     * null until then.
     */
    public HostParamsParcel hostParams;
    public int wrappedWidth;
    /**
     * Created in the constructor with point name startup and set to null by onHostDestroy.
     */
    public ReactViewPresenter loader;
    /**
     * Checked against the clock when the root view gets its first child; zero means no startup
     * timing is pending.
     */
    public long loadStartTime;
    /**
     * Startup timing is reported only while this is non-null.
     */
    public String viewType;
    public Subscriber reactEventRegister;

    /**
     * Set by onHostPause and cleared by every onHostResume, including its early return.
     */
    public boolean paused = false;
    public boolean useDevMenu;

    /**
     * When set, emitEvent sends everything here instead of to the activity or parent fragment.
     */
    public ActivityHost eventAwareListener;
    /**
     * When true, the loading and failure views ignore the app's night mode.
     */
    public boolean forbidDark = false;

    public ReactViewContainer(@NonNull Context context) {
        super(context);
        // The shared parser of the privacy module was set here once (its class is not in the tree).
        Activity activity = (Activity) getContext();
        // The presenter keeps the activity for later bundle lookups and downloads; the cast above
        // requires the context to be an Activity.
        ReactViewPresenter presenter = new ReactViewPresenter();
        presenter.pointName = "startup";
        presenter.activity = activity;
        loader = presenter;
    }

    /**
     * Looks the host up by bizId on every call; callers check for null, which is returned before
     * setReactArguments has stored params.
     */
    @Override
    public CalroViaHost getReactNativeHost() {
        if (hostParams != null) {
            return AppContextHolder.getHost(hostParams.bizId);
        }
        return null;
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public boolean getUserVisible() {
        return userVisible;
    }

    public void setWrappedWidth(int wrappedWidth) {
        this.wrappedWidth = wrappedWidth;
    }

    /**
     * Called by the host once runReactApp has added this view as a listener; an activity that also
     * listens is told first. Only status 4 acts: it starts the root view with this view's main
     * component and launch options, left pending when runReactApp found the host not yet loaded.
     */
    @Override
    public final void onLoadStatusChanged(int loadStatus) {
        ReactLogger.logInfo("onHostStatusChange:", loadStatus);
        if (getContext() instanceof CalroViaHost.HostStatusListener) {
            ((CalroViaHost.HostStatusListener) getContext()).onLoadStatusChanged(loadStatus);
        }
        switch (loadStatus) {
            case 4:
                if (getReactRootView() != null && getReactInstanceManager() != null) {
                    getReactRootView().startReactApplication(getReactInstanceManager(), mainComponentName, launchOptions);
                }
                break;
        }
    }


    public void setEventAwareListener(ActivityHost eventAwareListener) {
        this.eventAwareListener = eventAwareListener;
    }

    /**
     * Without an explicit listener, both the activity and the parent fragment may get the event,
     * and both receive getUniqueID() in place of eventName, so the receiver learns which page sent
     * it rather than the event name.
     */
    @Override
    public final void emitEvent(String eventName, ReadableMap params, Promise promise) {
        if (eventAwareListener != null) {
            eventAwareListener.emitEvent(eventName, params, promise);
        } else {
            if (getContext() instanceof ActivityHost) {
                ((ActivityHost) getContext()).emitEvent(getUniqueID(), params, promise);
            }
            if (getParentFragment() instanceof ActivityHost) {
                ((ActivityHost) getParentFragment()).emitEvent(getUniqueID(), params, promise);
            }
        }
    }

    /**
     * Handles a request by type: 1 forwards an event, 3 tears the page down, 5 and 6 show or hide
     * loading on the UI thread, 7 sets keep-screen-on. Types with no case do nothing.
     */
    @Override
    public final void onResult(PendingRequest pendingRequest) {
        switch (pendingRequest.type) {
            case 1:
                emitEvent(pendingRequest.key, pendingRequest.params, pendingRequest.promise);
                break;
            case 3:
                onHostDestroy();
                break;
            case 4:
                getContext();
                throw null;
            case 5:
                ReactLogger.logDebug("actionShowLoading");
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new LoadingRunnable(this));
                }
                break;
            case 6:
                ReactLogger.logDebug("actionHideLoading");
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new ActionRunnable(0, this, (Activity) context));
                }
                break;
            case 7:
                // Read before posting so the UI-thread runnable captures a plain boolean; this
                // branch casts the context to Activity without checking it first.
                final boolean keepScreenOn = pendingRequest.params.getBoolean("keepScreenOn");
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setKeepScreenOn(keepScreenOn);
                    }
                });
                break;
        }
    }

    /**
     * Builds the failure overlay once. On every call it hides loading, posts the same
     * hide-and-reload action as request type 6, and puts the overlay on top, filling the
     * container.
     */
    public final void showLoadFail() {
        ReactLogger.logDebug("showLoadFail");
        if (failView == null) {
            ReactLogger.logDebug("createFailView");
            failView = new FrameLayout(getContext());
            TextView tips = new TextView(getContext());
            tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tips.setText(R.string.rn_phone_loading_data_fail);
            tips.setGravity(Gravity.CENTER);
            // COMPLEX_UNIT_PX returns the value unchanged, so this adds 2 px of line spacing with
            // a multiplier of 1.
            tips.setLineSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 2, getResources().getDisplayMetrics()), 1);
            tips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.phone_empty_data_img), null, null);
            tips.setTextColor(getResources().getColor(R.color.load_fail_text));
            FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipsParams.gravity = Gravity.CENTER;
            failView.addView(tips, tipsParams);
            // The dark background applies only when forbidDark is false and the app is in night
            // mode; otherwise the background is white.
            boolean dark = !forbidDark && ThemeUtils.isAppNightMode(QyContext.getAppContext());
            failView.setBackgroundColor(dark ? ColorUtils2.parseColorOrDefault(0, "#ff132030") : Color.WHITE);
            failView.setClickable(true);
            failView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap removes the overlay and shows loading again. After onHostDestroy,
                    // loader is null and the tap stops here; otherwise the presenter is marked
                    // with point name retry.
                    removeView(failView);
                    showLoading();
                    if (loader == null)
                        return;
                    loader.pointName = "retry";
                    ReactLogger.logInfo("ReactViewPresenter", "bundle no exist or has new version, get bundle url");
                    loader.reactView.showLoading();
                    throw null;
                }
            });
        }
        // Loading is hidden directly now, and again by the posted runnable, which also reloads the
        // activity's bundle.
        hideLoading();
        ReactLogger.logDebug("actionHideLoading");
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new ActionRunnable(0, this, (Activity) context));
        }
        // Removing first avoids adding a view that already has a parent, which throws; it also
        // moves an existing overlay to the top.
        removeView(failView);
        addView(failView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    public void setForbidenDark(boolean forbidenDark) {
        this.forbidDark = forbidenDark;
    }

    public final void showLoading() {
        ReactLogger.logDebug("showLoading2");
        if (loadingView == null) {
            loadingView = new ReactLoadingView(getContext());
        }
        // Only a ReactLoadingView is recoloured, and only in app night mode with forbidDark off;
        // the colour then follows this view's own context, so it can still be white.
        if (!forbidDark && ThemeUtils.isAppNightMode(QyContext.getAppContext()) && loadingView instanceof ReactLoadingView) {
            boolean dark = ThemeUtils.isAppNightMode(getContext());
            ((ReactLoadingView) loadingView).setLoadingColor(dark ? ColorUtils2.parseColorOrDefault(0, "#ff132030") : Color.WHITE);
        }
        // Removing and re-adding keeps the loading view as the last, topmost child; removeView
        // does nothing when it is not attached.
        removeView(loadingView);
        addView(loadingView);
    }

    public View getLoadingView() {
        return loadingView;
    }

    /**
     * The view is kept so showLoading can reuse it.
     */
    public final void hideLoading() {
        ReactLogger.logDebug("hideLoading");
        if (loadingView != null) {
            removeView(loadingView);
        }
    }

    /**
     * Tears the page down. It unmounts the root view, drops this page from the global stack and
     * state map, and destroys the shared instance only when no states remain. It then unregisters
     * from host status, removes this page's entry for the bizId, sends lifecycle state 3 and
     * clears loader.
     */
    public final void onHostDestroy() {
        ReactRootView rootView = reactRootView;
        if (rootView != null) {
            // detach the root view from the instance it is attached to
            rootView.unmountReactApplication();
            reactRootView = null;
        }
        String uniqueID = getUniqueID();
        // This must run before the size check below, or this page's own entry would keep the
        // shared instance alive.
        ReactViewStateManager.pageStack.remove(uniqueID);
        ReactViewStateManager.stateMap.remove(uniqueID);
        CalroViaHost reactNativeHost = getReactNativeHost();
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            ConcurrentHashMap<String, ReactViewStateManager.ViewState> viewStates = ReactViewStateManager.stateMap;
            FLog.d("calrovia", "onHostDestroy, uniqueId size:" + viewStates.size());
            // The map is static and shared by every container, so zero means no page of any host
            // is still tracked.
            if (viewStates.size() == 0) {
                reactNativeHost.getReactInstanceManager().onHostDestroy();
            }
        }
        if (reactNativeHost != null) {
            reactNativeHost.mHostStatusListeners.remove(this);
        }
        if (hostParams != null) {
            AppContextHolder.removeHost(hostParams.bizId, getUniqueID());
        }
        // State 3 marks destroy; onHostPause sends 2 and the root's first child sends 1.
        sendLifeCycleEvent(3);
        // From here on loader is null, so the failure overlay's retry tap returns early.
        if (loader != null) {
            ReactViewPresenter presenter = loader;
            presenter = null;
            loader = presenter;
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        if (newConfig != null) {
            WritableMap params = new WritableNativeMap();
            params.putInt("orientation", newConfig.orientation);
            params.putInt("width", newConfig.screenWidthDp);
            params.putInt("height", newConfig.screenHeightDp);
            // The mask keeps only the size class and drops the other layout flags, e.g. a large
            // screen reports 3 whatever its long or layout-direction bits.
            params.putInt("screenLayout", newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
            params.putString("uniqueID", getUniqueID());
            ReactLogger.logInfo("onConfigurationChanged", params.toString());
            sendEvent("configurationChange", params);
        }

    }

    /**
     * From Android Q on, this returns early without touching the instance when the context is the
     * main activity, another activity tops its task and the player is not in picture-in-picture;
     * paused is still cleared. Otherwise it updates the page stack, resumes the shared instance
     * when allowed, and runs any pending host helper once.
     */
    public final void onHostResume() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            // in the main activity, do not resume while another activity of the task is on top and the player is not in picture-in-picture mode
            ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                if (appTasks != null && appTasks.size() > 0) {
                    // The first app task is taken as this task, and its top activity class is
                    // compared with the context's class.
                    ComponentName topActivity = activityManager.getAppTasks().get(0).getTaskInfo().topActivity;
                    if (topActivity != null) {
                        String className = topActivity.getClassName();
                        String canonicalName = getContext().getClass().getCanonicalName();
                        if (TextUtils.equals(canonicalName, "org.velreren.android.video.MainActivity")
                                && !TextUtils.equals(className, canonicalName)
                                && !ModuleManager.getModule("player", IPlayerApi.class).isPlayerInPipMode()) {
                            paused = false;
                            return;
                        }
                    }
                }
            }
        }

        if (getReactNativeHost() != null && getReactNativeHost().hasInstance()) {
            String uniqueID = getUniqueID();
            boolean goToResume = true;
            ConcurrentHashMap<String, ReactViewStateManager.ViewState> stateMap = ReactViewStateManager.stateMap;
            Stack<String> pageStack = ReactViewStateManager.pageStack;
            // A page not yet on the stack is pushed and marked resumed.
            if (!pageStack.contains(uniqueID)) {
                pageStack.push(uniqueID);
                stateMap.put(uniqueID, ReactViewStateManager.ViewState.onViewResume);
            } else {
                // A page already on the stack resumes only if it is on top or the top page is
                // paused; otherwise goToResume stays false and the instance stays with the page
                // above.
                ReactViewStateManager.ViewState viewState = stateMap.get(pageStack.peek());
                // The == test compares references, so it holds when getUniqueID returns the same
                // String object that was pushed.
                if (pageStack.peek() == uniqueID || ReactViewStateManager.ViewState.onViewPause == viewState) {
                    stateMap.put(uniqueID, ReactViewStateManager.ViewState.onViewResume);
                } else {
                    goToResume = false;
                }
            }
            // Below Q the stack decision is ignored and the instance always resumes.
            if (sdkInt < Build.VERSION_CODES.Q || goToResume) {
                getReactNativeHost().getReactInstanceManager().onHostResume(activity);
            }
        }
        // The helper runs on the first resume after it is set, then is cleared so it does not run
        // twice.
        if (reactHostHelper != null) {
            reactHostHelper.invoke();
            reactHostHelper = null;
        }
        paused = false;
    }

    /**
     * Marks this page paused in the shared map, which lets a page below resume later, and pauses
     * the instance only if it is RESUMED. paused is set and lifecycle state 2 sent even without a
     * host.
     */
    public final void onHostPause() {
        if (getReactNativeHost() != null && getReactNativeHost().hasInstance()) {
            String uniqueID = getUniqueID();
            ConcurrentHashMap<String, ReactViewStateManager.ViewState> stateMap = ReactViewStateManager.stateMap;
            stateMap.put(uniqueID, ReactViewStateManager.ViewState.onViewPause);
            ReactInstanceManager reactInstance = getReactNativeHost().getReactInstanceManager();
            if (LifecycleState.RESUMED.equals(reactInstance.getLifecycleState())) {
                try {
                    reactInstance.onHostPause(activity);
                } catch (AssertionError e) {
                    ReactErrorReporter.reportError("react_on_pause_fail", "", e, true);
                }
            }
        }
        paused = true;
        sendLifeCycleEvent(2);
    }

    /**
     * Emits through the RCTDeviceEventEmitter of the host's current React context, adding uniqueID
     * when missing. Nothing is sent without a host or before the context exists; a
     * RuntimeException is handled and logged instead of thrown.
     */
    public final void sendEvent(final String eventName, WritableMap params) {
        try {
            if (getReactNativeHost() != null) {
                if (params == null) {
                    params = new WritableNativeMap();
                    params.putString("uniqueID", getUniqueID());
                } else if (!params.hasKey("uniqueID")) {
                    params.putString("uniqueID", getUniqueID());
                }
                // uniqueID is added before this check, so a caller's map gets it even when no
                // event is sent.
                if (getReactNativeHost().getReactInstanceManager().getCurrentReactContext() == null) {
                    return;
                }
                final WritableMap finalParams = params;
                getReactNativeHost().getReactInstanceManager()
                        .getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, finalParams);
            }
        } catch (RuntimeException e) {
            ExceptionUtils2.handleException(e);
            ReactLogger.logWarning("sendEvent error:", e.getMessage());
        }
    }

    /**
     * State 1 also copies the launch options' string form into the host's exception handler as
     * initProps.
     */
    public final void sendLifeCycleEvent(int state) {
        ReactLogger.logInfo("sendLifeCycleEvent:", state);

        try {
            WritableMap params = new WritableNativeMap();
            params.putInt("state", state);
            params.putString("uniqueID", getUniqueID());
            sendEvent("lifecycle", params);
            if (state == 1 && getReactNativeHost() != null) {
                ReactExceptionHandler exceptionHandler = getReactNativeHost().exceptionHandler;
                Bundle launchOptions = getLaunchOptions();
                if (launchOptions != null) {
                    exceptionHandler.initProps = launchOptions.toString();
                }
            }
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }


    @Override
    public final void runReactApp(final ReactRootView appRootView, final ReactInstanceManager instanceManage, final String moduleName, final Bundle initialProperties, final boolean openTime) {
        ReactLogger.logDebug("startReactApplication");
        // This listener fires when the root view gets its first child, so it runs once and then
        // removes itself.
        appRootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (userVisible) {
                    sendLifeCycleEvent(1);
                }
                // Startup time is sampled: with openTime and a start time set, nextInt(100) == 0
                // reports about one load in 100. A skipped sample, or a null viewType, clears
                // loadStartTime, so no stale duration is reported later.
                if (openTime && loadStartTime != 0) {
                    if (viewType != null && new Random().nextInt(100) == 0) {
                        long duration = System.currentTimeMillis() - loadStartTime;
                        if (duration > 0) {
                            int embedded = -1;
                            if (hostParams != null) {
                                String path = hostParams.bundlePath;
                                if (!TextUtils.isEmpty(path) && path.contains("assets://")) {
                                    embedded = 1;
                                } else if (!TextUtils.isEmpty(path) && path.contains("file://")) {
                                    embedded = 0;
                                }
                            }
                            HashMap<String, String> map = new HashMap<>();
                            map.put("groupname", "rn_bundle_startup");
                            map.put("bizId", hostParams.bizId);
                            map.put("type", viewType);
                            map.put("embedded", "" + embedded);
                            BundleInfo bundleInfo = hostParams.bundleInfo;
                            map.put("bundleVersion", bundleInfo == null ? "" : String.valueOf(bundleInfo.version));
                            map.put("duration_int", String.valueOf(duration));
                            map.put("readyDuration_int", String.valueOf(0));
                            ReactErrorReporter.reportEvent(map);
                            loadStartTime = 0;
                        }
                    } else {
                        loadStartTime = 0;
                    }
                }

                appRootView.setOnHierarchyChangeListener(null);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        CalroViaHost reactNativeHost = getReactNativeHost();
        if (reactNativeHost != null) {
            // With status 4 the app starts at once; in any other status this view waits for
            // onLoadStatusChanged(4).
            if (reactNativeHost.loadStatus == 4) {
                appRootView.startReactApplication(instanceManage, moduleName, initialProperties);
                return;
            }
            // Registered before loading starts so the later change to status 4 reaches this view;
            // onHostDestroy removes it.
            reactNativeHost.mHostStatusListeners.add(this);
            ReactInstanceManager reactInstance = reactNativeHost.getReactInstanceManager();
            // Status 0 begins creating the context in the background, unless creation has already
            // started, and sets 1. Status 1 only adds the host as an instance event listener.
            // Status 2 sets 3 and runs a LoadBundleTask on the thread pool, holding the host
            // through a WeakReference. Other statuses just wait.
            switch (reactNativeHost.loadStatus) {
                case 0:
                    if (!reactInstance.hasStartedCreatingInitialContext()) {
                        ReactLogger.logDebug("createReactContextInBackground:");
                        reactInstance.addReactInstanceEventListener(reactNativeHost);
                        reactInstance.createReactContextInBackground();
                        reactNativeHost.setLoadStatus(1);
                    }
                    break;
                case 1:
                    reactInstance.addReactInstanceEventListener(reactNativeHost);
                    break;
                case 2:
                    reactNativeHost.setLoadStatus(3);
                    CalroViaHost.LoadBundleTask loadTask = new CalroViaHost.LoadBundleTask();
                    loadTask.hostRef = new WeakReference<>(reactNativeHost);
                    reactNativeHost.mLoadJSTask = loadTask;
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);
                    break;
            }
        }
    }


    /**
     * Resolves the bundle source in order: inline jsString, a host already made for the bizId, a
     * local path (given, downloaded index file or bundled asset), and finally a download from
     * bundleUrl. The first three end in presenter.onBizBundleReady; a download hands completion to
     * a BundleDownloadListener. Null params are logged and ignored.
     */
    public void setReactArguments(HostParamsParcel params) {
        if (params == null) {
            ReactLogger.logWarning("loader HostParamsParcel error :", "params is null");
            return;
        }
        ReactLogger.logWarning("start loader HostParamsParcel:", params.toString());
        // In debug builds a stored preference can turn debugMode on, never off.
        if (DebugLog.enabled && !params.debugMode) {
            // if debugMode is not enabled, check the switch
            params.debugMode = SharedPrefsHelper.getBoolean(getContext(), "setting_rn_debug", false);
        }
        hostParams = params;
        ReactViewPresenter presenter = loader;
        Activity activity = presenter.activity;
        ReactLogger.logVerbose("start setReactArguments");
        presenter.reactView = this;
        presenter.hostParams = params;
        String bundleUrl = params.bundleUrl;
        String bizId = params.bizId;
        String bundlePath = params.bundlePath;
        long version = params.bundleVersion;
        if (!StringUtils.isEmpty(params.jsString)) {
            presenter.onBizBundleReady();
            ReactLogger.logVerbose("use jsString");
            return;
        }
        // A cached host supplies its bundle info and path, so the presenter reuses the bundle it
        // already loaded.
        CalroViaHost cachedHost = AppContextHolder.getHost(bizId);
        if (cachedHost != null) {
            HostParamsParcel presenterParams = presenter.hostParams;
            presenterParams.bundleInfo = cachedHost.bundleInfo;
            presenterParams.bundlePath = cachedHost.bundlePath;
            presenter.onBizBundleReady();
            ReactLogger.logVerbose("use cached CalroViaHost");
            return;
        }
        ReactLogger.logVerbose("start load bundle, bundleUrl is " + bundleUrl);
        if (StringUtils.isEmpty(bundleUrl)) {
            ReactLogger.logVerbose("bundleUrl is null");
            if (StringUtils.isEmpty(bundlePath)) {
                String filePath = BundleManager.getInstance(activity).getIndexJsPath(bizId);
                if (new File(filePath).exists()) {
                    bundlePath = "file://" + filePath;
                } else {
                    if (!AssetUtils.assetExists(activity, bizId + ".bundle") && !presenter.hostParams.debugMode) {
                        ReactLogger.logInfo("ReactViewPresenter", "bundle no exist or has new version, get bundle url");
                        presenter.reactView.showLoading();
                        throw null;
                    }
                    bundlePath = "assets://" + bizId + ".bundle";
                }
                presenter.hostParams.bundlePath = bundlePath;
                ReactLogger.logVerbose("try use bundlePath, bundlePath is " + bundlePath);
            }
            // A non-positive version falls back to the one BundleManager holds for bizId, else 0;
            // BundleInfo is read from the chosen path only for a positive version.
            if (version <= 0) {
                Long savedVersion = BundleManager.getInstance(activity).bundleVersions.get(bizId);
                if (savedVersion != null) {
                    version = savedVersion;
                } else {
                    version = 0;
                }
            }
            if (version > 0) {
                BundleInfo info = BundleInfo.loadInfo(activity, bundlePath);
                if (info != null && version > info.version) {
                    throw null;
                }
                presenter.hostParams.bundleInfo = info;
            }
            presenter.onBizBundleReady();
            ReactLogger.logVerbose("load bundle from path is ready");
            return;
        }
        ReactLogger.logVerbose("start download bundle from url, bundleUrl is " + bundleUrl);
        // Only http and https URLs are downloaded; any other scheme returns before loading is
        // shown.
        if (!bundleUrl.startsWith("http://") && !bundleUrl.startsWith("https://")) {
            ReactLogger.logWarning("ReactViewPresenter", "bundlePath should start with http:// or https://, error bundlePth:",
                    bundlePath);
            return;
        }
        presenter.reactView.showLoading();
        Activity downloadActivity = presenter.activity;
        // With no network, loading stays visible and no download is scheduled.
        if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
            ReactLogger.logVerbose("network is not available ");
            return;
        }
        BundleManager bundleManager = BundleManager.getInstance(downloadActivity);
        // The archive suffix follows the URL: a URL ending in 7z is saved as bizId.7z, anything
        // else as bizId.zip.
        String suffix = "7z";
        if (!bundleUrl.endsWith("7z")) {
            suffix = "zip";
        }
        String downloadBizId = presenter.hostParams.bizId;
        String savePath = bundleManager.getBizDir(downloadBizId) + "/" + downloadBizId + "." + suffix;
        FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
        builder.url = bundleUrl;
        builder.setPriority(2);
        // The download writes to a _tmp name beside the final path; the listener gets the final
        // path and the directory to unpack into.
        builder.fileName = presenter.hostParams.bizId + "." + suffix + "_tmp";
        builder.filePath = savePath + "_tmp";
        FileDownloadObject downloadObject = builder.build();
        HostParamsParcel presenterParams = presenter.hostParams;
        String callbackBizId = presenterParams.bizId;
        long callbackVersion = presenterParams.bundleVersion;
        String unzipDir = BundleManager.getInstance(downloadActivity).getBizDir(presenter.hostParams.bizId);
        ReactViewPresenter.BundleDownloadListener callback = new ReactViewPresenter.BundleDownloadListener();
        callback.destPath = savePath;
        callback.bundleDir = callbackBizId;
        // The listener holds the presenter only through a WeakReference, so the download does not
        // keep it reachable.
        callback.presenterRef = new WeakReference<>(presenter);
        callback.unpackDir = unzipDir;
        DownloadTaskManager.addFileDownloadTask(downloadActivity, downloadObject, callback);
    }

    public void setReactEventRegister(Subscriber reactEventRegister) {
        this.reactEventRegister = reactEventRegister;
    }
}
