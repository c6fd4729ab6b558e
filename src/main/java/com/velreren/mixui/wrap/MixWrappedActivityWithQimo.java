/*
 * Lets an activity run either normally or embedded inside another FragmentActivity, such as one
 * pane of a split screen. Embedding starts when setContainerActivity is given a container. From
 * then on isWrapped is true, and the container drives the lifecycle through the notifyOnXxx
 * methods, which dispatch to a private FragmentController and lifecycle registry instead of the
 * framework. Window, theme, system services, fragment manager parent and activity starts are
 * routed to the container or the split container, and content views are placed in contentFrame.
 * Without a container, every override falls back to the inherited Activity behaviour.
 */
package com.velreren.mixui.wrap;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.ComponentName;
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

import belnolor.CastActivity;
import belnolor.CastIconMarker;
import belnolor.PermissionActivity2;
import belnolor.PermissionResultCallback;
import com.iqiyi.webview.webcore.PermissionHelper;
import com.velreren.baselib.utils.ReflectionUtils;
import com.velreren.mixui.api.R;
import com.velreren.mixui.splitscreen.IMixWrappedContainer;
import com.velreren.mixui.transform.MixRotateNotifyHelper;
import com.velreren.mixui.utils.MixDataUtils;
import com.velreren.mixui.utils.MixUIUtils;
import app.events2.EventBusHelper;
import app.display.OrientationCompat;

/**
 * mix ui 壳 wp 接口实现 (包裹生命周期 和 一些Activity 接口)
 * 被包裹时 生命周期由包裹对象通过 notifyOnXxx 驱动，
 * finish 时通过主线程 post 从容器中移除右侧视图
 */
