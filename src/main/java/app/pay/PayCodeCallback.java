/*
 * Turns a payment result map into the activity's result and then closes the activity. onSuccess
 * reads the string entries "code" and "data" and parses the code as an integer. Only when that
 * parse works does it set a RESULT_OK intent carrying both. In every case it then brings the task
 * in fromTask forward and finishes.
 */
package app.pay;

import android.content.Intent;

import com.iqiyi.minapp.common.SwanPayActivity;

import debug.DebugLog;

import java.util.Map;

import org.velreren.video.module.icommunication.Callback;

public final class PayCodeCallback extends Callback {
    public final SwanPayActivity activity;

    public PayCodeCallback(SwanPayActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onSuccess(Object result) {
        int code;
        Map aidlResult = (Map) result;
        SwanPayActivity swanPayActivity = this.activity;
        if (aidlResult != null) {
            String baiCode = (String) aidlResult.get("code");
            String data = (String) aidlResult.get("data");
            if (baiCode != null) {
                try {
                    code = Integer.parseInt(baiCode);
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("result", data);
                    swanPayActivity.setResult(-1, intent);
                } catch (NumberFormatException e) {
                    DebugLog.error("SwanPayActivity", "bai du pay error");
                }
            }
        }
        swanPayActivity.bringTaskToFront(swanPayActivity.fromTask);
        swanPayActivity.finish();
    }
}
