/*
 * Success callback for the report dialog; on success it resets share state through the context it
 * was created with.
 */
package share.platform;

import android.content.Context;

import com.velreren.share.ShareHelper;

import org.velreren.video.module.icommunication.Callback;

public final class ReportDialogCallback extends Callback<Object> {
    public final Context context;

    public ReportDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        ShareHelper.resetShare(context);
    }
}
