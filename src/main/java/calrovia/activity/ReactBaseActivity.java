/*
 * Hosts one React Native view container inside an activity and relays the activity's lifecycle and
 * system callbacks to it. onCreate reads the launch intent extras into a parameter parcel, hands
 * them to a new ReactViewContainer and installs it in the inflated layout. Each other method
 * checks that container for null first. Resume, pause, destroy and configuration changes are
 * forwarded to the container. New intents, back presses and activity results go to the React
 * context or become JavaScript events, and permission results are stored on the container.
 */
package calrovia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.event2.EventBus2;
import app.event2.Subscriber;
import app.rn.bundle.ReactLogger;
import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.velreren.mixui.wrap.MixWrappedActivity;
import com.velreren.calrovia.R;
import com.velreren.calrovia.base.HostParamsParcel;
import com.velreren.calrovia.container.view.PermissionResultCallback;
import com.velreren.calrovia.container.view.ReactViewContainer;
import eventaware.ActivityHost;
import support.AppContextHolder;

import java.util.HashMap;

public abstract class ReactBaseActivity extends MixWrappedActivity implements ActivityCallbacks, PermissionAwareActivity, ActivityHost {
    /**
     * Created only in onCreate when the activity has an intent; it stays null otherwise, which is
     * why every other method checks it before use.
     */
    public ReactViewContainer reactView;

    /**
     * Lets onResume skip its extra lifecycle event on the first resume after creation; onResume
     * clears it.
     */
    public boolean firstResume = true;

    @Override
    public final void reloadBundle() {
        if (reactView != null) {
            reactView.hideLoading();
        }
    }

