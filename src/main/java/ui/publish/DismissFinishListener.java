/*
 * Dialog dismiss handler that ends PMPublishActivity with RESULT_OK and an Intent carrying the
 * activity's messageId under "message_id". The result is set before finish so the caller receives
 * it, and it runs on every dismiss, whatever closed the dialog.
 */
package ui.publish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.iqiyi.evvolio.message.publish.PMPublishActivity;

/**
 * dialog dismiss callback
 */
public final class DismissFinishListener implements DialogInterface.OnDismissListener {

    public final PMPublishActivity activity;

    public DismissFinishListener(PMPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent();
        PMPublishActivity activity = this.activity;
        intent.putExtra("message_id", activity.messageId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
