/*
 * Reacts to connectivity broadcasts by recomputing the network status, notifying every registered
 * listener and refreshing the cached active NetworkInfo, type code and timestamp held in
 * NetworkUtils. Broadcasts that arrive off the main thread are reposted through
 * MainHandler.ReceiverTask, so this work runs only on the main looper. Setting ignoreNext makes
 * the receiver drop one broadcast.
 */
package net.rentarex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.handler.MainHandler;
import app.gartavia.NetworkStatusListener;
import app.privacy.DeviceIdentity;

import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.net.toolbox.NetworkUtils;

public final class NetworkChangeReceiver extends android.content.BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (context == null) {
                return;
            } else if (ignoreNext) {
                ignoreNext = false;
                return;
            } else if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            networkStatus = NetworkUtils.getNetworkStatus(context);
            if (networkStatus != null) {
                networkStatus.name();
            }

            // Listeners receive the new status even when NetworkUtils returns null.
            for (NetworkStatusListener listener : listeners) {
                listener.onNetworkStatusChanged(networkStatus);
            }

            NetworkUtils.lastNetworkInfo = NetworkUtils.getActiveNetworkInfo(context);
            synchronized (NetworkUtils.class) {
                NetworkInfo ni = NetworkUtils.lastNetworkInfo;
                if (ni != null) {
                    if (ni.getType() != 1) {
                        // Only a mobile connection (type 0, ConnectivityManager.TYPE_MOBILE)
                        // triggers DeviceIdentity.refresh; other types change nothing here.
                        if (ni.getType() == 0) {
                            DeviceIdentity.refresh(context);
                        } else if (ni.getType() != 7) {
                            ni.getType();
                        }
                    }
                }
                // The type code and its timestamp are written together under the NetworkUtils
                // class lock.
                NetworkUtils.cachedNetworkType = NetworkUtils.getNetworkTypeCode(NetworkUtils.lastNetworkInfo, context);
                NetworkUtils.cacheTimestamp = System.currentTimeMillis();
            }

        } else {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }

    /**
     * A copy-on-write list lets the loop above run while listeners are added or removed.
     */
    public CopyOnWriteArrayList<NetworkStatusListener> listeners;

    public NetworkUtils.NetworkStatus networkStatus;

    public boolean ignoreNext;
}
