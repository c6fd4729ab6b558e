/*
 * Hosts an IMixWrappedActivity as the content of a fragment inside a container FragmentActivity.
 * The two-argument constructor instantiates the activity class reflectively and gives it the
 * container and a back-reference to this fragment. Each fragment lifecycle callback calls super
 * first and then the matching notify method, so the wrapped activity follows the fragment's
 * lifecycle. The view, configuration, aspect ratio, attach events, intent and split container are
 * forwarded the same way, and every forward is skipped while wrappedActivity is null.
 */
package com.velreren.mixui.wrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.velreren.baselib.utils.ReflectionUtils;
import com.velreren.mixui.splitscreen.IMixWrappedContainer;
import com.velreren.mixui.transform.IMixRotateView;

import app.compat2.ThemeSupportFragment;
import debug.DebugLog;

public class MixWrappedActivityFragment extends ThemeSupportFragment implements IMixRotateView {
    /**
     * Stays null after the no-argument constructor, in which case every forward is a no-op and
     * onCreateView returns null.
     */
    public IMixWrappedActivity wrappedActivity;

    public MixWrappedActivityFragment() {

    }

    public MixWrappedActivityFragment(final FragmentActivity parent, Class<? extends IMixWrappedActivity> clz) {
        try {
            // Needs an accessible no-argument constructor; if setContainerActivity fails after
            // newInstance succeeds, wrappedActivity stays assigned but only partly set up, and the
            // error is only logged.
            wrappedActivity = clz.newInstance();
            wrappedActivity.setContainerActivity(parent);
            wrappedActivity.setWrappedActivityFragment(this);
        } catch (Exception e) {
            DebugLog.error("MixWrappedActivityFragment", e.getLocalizedMessage());
        }
    }

    public Class<? extends IMixWrappedActivity> getActivityClass(Class<? extends IMixWrappedActivity> defaultClz, Bundle savedInstanceState) {
        // The result depends only on wrappedActivity: its runtime class, or null when none was
        // created.
        return wrappedActivity != null ? wrappedActivity.getClass() : null;
    }

    public IMixWrappedActivity getWrappedActivity() {
        return wrappedActivity;
    }

    @Override
    public void onAspectRatioChange(float aspectRatio) {
        if (wrappedActivity != null) {
            wrappedActivity.onAspectRatioChange(aspectRatio);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Each fragment attached to the wrapped activity's support manager is reported through
        // this fragment's onAttachFragment and then to the wrapped activity; a new listener is
        // registered on every attach.
        if (wrappedActivity instanceof FragmentActivity) {
            ((FragmentActivity) wrappedActivity).getSupportFragmentManager().addFragmentOnAttachListener(
                    new FragmentOnAttachListener() {
                        @Override
                        public void onAttachFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
                            MixWrappedActivityFragment.this.onAttachFragment(fragment);
                        }
                    });
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (wrappedActivity != null) {
            wrappedActivity.onAttachFragment(fragment);
        }
    }

    /**
     * Returns true when back was consumed. With two or more back-stack entries the activity
     * handles it. With one or none, only a web container class looked up by name is tried: if its
     * back press started finishing, mFinished is reset and false lets the caller handle back; if
     * not, true.
     */
    public boolean onBackPressed() {
        if (wrappedActivity instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) wrappedActivity;
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 1) {
                activity.onBackPressed();
                return true;
            }

            try {
                Class<?> cls = Class.forName("com.iqiyi.webcontainer.interactive.QYWebContainer");
                if (cls.isAssignableFrom(activity.getClass())) {
                    activity.onBackPressed();
                    if (activity.isFinishing()) {
                        // 重置mFinished标记
                        ReflectionUtils reflect = new ReflectionUtils(activity);
                        reflect.setFieldValue("mFinished", false);
                    } else {
                        return true;
                    }
                }
            } catch (ClassNotFoundException e) {

            }
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Exceptions from the activity's handler are caught and only logged, so the fragment's
            // own configuration change still completes.
            if (wrappedActivity instanceof Activity) {
                ((Activity) wrappedActivity).onConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            DebugLog.debug("MixSplitScreenFragment", "onConfigurationChanged: " + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (wrappedActivity != null) {
            wrappedActivity.notifyOnCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the wrapped activity's root container instead of inflating, so the same view
        // instance is reused each time this is called.
        return wrappedActivity != null ? wrappedActivity.getContentView() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wrappedActivity != null) {
            wrappedActivity.notifyOnDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wrappedActivity != null) {
            wrappedActivity.notifyOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wrappedActivity != null) {
            wrappedActivity.notifyOnResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (wrappedActivity != null) {
            wrappedActivity.notifyOnStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (wrappedActivity != null) {
            wrappedActivity.notifyOnStop();
        }
    }

    public void setDisableBack(boolean disableBack) {
        if (wrappedActivity != null) {
            wrappedActivity.disableBackBtn();
        }
    }

    public void setIntent(Intent intent) {
        if (wrappedActivity != null) {
            // In wrapped mode this becomes the intent the activity's getIntent returns.
            wrappedActivity.setIntent(intent);
        }
    }

    public void setMixSplitContainer(IMixWrappedContainer mixSplitContainer) {
        if (wrappedActivity != null) {
            wrappedActivity.setMixSplitContainer(mixSplitContainer);
        }
    }
}
