/*
 * Creates an instance of the given activity class by reflection and drives its lifecycle by
 * invoking its methods by name, while keeping the host activity for inflation. Content views set
 * on the proxy itself are captured in contentView instead of being attached to a window, and
 * findViewById searches only that view.
 */
package com.velreren.mixui.wrap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.velreren.baselib.utils.ReflectionUtils;

public class WrappedActivityProxy extends FragmentActivity {
    public final ReflectionUtils wrappedReflection;
    public final FragmentActivity hostActivity;
    public View contentView;

    public WrappedActivityProxy(FragmentActivity activity, Class<? extends FragmentActivity> activityClass) {
        // 实例化失败时 两个字段都保持为 null
        FragmentActivity host = null;
        ReflectionUtils reflection = null;
        try {
            // newInstance needs an accessible no-argument constructor; the host is recorded only
            // after it succeeds.
            FragmentActivity wrappedActivity = activityClass.newInstance();
            host = activity;
            reflection = new ReflectionUtils(wrappedActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hostActivity = host;
        wrappedReflection = reflection;
    }

    public void notifyOnCreate(Bundle savedInstanceState) {
        // Invokes the wrapped instance's onCreate by name, not this proxy's, so the proxy's own
        // lifecycle is not advanced.
        wrappedReflection.invokeMethod("onCreate", new Object[]{savedInstanceState});
    }

    public void notifyOnDestroy() {
        wrappedReflection.invokeMethod("onDestroy", new Object[0]);
    }

    public void notifyOnPause() {
        wrappedReflection.invokeMethod("onPause", new Object[0]);
    }

    public void notifyOnResume() {
        wrappedReflection.invokeMethod("onResume", new Object[0]);
    }

    public void notifyOnStart() {
        wrappedReflection.invokeMethod("onStart", new Object[0]);
    }

    public void notifyOnStop() {
        wrappedReflection.invokeMethod("onStop", new Object[0]);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated with the host's inflater and no parent, so the root's layout params are not
        // applied until the view is added somewhere.
        contentView = LayoutInflater.from(hostActivity).inflate(layoutResId, null);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        if (contentView != null) {
            // Returns null before any setContentView call.
            return contentView.findViewById(id);
        }
        return null;
    }

}
