/*
 * Base FragmentActivity that re-checks night-mode resources on create and on every configuration
 * change. It applies a system UI visibility flag for one device model, logs lifecycle events and
 * plays a slide animation on finish. In onPause, an IllegalStateException from the framework is
 * rethrown as a RuntimeException that carries each fragment's added, detached and removing state,
 * while any other exception is only printed.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.sns.photo.selector.R;

import java.util.List;

import debug.DebugLog;
import org.velreren.context.theme.ThemeUtils;

public abstract class BaseThemedActivity extends FragmentActivity {
    /**
     * Starts true and is cleared the first time the window gains focus; later focus changes leave
     * it false.
     */
    public boolean firstFocus = true;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit uses these slide animations instead of the default
        // transition.
        overridePendingTransition(R.anim.pp_slide_in_front_global, R.anim.pp_slide_out_right_global);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeUtils.checkNightResource(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtils.checkNightResource(this);
        String MODEL_3 = "MHA-AL00";
        // Only that exact model on API 24 or higher gets the flag; every other device keeps the
        // default decor visibility.
        if(MODEL_3.equals(Build.MODEL) &&Build.VERSION.SDK_INT >= 24)
        {   getWindow().getDecorView().setSystemUiVisibility(8192);

        }

    }

    @Override
    public final void onDestroy() {
        DebugLog.logLifecycle(getClass().getSimpleName(), "onDestroy");
        super.onDestroy();

    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            DebugLog.logLifecycle(getClass().getSimpleName(), "onPause");
        } catch (IllegalStateException e) {
            List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
            // One entry per attached fragment is appended with no separator, e.g. "AFragment
            // added:true detached:false removing:true" followed directly by the next fragment's
            // entry.
            StringBuilder builder = new StringBuilder(512);

            for(int i = 0; i < fragments.size(); ++i) {
                Fragment item = fragments.get(i);
                builder.append(item.getClass().getSimpleName());
                builder.append(" added:");
                builder.append(item.isAdded());
                builder.append(" detached:");
                builder.append(item.isDetached());
                builder.append(" removing:");
                builder.append(item.isRemoving());
            }
            // The original exception is kept as the cause, so the fragment summary travels with
            // its stack trace.
            throw new RuntimeException(builder.toString(), e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        DebugLog.logLifecycle(getClass().getSimpleName(), "onResume");
        super.onResume();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && this.firstFocus) {
            this.firstFocus = false;

        }
    }
}
