/*
 * Lets an Activity subclass run either as a normal Activity or embedded inside another
 * FragmentActivity as a fragment's content. setContainerActivity switches it into wrapped mode. It
 * attaches the container as base context, copies framework fields into this object by reflection,
 * creates a FragmentController hosted by this object, and builds a FrameLayout root that receives
 * all setContentView content. While isWrapped holds, window, theme, services, permissions, intent
 * and activity starts go to the container or the split container. The lifecycle overrides then
 * drive the FragmentController and LifecycleRegistry instead of the framework, and
 * MixWrappedActivityFragment reaches them through the notify methods; when not wrapped, most
 * overrides fall through to the superclass.
 */
package com.velreren.mixui.wrap;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.iqiyi.webview.webcore.PermissionHelper;
import com.velreren.baselib.utils.ReflectionUtils;
import com.velreren.mixui.splitscreen.IMixWrappedContainer;
import com.velreren.mixui.transform.IMixRotateView;
import com.velreren.mixui.transform.MixRotateNotifyHelper;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixUIUtils;

import app.events2.EventBusHelper;
import belnolor.CastIconMarker;
import belnolor.PermissionActivity2;
import belnolor.PermissionResultCallback;
import app.display.OrientationCompat;

public abstract class MixWrappedActivity extends PermissionActivity2 implements IMixWrappedActivity, IMixRotateView {

    /**
     * Created in setContainerActivity; every wrapped lifecycle method dispatches through it, and
     * any exception, including a null controller, is swallowed there.
     */
    public FragmentController fragmentController;
    /**
     * Makes dispatchActivityCreated run only on the first wrapped onStart, never again on later
     * restarts.
     */
    public boolean activityCreatedDispatched;
    /**
     * Host activity; isWrapped is true only while this is non-null and wrapEnable returns true.
     */
    public FragmentActivity containerActivity;
    /**
     * Returned by getIntent in wrapped mode; stays null until setIntent is called while wrapped.
     */
    public Intent wrappedIntent;
    /**
     * View root in wrapped mode: setContentView inflates or adds into it, findViewById searches
     * only it, and getContentView hands it to the fragment's onCreateView.
     */
    public FrameLayout rootContainer;
    /**
     * Split-screen container used for split starts, removal on finish, back disabling and
     * container width; each use checks it for null.
     */
    public IMixWrappedContainer mixSplitContainer;
    /**
     * Fragment hosting this instance; it is removed from the split container on finish and set as
     * mParent of the support FragmentManager.
     */
    public MixWrappedActivityFragment wrappedActivityFragment;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cache filled on the first wrapped getWindowManager call and reused afterwards.
     */
    public WindowManager windowManager;

    /**
     * Last ratio applied by onAspectRatioChange; starts at 0, so the first non-zero ratio always
     * triggers notification.
     */
    public float aspectRatio;

    // 将Container的部分字段copy到WrappedActivity
    public final void copyContainerField(String fieldName) {
        // The container read is outside any try, so a failing read propagates; only failures of
        // the write in setReflectField are swallowed.
        ReflectionUtils containerReflect = new ReflectionUtils(containerActivity);
        Object field = containerReflect.getFieldValue(fieldName);
        setReflectField(field, fieldName);
    }

    /**
     * If the field is missing or not writable, the exception is ignored and this object keeps its
     * previous value.
     */
    public final void setReflectField(Object field, String fieldName) {
        try {
            ReflectionUtils wrappedReflect = new ReflectionUtils(this);
            wrappedReflect.setFieldValue(fieldName, field);
        } catch (Exception ignored) {
        }
    }

    public final void setLifecycleState(Lifecycle.State state) {
        Lifecycle lifecycle = getLifecycle();
        // Only a LifecycleRegistry can be moved by hand; any other Lifecycle implementation is
        // left as it is.
        if (lifecycle instanceof LifecycleRegistry) {
            ((LifecycleRegistry) lifecycle).setCurrentState(state);
        }
    }

