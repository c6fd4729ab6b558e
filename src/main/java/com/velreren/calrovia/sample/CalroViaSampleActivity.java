/*
 * Hosts a React screen on the base activity: onCreate runs the base setup first, then locks the
 * screen to portrait and paints the content root white, while emitEvent accepts calls and does
 * nothing with them.
 */
package com.velreren.calrovia.sample;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

import calrovia.activity.ReactBaseActivity;

import app.display.OrientationCompat;

public class CalroViaSampleActivity extends ReactBaseActivity {

    @Override
    public final void emitEvent(String methodName, ReadableMap params, Promise promise) {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationCompat.setRequestedOrientationCompat(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                this);
        View rootView = findViewById(android.R.id.content);
        rootView.setBackgroundColor(Color.WHITE);
    }
}
