/*
 * When login succeeds, sets the transfer activity's result to RESULT_OK with an empty intent. If
 * the activity's fromTask field is not -1, it brings that task back to the front through
 * ActivityManager. It then finishes the activity; all of this happens in onSuccess only.
 */
package app.pay;

import android.app.ActivityManager;
import android.content.Intent;

import com.iqiyi.minapp.common.SwanLoginTransferActivity;

import org.velreren.video.module.icommunication.Callback;

public final class LoginTransferCallback extends Callback {
    public final SwanLoginTransferActivity activity;

    public LoginTransferCallback(SwanLoginTransferActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onSuccess(Object result) {
        Intent data = new Intent();
        SwanLoginTransferActivity swanLoginTransferActivity = this.activity;
        swanLoginTransferActivity.setResult(-1, data);
        if (swanLoginTransferActivity.fromTask != -1) {
            ActivityManager am = (ActivityManager) swanLoginTransferActivity.getApplicationContext().getSystemService("activity");
            if (am != null) {
                am.moveTaskToFront(swanLoginTransferActivity.fromTask, 0);
            }
        }
        swanLoginTransferActivity.finish();
    }
}