public abstract class MixWrappedActivityWithQimo extends CastActivity implements IMixWrappedActivity {
    /**
     * Set on the first wrapped onStart, so dispatchActivityCreated runs only once even when the
     * container starts this activity several times.
     */
    public boolean fragmentsCreated; //用来辅助生命周期管理
    /**
     * Returned by getIntent while wrapped; it stays null until setIntent is called in wrapped
     * mode.
     */
    public Intent wrappedIntent; //自己的代理 intent
    /**
     * Created in setContainerActivity; every wrapped lifecycle method dereferences it, so
     * setContainerActivity must come before any notifyOnXxx call.
     */
    public FragmentController fragmentController; //管理 fragment
    public IMixWrappedContainer splitContainer;
    /**
     * Passed to removeRightView when a wrapped instance finishes, and set as the parent of the
     * support fragment manager while wrapped.
     */
    public MixWrappedActivityFragment wrappedFragment;
    /**
     * The container; a non-null value is what makes isWrapped true, since wrapEnable returns true
     * by default.
     */
    public FragmentActivity activity;
    /**
     * Root of the wrapped content: setContentView fills it and findViewById searches only inside
     * it.
     */
    public FrameLayout contentFrame;
    /**
     * Cache of the container's window manager, filled on the first wrapped getWindowManager call.
     */
    public WindowManager windowManager;
    /**
     * Last ratio sent to listeners; because it starts at 0, the first non-zero ratio is always
     * forwarded.
     */
    public float aspectRatio = 0f;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAspectRatioChange(float aspectRatio) {
        // Exact float comparison. Callers round to two decimals first, so pixel changes that round
        // to the same ratio do not notify the views and fragments again.
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            MixRotateNotifyHelper.notifyMixRotateView(contentFrame, aspectRatio);
            MixRotateNotifyHelper.notifyMixRotateFragment(getSupportFragmentManager().getFragments(), this.aspectRatio);
        }
    }

    @Override
    public void setContainerActivity(FragmentActivity activity) {
        // Assigning the container first switches isWrapped to true, so every override below runs
        // in wrapped mode from here on.
        this.activity = activity;
        //同步 包裹的 activity 的 base
        attachBaseContext(activity);
        // Copies the container's framework fields into this instance, so inherited Activity code
        // that reads them directly sees the container's window, application, activity info and
        // threads.
        copyContainerField("mWindow");
        copyContainerField("mApplication");
        copyContainerField("mActivityInfo");
        copyContainerField("mMainThread");
        copyContainerField("mInstrumentation");
        // When attached off the main thread, the handler and UI thread fields are pointed at the
        // main looper, so posted work and UI-thread checks use the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            setFieldReflectively(new Handler(Looper.getMainLooper()), "mHandler");
            setFieldReflectively(Looper.getMainLooper().getThread(), "mUiThread");
        }
        //fragmentController
        fragmentController = FragmentController.createController(new FragmentHostCallback<MixWrappedActivityWithQimo>(this, new Handler(Looper.getMainLooper()), 0) {

            @Override
            public MixWrappedActivityWithQimo onGetHost() {
                return MixWrappedActivityWithQimo.this;
            }

            @Override
            public LayoutInflater onGetLayoutInflater() {
                MixWrappedActivityWithQimo activity = MixWrappedActivityWithQimo.this;
                return activity.getLayoutInflater().cloneInContext(activity);
            }

            @Override
            public boolean onHasView() {
                return true;
            }

            @Nullable
            @Override
            public View onFindViewById(int id) {
                return findViewById(id);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onRequestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
                super.onRequestPermissionsFromFragment(fragment, permissions, requestCode);
                // After the default host handling, the permission request is also issued through
                // PermissionHelper on the container activity.
                PermissionHelper.requestPermissions(requestCode, MixWrappedActivityWithQimo.this.activity, permissions);
            }

            @Override
            @SuppressLint("UnknownNullness")
            public void onStartActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
                normalStartActivity(intent, requestCode, options);
            }
        });
        // Replacing the inherited fragments field makes super.getSupportFragmentManager return
        // this controller's manager.
        setFieldReflectively(fragmentController, "mFragments");
        // Pairs the container's package with this class, so getComponentName reports the wrapped
        // class.
        setFieldReflectively(new ComponentName(activity, this.getClass()), "mComponent");
        // Being clickable, the root consumes touches on its empty areas instead of letting them
        // reach views beneath it.
        contentFrame = new FrameLayout(activity);
        contentFrame.setId(R.id.mix_id_root_container);
        contentFrame.setClickable(true);
        contentFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setWrappedActivityFragment(MixWrappedActivityFragment fragment) {
        this.wrappedFragment = fragment;
    }

    @Override
    public void setMixSplitContainer(IMixWrappedContainer container) {
        this.splitContainer = container;
    }

    //判断是否包装
    @Override
    public boolean isWrapped() {
        // False until setContainerActivity has run, and always false if a subclass overrides
        // wrapEnable to return false.
        return wrapEnable() && activity != null;
    }

    /**
     * 判断是否不能 包装
     */
    @Override
    public boolean isNotWrapped() {
        return !isWrapped();
    }

    //默认所有ui框架都接入
    @Override
    public boolean wrapEnable() {
        return true;
    }

    /**
     * Each notifyOnXxx simply calls the matching lifecycle method, which then branches on
     * isWrapped.
     */
    @Override
    public void notifyOnCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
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
    public void notifyOnResume() {
        onResume();
    }

    @Override
    public void notifyOnPause() {
        onPause();
    }

    @Override
    public void notifyOnDestroy() {
        onDestroy();
    }

    //拷贝外层activity 对象指定字段 给 自己
    public final void copyContainerField(String fieldName) {
        // Reads the named field from the container and writes the value into this instance under
        // the same name.
        setFieldReflectively(new ReflectionUtils(activity).getFieldValue(fieldName), fieldName);
    }

    public final void setFieldReflectively(Object fieldVal, String fieldName) {
        // Any reflection failure is swallowed, so a missing field leaves this instance's value
        // unchanged.
        try {
            new ReflectionUtils(this).setFieldValue(fieldName, fieldVal);
        } catch (Exception ignored) {

        }
    }

    public final void dispatchLifecycleState(Lifecycle.State state) {
        // Only a LifecycleRegistry can be moved by hand; any other Lifecycle implementation is
        // left untouched.
        if (getLifecycle() instanceof LifecycleRegistry) {
            ((LifecycleRegistry) getLifecycle()).setCurrentState(state);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unwrapped: normal Activity creation, plus an orientation adjustment that differs between
        // tablets and other devices.
        if (isNotWrapped()) {
            super.onCreate(savedInstanceState);
            if (MixUIUtils.isTabletDevice(this)) {
                // 设置横竖屏
                if (getRequestedOrientation() == -1) {
                    OrientationCompat.setRequestedOrientationCompat(3, this);
                }
            } else if (getRequestedOrientation() == 3) {
                OrientationCompat.setRequestedOrientationCompat(1, this);
            }
            return;
        }
        try {
            //from Fragment
            fragmentController.attachHost(null);
            fragmentController.dispatchCreate();
            //from LifecycleOwner
            dispatchLifecycleState(Lifecycle.State.CREATED);

        } catch (Exception e) {
        }
    }

    @Override
    public final void onStart() {
        if (isNotWrapped()) {
            super.onStart();
            return;
        }

        try {
            //from Fragment
            if (!fragmentsCreated) {
                fragmentsCreated = true;
                fragmentController.dispatchActivityCreated();
            }
            // Clearing the saved-state flag and running queued transactions before dispatchStart
            // lets fragment commits made during creation take effect before the fragments start.
            fragmentController.noteStateNotSaved();
            fragmentController.execPendingActions();
            fragmentController.dispatchStart();
            //from LifecycleOwner
            dispatchLifecycleState(Lifecycle.State.STARTED);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResume() {
        if (isNotWrapped()) {
            super.onResume();

            if (MixUIUtils.isTabletDevice(this) || MixUIUtils.isFoldDevice(this)) {
                // The ratio is width divided by height, rounded to two decimals. For example, 1200
                // by 1920 gives 0.625, then 62.5, which rounds to 63, giving 0.63.
                onAspectRatioChange(Math.round(MixDataUtils.getActivityWidth(this) * 1.0f / MixDataUtils.getActivityHeight(this) * 100f) / 100f);
            }
            return;
        }
        try {
            //from Fragment
            fragmentController.dispatchResume();
            //from LifecycleOwner
            dispatchLifecycleState(Lifecycle.State.RESUMED);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        if (isNotWrapped()) {
            super.onPause();
            return;
        }
        try {
            // Only the fragments are paused here; this call does not change the lifecycle registry
            // state.
            fragmentController.dispatchPause();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStop() {
        if (isNotWrapped()) {
            super.onStop();
            return;
        }
        try {
            fragmentController.dispatchStop();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDestroy() {
        if (isNotWrapped()) {
            super.onDestroy();
            return;
        }
        try {
            // DESTROYED is set after the fragments are destroyed, so lifecycle observers see the
            // state change last.
            fragmentController.dispatchDestroy();
            //from LifecycleOwner
            dispatchLifecycleState(Lifecycle.State.DESTROYED);
        } catch (Exception e) {
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start variant catches exceptions, so a failed launch, such as one with no matching
        // activity, returns silently.
        try {
            if (isNotWrapped()) {
                normalStartActivity(intent, -1, null);
                return;
            }
            // Wrapped starts go to the split container first; a requestCode of -1 means no result
            // is expected.
            startActivityMaybeSplit(intent, -1, null);
        } catch (Exception e) {
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        try {
            if (isNotWrapped()) {
                normalStartActivity(intent, -1, options);
                return;
            }
            startActivityMaybeSplit(intent, -1, options);
        } catch (Exception e) {
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // Unwrapped result starts skip normalStartActivity and call the inherited method
            // directly.
            if (isNotWrapped()) {
                super.startActivityForResult(intent, requestCode, null);
                return;
            }
            startActivityMaybeSplit(intent, requestCode, null);
        } catch (Exception e) {
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            if (isNotWrapped()) {
                super.startActivityForResult(intent, requestCode, options);
                return;
            }
            startActivityMaybeSplit(intent, requestCode, options);
        } catch (Exception e) {
        }
    }

    public final void startActivityMaybeSplit(Intent intent, int requestCode, Bundle options) {
        // When startSplitActivity returns true, the split container has taken the intent;
        // otherwise it is launched as a normal activity start.
        if (isWrapped() && MixUIUtils.startSplitActivity(false, splitContainer, intent, options)) {
            return;
        }
        normalStartActivity(intent, requestCode, options);
    }

    /**
     * Bypasses the wrapped routing: it always launches from this instance through the inherited
     * method, even while wrapped.
     */
    public void superStartActivity(Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
        }
    }

    public final void normalStartActivity(Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            // While wrapped, the container performs the launch, so any result is delivered to the
            // container rather than to this instance.
            if (isWrapped()) {
                activity.startActivityForResult(intent, requestCode, options);
            } else {
                super.startActivityForResult(intent, requestCode, options);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards a result received elsewhere into this instance's standard callback.
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Permission checks are delegated to the container only when it is a PermissionActivity2;
        // otherwise this instance handles them itself.
        if (isWrapped() && activity instanceof PermissionActivity2) {
            return activity.checkPermission(permission, pid, uid);
        } else {
            return super.checkPermission(permission, pid, uid);
        }
    }

    @Override
    public void checkPermission(String successEventTag, int requestCode, CastIconMarker castIconMarker) {
        if (isWrapped() && activity instanceof PermissionActivity2) {
            ((PermissionActivity2) activity).checkPermission(successEventTag, requestCode, castIconMarker);
        } else {
            super.checkPermission(successEventTag, requestCode, castIconMarker);
        }
    }

    @Override
    public void checkPermissions(int requestCode, String[] permissions, PermissionResultCallback callback) {
        if (isWrapped() && activity instanceof PermissionActivity2) {
            ((PermissionActivity2) activity).checkPermissions(requestCode, permissions, callback);
        } else {
            super.checkPermissions(requestCode, permissions, callback);
        }
    }

    @Override
    public void onBackPressed() {
        // While wrapped, back closes this pane through finish instead of the default back
        // handling.
        if (isNotWrapped()) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the unwrapped activity reacts here; a wrapped instance gets ratio updates only when
        // onAspectRatioChange is called on it directly.
        if (isNotWrapped() && (MixUIUtils.isTabletDevice(this) || MixUIUtils.isFoldDevice(this))) {
            onAspectRatioChange(Math.round(MixDataUtils.getActivityWidth(this) * 1.0f / MixDataUtils.getActivityHeight(this) * 100f) / 100f);
            //notify configuration change
            MixMessageConfiguration mixMessageConfiguration = new MixMessageConfiguration(newConfig);
            // Posted on the event bus so other components can react to the new configuration.
            EventBusHelper.getInstance().post2(mixMessageConfiguration);
        }
    }

    @Override
    public FragmentActivity getContainerActivity() {
        return activity;
    }

    //被包裹时 在主线程 post 移除右侧视图
    @Override
    public void finish() {
        if (isNotWrapped()) {
            super.finish();
            return;
        }
        // A MixPopWrapActivity container is closed as a whole; any other container only has its
        // right view removed.
        if (activity instanceof MixPopWrapActivity) {
            activity.finish();
        } else {
            // Removal is posted to the main thread, so it runs after the current call returns.
            // splitContainer is read when the task runs, and nothing is removed if it is null by
            // then.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IMixWrappedContainer mixWrappedContainer;
                    if ((mixWrappedContainer = MixWrappedActivityWithQimo.this.splitContainer) != null) {
                        mixWrappedContainer.removeRightView(MixWrappedActivityWithQimo.this.wrappedFragment);
                    }
                }
            });
        }
        // Runs in both wrapped branches, so the inherited finish also happens while wrapped.
        super.finish();
    }

    @Override
    public FragmentManager getFragmentManager() {
        if (isNotWrapped()) {
            return super.getFragmentManager();
        }
        return activity.getFragmentManager();
    }

    @NonNull
    @Override
    public final androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        if (isNotWrapped()) {
            return super.getSupportFragmentManager();
        }
        // While wrapped, this manager comes from the controller installed in setContainerActivity
        // and gets wrappedFragment as its parent on every call. A failed reflective write is
        // ignored and the manager is still returned.
        androidx.fragment.app.FragmentManager fragmentManager = super.getSupportFragmentManager();
        try {
            new ReflectionUtils(fragmentManager).setFieldValue("mParent", wrappedFragment);
        } catch (Exception ignored) {

        }
        return fragmentManager;
    }

    @Override
    public void setContentView(int layoutResId) {
        if (isNotWrapped()) {
            super.setContentView(layoutResId);
            return;
        }
        // Inflates with the container's inflater directly into contentFrame, which becomes the
        // parent of the layout's root.
        LayoutInflater.from(activity).inflate(layoutResId, contentFrame);
    }

    @Override
    public void setContentView(View view) {
        if (isNotWrapped()) {
            super.setContentView(view);
            return;
        }
        // A view added without params fills contentFrame.
        contentFrame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isNotWrapped()) {
            super.setContentView(view, params);
            return;
        }
        contentFrame.addView(view, params);
    }

    @Override
    public Resources.Theme getTheme() {
        if (isNotWrapped()) {
            return super.getTheme();
        }
        return activity.getTheme();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        if (isNotWrapped()) {
            return super.findViewById(id);
        }
        // Wrapped lookups search only contentFrame and never the container's own views.
        // android.R.id.content maps to contentFrame itself, so code that adds to the content root
        // lands there.
        if (contentFrame != null) {
            View view = contentFrame.findViewById(id);
            if (view != null) {
                return (T) view;
            }

            if (id == android.R.id.content) {
                return (T) contentFrame;
            }
        }

        return null;
    }

    @Override
    public View getContentView() {
        return contentFrame;
    }

    @Override
    public int getContainerWidth() {
        if (splitContainer == null) {
            // -1 signals that there is no split container; otherwise the container's reported
            // width is used.
            return -1;
        }
        return splitContainer.getWrappedContainerWidth();
    }

    @Override
    public View getContainerView() {
        if (splitContainer == null) {
            return null;
        }
        return splitContainer.getContainerView();
    }

    @Override
    public boolean disableBackBtn() {
        // Back is disabled only when wrapped inside a split container that refuses to remove its
        // right view.
        return isWrapped() && splitContainer != null && !splitContainer.canRemoveRightView();
    }

    @Override
    public Window getWindow() {
        if (isNotWrapped()) {
            return super.getWindow();
        }
        return activity.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (isNotWrapped()) {
            return super.getWindowManager();
        }
        // Fetched once from the container and reused on later calls.
        if (windowManager == null) {
            windowManager = activity.getWindowManager();
        }
        return windowManager;
    }

    @Override
    public Intent getIntent() {
        if (isNotWrapped()) {
            return super.getIntent();
        }
        // Returns null until setIntent has been called in wrapped mode.
        return wrappedIntent;
    }

    @Override
    public void setIntent(Intent intent) {
        if (isNotWrapped()) {
            super.setIntent(intent);
            return;
        }
        this.wrappedIntent = intent;
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        if (isNotWrapped()) {
            return super.getSystemService(name);
        }
        // Wrapped system-service lookups go to the container, so services tied to an activity
        // context come from it.
        return activity.getSystemService(name);
    }
}
