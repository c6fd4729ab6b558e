/*
 * Shows an advertisement screen: it inflates its layout, gives the title bar and the status-bar
 * mask the default skin with the UI2020 look, makes the title logo act as back, and releases the
 * status-bar helper when destroyed.
 */
package com.velreren.scan.arad;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import ui.ar.BackClickListener;
import ui.ar.SkinTypeConfig;
import com.velreren.scan.R;
import statusbar.StatusBarUtils;

import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.view.SkinStatusBar;
import org.velreren.video.qyskin.view.SkinTitleBar;

public class ArAdvertiseActivity extends FragmentActivity {
    @Override
    public void onBackPressed() {
        // finish() runs before super.onBackPressed(), so the activity finishes whatever the
        // superclass then does with the press.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar_advertise_demo_layout);
        final SkinTitleBar titleBar = (SkinTitleBar) findViewById(R.id.phoneTitleLayout);
        titleBar.setNeedUI2020(true);
        titleBar.onSkinUpdate(new SkinTypeConfig(SkinType.TYPE_DEFAULT));
        titleBar.setOnLogoClickListener(new BackClickListener(this));
        titleBar.setTitle("广告");
        // Two separate StatusBarUtils.with(this) chains are applied: the first binds the
        // status_bar_mask view, the second turns on dark status-bar text; onDestroy later calls
        // with(this).destroy().
        StatusBarUtils.with(this).statusBarView(R.id.status_bar_mask).apply();
        StatusBarUtils.with(this).statusBarDarkFont(true).apply();
        SkinStatusBar statusBarMask = findViewById(R.id.status_bar_mask);
        statusBarMask.setNeedUI2020(true);
        statusBarMask.onSkinUpdate(new SkinTypeConfig(SkinType.TYPE_DEFAULT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatusBarUtils.with(this).destroy();
    }
}
