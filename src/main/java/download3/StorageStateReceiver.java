/*
 * Switches FileLogUtils.mediaCheckSize between two thresholds when storage broadcasts arrive. The
 * full action sets a value 1000 times the not-full one, and other actions leave it unchanged.
 * Calls arriving off the main thread are posted to MainHandler as a ReceiverTask instead of being
 * handled in place.
 */
package download3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.handler.MainHandler;

import com.velreren.baselib.utils.FileLogUtils;

public final class StorageStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (intent != null && intent.getAction() != null) {
                if ("com.velreren.download.data.sdfull".equals(intent.getAction())) {
                    FileLogUtils.mediaCheckSize = 15728640000L;
                } else if ("com.velreren.download.data.sdnotfull".equals(intent.getAction())) {
                    FileLogUtils.mediaCheckSize = 15728640L;
                }
            }
        } else {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }
}
