package app.login7;

import android.content.Intent;

import com.google.android.gms.internal.mlkit_vision_face.x_2;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Lifecycle hooks for PhoneAccountActivity; subclasses must implement every one, even if the body
 * is empty.
 */
public abstract class AccountActivityDelegate {
    public PhoneAccountActivity activity;
    public boolean loginFlag;

    /**
     * Static, so all delegate instances share it.
     */
    public static x_2 helper;

    public abstract void onCreate();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onActivityResult(int resultCode, int requestCode);

    public abstract int getIntentCode(Intent intent);

    public abstract int parseIntentResult(Intent intent);
}
