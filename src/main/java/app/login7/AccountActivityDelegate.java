/*
 * Abstract set of hooks that mirror an account activity's create, resume, pause, destroy and
 * activity-result steps. Two more methods turn intents into int codes. The target activity and a
 * login flag are held in public fields for subclasses.
 */
package app.login7;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public abstract class AccountActivityDelegate {
    public PhoneAccountActivity activity;
    public boolean loginFlag;

    public abstract void onCreate();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onActivityResult(int resultCode, int requestCode);

    public abstract int getIntentCode(Intent intent);

    public abstract int parseIntentResult(Intent intent);
}
