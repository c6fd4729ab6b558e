/*
 * Maps a payment result string to a numeric status and stores it, with the raw string, as the
 * activity's RESULT_OK result. It then brings the task in fromTask forward and finishes. A null
 * string skips the result but still fronts and finishes.
 */
package app.pay;

import android.content.Intent;

import com.iqiyi.minapp.common.SwanPayActivity;

import org.velreren.video.module.icommunication.Callback;

public final class PayResultCallback extends Callback {
    public final SwanPayActivity activity;

    public PayResultCallback(SwanPayActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onSuccess(Object result) {
        int resultStatus;
        String payResult = (String) result;
        SwanPayActivity swanPayActivity = this.activity;
        if (payResult != null) {
            // Checks run in order and the first match wins, so a string containing both "9000" and
            // "8000" yields 0, and one containing none of the three codes yields 6.
            if (payResult.contains("9000")) {
                resultStatus = 0;
            } else {
                resultStatus = payResult.contains("8000") ? 1 : payResult.contains("6001") ? 2 : 6;
            }
            Intent intent = new Intent();
            intent.putExtra("code", resultStatus);
            intent.putExtra("result", payResult);
            swanPayActivity.setResult(-1, intent);
        }
        swanPayActivity.bringTaskToFront(swanPayActivity.fromTask);
        swanPayActivity.finish();
    }
}
