/*
 * Shows a full-screen prompt offering to open an app, built from the apkName, deeplink and appName
 * intent extras. The positive button opens the deeplink for that package and closes; the negative
 * button only closes. Back presses do nothing, so the user must pick a button.
 */
package com.norvabex.sspsdk.ssp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.R;

import app.text2.AppUtils;

/**
 * Activity to show custom dialog.
 */
public class DialogActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled from intent extras in onCreate; either is null when its extra is missing.
     */
    public String apkName, deeplink;

    @Override
    public final void onBackPressed() {
        // Back presses are ignored.
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qy_dialog_negative_btn) {
            finish();
        } else if (id == R.id.qy_dialog_positive_btn) {
            // The activity finishes whether or not the deeplink opened.
            AppUtils.openDeepLink(this, deeplink, apkName, true);
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_activity_dialog);
        Window window = getWindow();
        // FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen and system bar bounds.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // setForceDarkAllowed exists only from API 29, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.getDecorView().setForceDarkAllowed(false);
        }
        Intent intent = getIntent();
        apkName = intent.getStringExtra("apkName");
        deeplink = intent.getStringExtra("deeplink");
        String appName = intent.getStringExtra("appName");
        // A non-empty app name is put into the message; a null or empty one falls back to the
        // generic wording.
        if (!TextUtils.isEmpty(appName)) {
            ((TextView) findViewById(R.id.qy_dialog_msg)).setText("您刚刚安装了精选应用【" + appName + "】，快来体验一下吧？");
        } else {
            ((TextView) findViewById(R.id.qy_dialog_msg)).setText("您刚刚安装了一款精选应用，快来体验一下吧？");
        }
        findViewById(R.id.qy_dialog_negative_btn).setOnClickListener(this);
        findViewById(R.id.qy_dialog_positive_btn).setOnClickListener(this);
    }
}
