/*
 * Shows the full-screen publisher fragment, but only while the device is in landscape. onCreate
 * installs the fragment and keeps it in contentFragment. When a configuration change or state save
 * finds a non-landscape orientation, the fragment's onRetry runs first and then the activity
 * finishes.
 */
package com.iqiyi.sns.publisher.impl.page;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.iqiyi.sns.publisher.impl.R;

import publisherpage.FullScreenPublisherFragment;

import statusbar.StatusBarUtils;

import org.velreren.video.router.annotation.RouterMap;

@RouterMap(value = "iqiyi://router/full_screen_publisher", registry = "137_2")
public class FullScreenPublisherActivity extends FragmentActivity {

    public FullScreenPublisherFragment contentFragment;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The orientation is read from the current resources, not from newConfig.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (contentFragment != null) {
                contentFragment.onRetry();
            }
            this.finish();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish only schedules closing, so setup below still runs and the fragment is still
        // created in portrait.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            this.finish();
        }
        StatusBarUtils.with(this).fullScreen().statusBarColor(R.color.base_bg2_CLR_dark).apply();
        this.setContentView(R.layout.activity_full_screen_publisher);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        contentFragment = new FullScreenPublisherFragment();
        contentFragment.setArguments(getIntent().getExtras());
        fragmentManager.beginTransaction().replace(R.id.layout_container, contentFragment).commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        StatusBarUtils.with(this).destroy();
    }

    /**
     * Same orientation guard as onConfigurationChanged, run before the state is saved.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (contentFragment != null) {
                contentFragment.onRetry();
            }
            this.finish();
        }
        super.onSaveInstanceState(outState);
    }
}