    public final void startWrappedActivity(Intent intent, int requestCode, @Nullable Bundle options) {
        boolean handled = false;
        // In wrapped mode MixUIUtils first tries to open the intent in the split container; if it
        // reports false, or when not wrapped, normalStartActivity starts it, through the container
        // activity when wrapped.
        if (isWrapped()) {
            handled =
                    MixUIUtils.startSplitActivity(false, mixSplitContainer, intent, options);
        }
        if (!handled) {
            normalStartActivity(intent, requestCode, options);
        }
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Entry point for the host to forward an activity result into this object's own
        // onActivityResult.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Wrapped instances answer permission checks with the container's result, but only when
        // the container is a PermissionActivity2; otherwise the superclass answers.
        if (isWrapped()) {
            Context context = containerActivity;
            if (context instanceof PermissionActivity2) {
                return context.checkPermission(permission, pid, uid);
            }
        }
        return super.checkPermission(permission, pid, uid);
    }

    @Override
    public void checkPermissions(
            int requestCode, String[] permissions, PermissionResultCallback callback) {
        // When delegated, the request and the callback run through the container's permission flow
        // and the superclass is not consulted.
        if (isWrapped()) {
            Context context = containerActivity;
            if (context instanceof PermissionActivity2) {
                ((PermissionActivity2) context).checkPermissions(requestCode, permissions, callback);
                return;
            }
        }
        super.checkPermissions(requestCode, permissions, callback);
    }

    @Override
    public boolean disableBackBtn() {
        // Back is disabled only when wrapped and a split container exists that refuses to remove
        // its right view; otherwise false.
        return isWrapped() && mixSplitContainer != null && !mixSplitContainer.canRemoveRightView();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        if (isNotWrapped()) {
            return super.findViewById(id);
        }
        // Wrapped lookups never reach the container's window: only rootContainer is searched, and
        // android.R.id.content falls back to rootContainer itself when no child has that id, so
        // code asking for the content frame gets the wrapped root.
        if (rootContainer != null) {
            View view = rootContainer.findViewById(id);
            if (view != null) {
                return (T) view;
            }
            if (id == android.R.id.content) {
                return (T) rootContainer;
            }
        }
        return null;
    }

