/*
 * Autofocus callback that ignores the focus result, for Camera.autoFocus calls needing one.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.hardware.Camera;

public final class NoOpAutoFocusCallback implements Camera.AutoFocusCallback {
    @Override
    public final void onAutoFocus(boolean b, Camera camera) {
        //intentionally empty
    }
}
