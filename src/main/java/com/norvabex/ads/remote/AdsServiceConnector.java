/*
 * Lazily created singleton that relays queued (mode, id) calls to the ads client service. Entries
 * wait in pendingCalls until flushPending sends them through the bound IAdsClientAidlInterface.
 * Once the queue is empty, it unbinds and clears service. Connection callbacks hand their work to
 * the shared executor instead of running it on the callback thread.
 */
package com.norvabex.ads.remote;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Pair;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

import binding.ServiceConnectedTask;

import app.executor2.ExecutorHolder;

public final class AdsServiceConnector {

    public static volatile AdsServiceConnector instance;
    public static AdsServiceConnector getInstance() {
        if (instance == null) {
            synchronized (AdsServiceConnector.class) {
                if (instance == null) {
                    instance = new AdsServiceConnector();
                }
            }
        }
        return instance;
    }

    /**
     * Holds Pair entries of an Integer mode and a String id, matching the casts in flushPending.
     */
    public final ConcurrentLinkedQueue pendingCalls = new ConcurrentLinkedQueue();

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(final ComponentName name, final IBinder binder) {
            ExecutorHolder.INSTANCE.execute(new ServiceConnectedTask(this, binder));
        }

        @Override
        public final void onServiceDisconnected(final ComponentName name) {
            ExecutorHolder.INSTANCE.execute(new androidx.activity.a_2(this, 1));
        }
    };

    public IAdsClientAidlInterface service;

    /**
     * 把排队的调用发给服务，全部发完后解绑服务
     */
    public final void flushPending() {
        try {
            Logger.logLongDebug("sendMessage() doing");
            Pair pair = (Pair) pendingCalls.poll();
            while (pair != null) {
                // service is read again on each pass. If it is null, the method returns without
                // unbinding, and later entries stay queued.
                IAdsClientAidlInterface current = service;
                if (current == null) {
                    return;
                }
                current.setDownloadInfo((int) pair.first, (String) pair.second);
                pair = (Pair) pendingCalls.poll();
            }

            synchronized (AdsServiceConnector.class) {
                AdsClient._context.unbindService(connection);
                service = null;
            }
        } catch (java.lang.Exception exc) {
            exc.printStackTrace();
        }
    }
}