    @Override
    public void finish() {
        if (isNotWrapped()) {
            super.finish();
            return;
        }
        // A MixPopWrapActivity container is finished as a whole; otherwise removal of this
        // fragment from the split container is posted to the main handler so it runs on a later
        // loop pass, not inside finish. super.finish runs in both wrapped branches.
        if (containerActivity instanceof MixPopWrapActivity) {
            containerActivity.finish();
        } else {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (mixSplitContainer != null) {
                        mixSplitContainer.removeRightView(wrappedActivityFragment);
                    }
                }
            };
            mainHandler.post(task);
        }
        super.finish();
    }

    public float getActivityRatio() {
        // Width over height rounded to two decimals: 1080 by 2400 gives 0.45, and 1600 by 2560
        // gives 0.625, then 62.5, rounded to 63, so 0.63.
        return Math.round((MixDataUtils.getActivityWidth(this) * 1.0f / MixDataUtils.getActivityHeight(this)) * 100) / 100f;
    }

    @Override
    public FragmentActivity getContainerActivity() {
        return containerActivity;
    }

    @Override
    public View getContainerView() {
        return mixSplitContainer == null ? null : mixSplitContainer.getContainerView();
    }

    @Override
    public int getContainerWidth() {
        // MATCH_PARENT stands in as the width when no split container is set.
        return mixSplitContainer == null ? ViewGroup.LayoutParams.MATCH_PARENT : mixSplitContainer.getWrappedContainerWidth();
    }

    @Override
    public View getContentView() {
        return rootContainer;
    }

    @Override
    public FragmentManager getFragmentManager() {
        if (isNotWrapped()) {
            return super.getFragmentManager();
        } else {
            return containerActivity.getFragmentManager();
        }
    }

    @Override
    public Intent getIntent() {
        return isNotWrapped() ? super.getIntent() : wrappedIntent;
    }

    @NonNull
    @Override
    public final androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        if (isNotWrapped()) {
            return super.getSupportFragmentManager();
        }
        // On each wrapped call this manager's mParent is pointed at wrappedActivityFragment by
        // reflection; if that fails, the manager is returned unchanged. onAspectRatioChange also
        // passes through here.
        androidx.fragment.app.FragmentManager fragmentManager = super.getSupportFragmentManager();
        try {
            // 将包装的Fragment设为FragmentManager的mParent
            ReflectionUtils reflect = new ReflectionUtils(fragmentManager);
            reflect.setFieldValue("mParent", wrappedActivityFragment);
        } catch (Exception ignored) {
        }
        return fragmentManager;
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        if (isNotWrapped()) {
            return super.getSystemService(name);
        } else {
            return containerActivity.getSystemService(name);
        }
    }

    @Override
    public Resources.Theme getTheme() {
        return isNotWrapped() ? super.getTheme() : containerActivity.getTheme();
    }

    @Override
    public Window getWindow() {
        return isNotWrapped() ? super.getWindow() : containerActivity.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (isNotWrapped()) {
            return super.getWindowManager();
        } else {
            // Filled once from the container and reused; the cache is never cleared if the
            // container changes.
            if (windowManager == null) {
                windowManager = containerActivity.getWindowManager();
            }
            return windowManager;
        }
    }

    @Override
    public boolean isNotWrapped() {
        return !isWrapped();
    }

    @Override
    public boolean isWrapped() {
        // Subclasses can override wrapEnable to return false and keep normal behaviour even after
        // setContainerActivity has run.
        return wrapEnable() && containerActivity != null;
    }

    public void normalStartActivity(Intent intent, int requestCode, @Nullable Bundle options) {
        // Any exception from starting, such as no matching activity, is swallowed, so the caller
        // gets no signal of failure.
        try {
            if (isWrapped()) {
                containerActivity.startActivityForResult(intent, requestCode, options);
            } else {
                super.startActivityForResult(intent, requestCode, options);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void notifyOnCreate(Bundle savedInstanceState) {
        // The notify methods call this object's own overridden callbacks, which branch on
        // isWrapped, so the fragment drives either the FragmentController path or the superclass.
        onCreate(savedInstanceState);
    }

    @Override
    public void notifyOnDestroy() {
        onDestroy();
    }

    @Override
    public void notifyOnPause() {
        onPause();
    }

    @Override
    public void notifyOnResume() {
        onResume();
    }

    @Override
    public void notifyOnStart() {
        onStart();
    }

    @Override
    public void notifyOnStop() {
        onStop();
    }

    @Override
    public void onAspectRatioChange(float aspectRatio) {
        // Exact float comparison: only a changed ratio is stored and pushed to the rotate views
        // under rootContainer and to the fragments of the support manager.
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            MixRotateNotifyHelper.notifyMixRotateView(rootContainer, aspectRatio);
            MixRotateNotifyHelper.notifyMixRotateFragment(getSupportFragmentManager().getFragments(), this.aspectRatio);
        }
    }

    @Override
    public void onBackPressed() {
        if (isNotWrapped()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only unwrapped instances on tablet or fold devices recompute the ratio and post a
        // MixMessageConfiguration on the event bus; wrapped instances receive configuration
        // through their fragment.
        if (isNotWrapped()) {
            if (MixUIUtils.isTabletDevice(this) || MixUIUtils.isFoldDevice(this)) {
                onAspectRatioChange(getActivityRatio());
                EventBusHelper.getInstance().post2(new MixMessageConfiguration(newConfig));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isNotWrapped()) {
            super.onCreate(savedInstanceState);

            // Unwrapped create adjusts the requested orientation: tablets whose request is -1 get
            // 3, and other devices whose request is 3 get 1.
            if (MixUIUtils.isTabletDevice(this)) {
                if (getRequestedOrientation() == -1) {
                    OrientationCompat.setRequestedOrientationCompat(3, this);
                }
            } else {
                if (getRequestedOrientation() == 3) {
                    OrientationCompat.setRequestedOrientationCompat(1, this);
                }
            }
        } else {
            try {
                // Attaches the controller with no parent fragment, then dispatches create to child
                // fragments before marking the lifecycle CREATED; a failure skips the state
                // change.
                fragmentController.attachHost(null);
                fragmentController.dispatchCreate();
                setLifecycleState(Lifecycle.State.CREATED);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        if (isNotWrapped()) {
            super.onDestroy();
        } else {
            try {
                // Fragments get destroy first, then the registry moves to DESTROYED.
                fragmentController.dispatchDestroy();
                setLifecycleState(Lifecycle.State.DESTROYED);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        if (isNotWrapped()) {
            super.onPause();
        } else {
            try {
                // Wrapped pause, like wrapped stop, only dispatches to child fragments and does
                // not move the LifecycleRegistry state.
                fragmentController.dispatchPause();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        if (isNotWrapped()) {
            super.onResume();
            // Recomputed on every unwrapped resume on tablet or fold devices, so a size change
            // made while paused is applied here.
            if (MixUIUtils.isTabletDevice(this) || MixUIUtils.isFoldDevice(this)) {
                onAspectRatioChange(getActivityRatio());
            }
        } else {
            try {
                fragmentController.dispatchResume();
                setLifecycleState(Lifecycle.State.RESUMED);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onStart() {
        if (isNotWrapped()) {
            super.onStart();
        } else {
            try {
                // Activity-created goes out once, before the first start; the saved-state flag is
                // then cleared and pending transactions run so that fragments queued while stopped
                // are in place before dispatchStart.
                if (!activityCreatedDispatched) {
                    activityCreatedDispatched = true;
                    fragmentController.dispatchActivityCreated();
                }
                fragmentController.noteStateNotSaved();
                fragmentController.execPendingActions();
                fragmentController.dispatchStart();
                setLifecycleState(Lifecycle.State.STARTED);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onStop() {
        if (isNotWrapped()) {
            super.onStop();
        } else {
            try {
                fragmentController.dispatchStop();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void requestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setContainerActivity(FragmentActivity hostActivity) {
        // ContextWrapper allows a base context to be set only once, so this method must run at
        // most once per instance and before the context is used.
        containerActivity = hostActivity;
        attachBaseContext(containerActivity);
        // These framework fields are copied by name so inherited Activity methods see the
        // container's window, application, activity info, main thread and instrumentation.
        copyContainerField("mWindow");
        copyContainerField("mApplication");
        copyContainerField("mActivityInfo");
        copyContainerField("mMainThread");
        copyContainerField("mInstrumentation");
        // When called off the main thread, mHandler and mUiThread are pointed at the main looper
        // so Activity code that posts to them or compares threads uses the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            setReflectField(new Handler(Looper.getMainLooper()), "mHandler");
            setReflectField(Looper.getMainLooper().getThread(), "mUiThread");
        }

        // The host callback routes fragments to this object: views resolve through findViewById on
        // rootContainer, the inflater is cloned onto this context, permission requests also go
        // through PermissionHelper with the container, and starts use normalStartActivity.
        FragmentController fc = FragmentController.createController(new FragmentHostCallback<MixWrappedActivity>(this, new Handler(Looper.getMainLooper()), 0) {
            @Nullable
            @Override
            public View onFindViewById(int id) {
                return MixWrappedActivity.this.findViewById(id);
            }

            @Override
            public MixWrappedActivity onGetHost() {
                return MixWrappedActivity.this;
            }

            @NonNull
            @Override
            public LayoutInflater onGetLayoutInflater() {
                return MixWrappedActivity.this.getLayoutInflater().cloneInContext(MixWrappedActivity.this);
            }

            @Override
            public boolean onHasView() {
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onRequestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
                super.onRequestPermissionsFromFragment(fragment, permissions, requestCode);
                PermissionHelper.requestPermissions(requestCode, containerActivity, permissions);
            }

            @Override
            public void onStartActivityFromFragment(@NonNull Fragment fragment, @SuppressLint("UnknownNullness") Intent intent, int requestCode, @Nullable Bundle options) {
                normalStartActivity(intent, requestCode, options);
            }
        });
        // Stored in this Activity's own mFragments field too, so inherited FragmentActivity paths
        // use the same controller as the wrapped lifecycle methods.
        setReflectField(fc, "mFragments");
        fragmentController = fc;
        // mComponent gets the container's package with this class, so getComponentName reports
        // this class rather than the container.
        setReflectField(new ComponentName(hostActivity, getClass()), "mComponent");
        rootContainer = new FrameLayout(containerActivity);
        rootContainer.setId(com.velreren.mixui.api.R.id.mix_id_root_container);
        // Clickable so touches on empty parts of the root are consumed and do not reach views
        // underneath.
        rootContainer.setClickable(true);
        rootContainer.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isNotWrapped()) {
            super.setContentView(layoutResID);
        } else {
            // Inflated with attach into rootContainer, so a second call appends to the earlier
            // content instead of replacing it.
            LayoutInflater.from(containerActivity).inflate(layoutResID, rootContainer);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        if (isNotWrapped()) {
            super.setIntent(newIntent);
        } else {
            wrappedIntent = newIntent;
        }
    }

    @Override
    public void setMixSplitContainer(IMixWrappedContainer mixSplitContainer) {
        this.mixSplitContainer = mixSplitContainer;
    }

    @Override
    public void setWrappedActivityFragment(MixWrappedActivityFragment wrappedActivityFragment) {
        this.wrappedActivityFragment = wrappedActivityFragment;
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            if (isNotWrapped()) {
                // Both paths pass -1 as the request code; exceptions from either are swallowed.
                normalStartActivity(intent, -1, null);
            } else {
                startWrappedActivity(intent, -1, null);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            if (isNotWrapped()) {
                super.startActivityForResult(intent, requestCode, options);
            } else {
                startWrappedActivity(intent, requestCode, options);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Bypasses all wrapped routing and always uses the superclass start, ignoring failures.
     */
    public void superStartActivity(Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean wrapEnable() {
        return true;
    }
    
    @Override
    public void checkPermission(String permission, int requestCode, CastIconMarker callback) {
        // Same delegation rule as the other permission checks, applied to the CastIconMarker
        // callback variant.
        if (isWrapped()) {
            Context context = this.containerActivity;
            if (context instanceof PermissionActivity2) {
                ((PermissionActivity2)context).checkPermission(permission, requestCode, callback);
                return;
            } 
        } 
        super.checkPermission(permission, requestCode, callback);
    }
    
    @Override
    public void setContentView(View child) {
        // Wrapped content is added to rootContainer at -1 by -1, that is MATCH_PARENT both ways,
        // after any existing children.
        if (isNotWrapped())
            super.setContentView(child); 
        else
            this.rootContainer.addView(child, new ViewGroup.LayoutParams(-1, -1));
    }
    
    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
    try {
      if (isNotWrapped()) {
        normalStartActivity(intent, -1, options);
      } else {
        startWrappedActivity(intent, -1, options);
        return;
      } 
    } catch (Exception exception) {}
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    try {
      if (isNotWrapped()) {
        super.startActivityForResult(intent, requestCode, null);
        return;
      } 
      startWrappedActivity(intent, requestCode, null);
    } catch (Exception exception) {}
  }
  
  @Override
  public void setContentView(View child, ViewGroup.LayoutParams params) {
    // Wrapped content keeps the caller's layout params and is appended to rootContainer.
    if (isNotWrapped()) {
      super.setContentView(child, params);
      return;
    } 
    this.rootContainer.addView(child, params);
  }
}
