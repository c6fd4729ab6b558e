/*
 * Brings the payment activity's originating task back to the front on success, without setting a
 * result or finishing the activity.
 */
package app.pay;

import com.iqiyi.minapp.common.SwanPayActivity;

import org.velreren.video.module.icommunication.Callback;

public final class PayFinishCallback extends Callback<Object> {
    public final SwanPayActivity activity;

    public PayFinishCallback(SwanPayActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onSuccess(Object result) {
        SwanPayActivity swanPayActivity = this.activity;
        swanPayActivity.bringTaskToFront(swanPayActivity.fromTask);
    }
}