    @Override
    public final void dismissDialog() {
        if (reactView != null) {
            reactView.showLoading();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below depends on the launch intent; with no intent the activity shows no
        // content and reactView stays null.
        if (getIntent() != null) {
            String bizid = getIntent().getStringExtra("bizId");
            String bizPath = getIntent().getStringExtra("bundlepath");
            boolean isDebug = getIntent().getBooleanExtra("isdebug", false);
            if (TextUtils.isEmpty(bizid)) {
                ReactLogger.logError("biz id is null!");
                finish();
            }

            reactView = new ReactViewContainer(this);
            reactView.setLoadingView(null);
            String initName = getIntent().getStringExtra("mainComponentName");
            // An empty component name is turned into null, so the container sees only null or a
            // real name.
            if (TextUtils.isEmpty(initName)) {
               initName = null;
            }
            Intent intent = getIntent();
            Bundle initProps = intent == null ? null : intent.getBundleExtra("initprops");
            HostParamsParcel params = new HostParamsParcel(0);
            params.bizId = bizid;
            params.bundlePath = bizPath;
            params.debug = isDebug;
            params.hostExtras = null;
            params.initProps = initProps;
            params.mainComponentName = initName;
            params.pageTag = null;
            params.reportParams = null;
            params.launchTime = 0L;

            reactView.setReactArguments(params);
            reactView.setBackgroundColor(Color.WHITE);
            ViewGroup mainVg = (ViewGroup) getLayoutInflater().inflate(R.layout.react_activity_layout, null);
            // -1 for both sizes is MATCH_PARENT, so the container fills the inflated root layout.
            mainVg.addView(reactView, new ViewGroup.LayoutParams(-1, -1));
            setContentView(mainVg);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (reactView != null) {
            reactView.onHostDestroy();
            // Each container registers under its unique ID in a subscriber that several views can
            // share; only this view's entry is removed here.
            Subscriber subscriber = reactView.subscriber;
            if (subscriber != null) {
                String uniqueID = reactView.getUniqueID();
                HashMap registrations = subscriber.registrations;
                registrations.remove(uniqueID);
                // Drop the subscriber once no view is registered with it.
                if (registrations.size() == 0) {
                    EventBus2.getInstance().subscribers.remove(subscriber);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The resume event is not sent on the first resume.
        if (!firstResume) {
            if (reactView != null) {
                // "power" is the system service name for PowerManager; the screen-on flag is
                // included in the event map.
                boolean screenOn = ((PowerManager) reactView.getContext().getSystemService("power")).isScreenOn();
                ReactLogger.logDebug("sendLifeCycleEvent:", 4, ",", "onResume", ",isScreenOn:", screenOn);
                // The map carries state 4 with the label onResume, the container's unique ID and
                // the screen flag, and goes out as a "lifecycle" event.
                WritableMap lifecycleMap = new WritableNativeMap();
                lifecycleMap.putInt("state", 4);
                lifecycleMap.putString("activityLifecycle", "onResume");
                lifecycleMap.putString("uniqueID", reactView.getUniqueID());
                lifecycleMap.putBoolean("isScreenOn", screenOn);
                reactView.sendEvent("lifecycle", lifecycleMap);
            }
        }
        // Cleared after the check, so only the very first onResume skips the event above.
        firstResume = false;
        if (reactView != null) {
            // Runs on every resume, including the first, after the optional event: the container
            // resumes its host and then sends lifecycle code 1.
            reactView.onHostResume();
            reactView.sendLifeCycleEvent(1);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (reactView != null) {
            reactView.onHostPause();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // React handling is used only when the container and its host exist and the host's c()
        // call returns true; otherwise the platform default runs.
        if (reactView != null && reactView.getReactNativeHost() != null && reactView.getReactNativeHost().c()) {
            ReactInstanceManager manager = reactView.getReactNativeHost().b();
            // Must run on the UI thread; the assertion fails otherwise.
            UiThreadUtil.assertOnUiThread();
            ReactContext reactContext = manager.getCurrentReactContext();
            // With no current context the intent is dropped: it is neither delivered to React nor
            // passed to super.
            if (reactContext == null) {
                FLog.w("ReactNative", "Instance detached from instance manager");
                return;
            }
            String action = intent.getAction();
            Uri uri = intent.getData();
            // Only a VIEW intent carrying a URI is emitted to JavaScript as a new-intent URL;
            // every intent is still delivered to the context below.
            if ("android.intent.action.VIEW".equals(action) && uri != null) {
                reactContext.getNativeModule(DeviceEventManagerModule.class).emitNewIntentReceived(uri);
            }
            reactContext.onNewIntent(manager.mCurrentActivity, intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back presses go to JavaScript when AppContextHolder accepts the container's host, and
        // super is not called on this path.
        if (reactView != null && AppContextHolder.supportReactNative(reactView.getReactNativeHost())) {
            ReactInstanceManager manager = reactView.getReactNativeHost().b();
            UiThreadUtil.assertOnUiThread();
            ReactContext reactContext = manager.mCurrentReactContext;
            if (reactContext == null) {
                FLog.w("ReactNative", "Instance detached from instance manager");
                // With no context, the manager's i() method is called instead of emitting the
                // event.
                manager.i();
            } else {
                reactContext.getNativeModule(DeviceEventManagerModule.class).emitHardwareBackPressed();
            }
        } else {
            super.onBackPressed();
        }


        // Sent on every path once the container exists, after whichever handling ran above, so
        // JavaScript receives onBackPressed with an empty map even when the default back handling
        // ran.
        WritableMap writableMap = Arguments.createMap();
        if (reactView != null) {
            reactView.sendEvent("onBackPressed", writableMap);
        }

    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (reactView != null) {
            reactView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactView != null) {
            // When a React root view and host exist, the result goes to the current React context
            // with the container's activity; a null context drops it.
            if (reactView.reactRootView != null && reactView.getReactNativeHost() != null) {
                ReactInstanceManager manager = reactView.getReactNativeHost().b();
                Activity activity = reactView.activity;
                ReactContext reactContext = manager.getCurrentReactContext();
                if (reactContext != null) {
                    reactContext.onActivityResult(activity, requestCode, resultCode, data);
                }
            } else if (requestCode == 1111 && Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(reactView.getContext())) {
                String componentName = reactView.mainComponentName;
                if (componentName != null) {
                    reactView.loadApp(componentName, false);
                }
                ReactLogger.logInfo("calrovia", "Overlay permissions have been granted.");
            }
            // Apart from the branch above, an OK result with extras is also sent to JavaScript.
            // Each non-null extra becomes a string via toString, so an extra of 42 arrives as
            // "42"; null values are skipped, and an empty or missing bundle sends nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null || bundle.isEmpty()) {
                    return;
                }
                WritableMap writableMap = Arguments.createMap();
                for (String key : bundle.keySet()) {
                    if (bundle.get(key) != null) {
                        writableMap.putString(key, bundle.get(key).toString());
                    }
                }
                reactView.sendEvent("onActivityResult", writableMap);
            }
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, permission, results);
        if (reactView != null) {
            // The result is not handled here; it is stored on the container as a pending callback
            // built from the request code, permissions and results.
            reactView.pendingPermissionResult = new PermissionResultCallback(reactView, requestCode, permission, results);
        }
    }

    @Override
    public final void requestPermissions(String[] permission, int requestCode, PermissionListener callback) {
        if (reactView != null) {
            // The listener is stored before the request is made, so it is in place when the result
            // comes back; with no container the request is not made at all.
            reactView.containerListener = callback;
            reactView.activity.requestPermissions(permission, requestCode);
        }
    }


}
