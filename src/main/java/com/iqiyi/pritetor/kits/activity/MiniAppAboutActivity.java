/*
 * Shows AboutFragment full screen, inside android.R.id.content. It hands the fragment every extra
 * of the launching intent as its arguments. It also hooks the title bar so that a click on the
 * exit item closes the activity. The title is read in onCreate and read again in onNewIntent.
 * getSkinName falls back to the superclass value whenever that title is empty.
 */
package com.iqiyi.pritetor.kits.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import miniapp.about.AboutFragment;
import app.base.BaseFragmentActivity;
import app.immersive.ImmersiveBar;
import titlebar.MenuItemEvent;

/**
 * Screen hosting AboutFragment; the title for getSkinName comes from the "pritetor_key" intent
 * extra.
 */
public class MiniAppAboutActivity extends BaseFragmentActivity {
    /**
     * Null until onCreate runs. A null or empty value is replaced by the superclass skin name the
     * first time getSkinName is called, and the result is cached here.
     */
    public String title;

    @Override
    public final String getSkinName() {
        if (TextUtils.isEmpty(title)) {
            title = super.getSkinName();
        }
        return title;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("pritetor_key");
        }
        Fragment aboutFragment = new AboutFragment();
        // The fragment receives all extras, the title key included.
        aboutFragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(android.R.id.content, aboutFragment);
        fragmentTransaction.commit();
        finishing = true;

        // Only the exit item is handled here. Every other item returns false so the title bar's
        // own handling still applies.
        ImmersiveBar.with(this).barParams.titleBar.setOnTitlebarItemClickListener(new MenuItemEvent.OnItemClickListener() {
            @Override
            public final boolean onItemClick(View view, MenuItemEvent child) {
                // Id 4 is what PriteTorMenuButton reports for its exit icon; returning true keeps
                // its internal handler from also acting on it.
                if (child.itemId == 4) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent must come first so that getIntent() below, and any later call, sees the new
        // intent. The title is refreshed before the superclass handles the intent.
        setIntent(intent);
        Intent intent2 = getIntent();
        if (intent2 != null) {
            title = intent2.getStringExtra("pritetor_key");
        }
        super.onNewIntent(intent);
    }
}
