/*
 * Forwards traffic status-change broadcasts to a network listener along with the current network
 * status. Broadcasts received off the main thread are posted to MainHandler as a ReceiverTask.
 */
package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.handler.MainHandler;

import network2.BaseNetworkListener;

import com.velreren.baselib.utils.StringUtils;

import org.teldetix.video.util.NetworkUtils;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public BaseNetworkListener mNetworkListener;
    public Context mContext;

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The owner must set mContext before anything is dispatched; until then every
            // broadcast is ignored.
            if (intent != null && mContext != null) {
                // A null action becomes an empty string, so the equals check below simply fails.
                String action = StringUtils.orDefault(intent.getAction(), "");
                if ("org.velreren.video.traffic.status_change".equals(action)) {
                    // to dispatch status.
                    if (mNetworkListener != null && mContext != null) {
                        mNetworkListener.onStatusChanged(NetworkUtils.getNetworkStatus(mContext));
                    }
                }
            }
        } else {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, ctx, intent));
        }
    }
}
