/*
 * Tracks the active network type and tells a LookupThread when connectivity changes. Broadcasts
 * are processed on the main thread: onReceive reads the ConnectivityManager, updates netType
 * through updateNetType, and calls onNetChanged for the connectivity action. When a broadcast
 * arrives on another thread, onReceive posts the work to the main handler instead. NetMonitorTask
 * reuses updateNetType on a timer, passing the connectivityManager field. getApplication reaches
 * the application context through reflection.
 */
package com.iqiyi.fastdns.common;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.iqiyi.fastdns.LookupThread;
import app.handler.MainHandler;

import java.lang.reflect.InvocationTargetException;

public final class NetMonitor extends BroadcastReceiver {
    public final LookupThread lookupThread;
    public String netType = "unknown";
    public int intervalMs = 30000;
    public Context context;
    public ConnectivityManager connectivityManager = null;
    public final HandlerThread handlerThread = new HandlerThread("NetMonitor");

    public NetMonitor(LookupThread lookupThread, Context context) {
        this.lookupThread = lookupThread;
        this.context = context;
    }

    /**
     * Returns true for any valid type, but netType changes only for TYPE_MOBILE (0) and TYPE_WIFI
     * (1); an Ethernet network, for example, returns true and keeps the previous value. A null
     * manager raises NullPointerException, which the generic handler catches, so the result is
     * false.
     */
    public final boolean updateNetType(ConnectivityManager connectivityManager) {
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo == null) {
                Log.i("NetMonitor", "getNetType, getActiveNetworkInfo null");

                return false;
            }

            int type = activeNetworkInfo.getType();

            if (type == -1) {
                Log.i("NetMonitor", "getNetType, invalid net type!");

                return false;
            }

            // Writes to netType are synchronized on this monitor because the broadcast path and
            // the timer path can run on different threads.
            synchronized (this) {
                switch (type){
                    case 0:
                        netType = "mobile";
                        break;
                    case 1:
                        netType = "wifi";
                        break;
                }

                return true;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.i("NetMonitor", "getNetType, invalid argument");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("NetMonitor", "getNetType, can't get context");
            return false;
        }
    }

    public static Context getApplication() {
        try {
            // Calls the hidden AppGlobals.getInitialApplication by reflection; any failure is
            // logged and falls through to return null.
            Application application = (Application)Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null);
            if (application == null) {
                Log.i("NetMonitor", "can't get Application");
                return null;
            } else {
                return application.getApplicationContext();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.i("NetMonitor", "CLASS NOT FOUND");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.i("NetMonitor", "METHOD NOT FOUND");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.i("NetMonitor", "INVALID ARGUMENT");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.i("NetMonitor", "INVOCATION TARGET");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("NetMonitor", "Got Java Exception");
        }

        return null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Looper looper = Looper.myLooper();
        // The work is done inline only on the main looper; any other thread forwards the same
        // context and intent in a posted ReceiverTask.
        if (looper == Looper.getMainLooper()) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (this.updateNetType(cm)) {

                String action = intent.getAction();

                // A successful type update is not enough on its own: only the connectivity-change
                // action notifies the lookup thread.
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    Log.i("NetMonitor", "Network changed now!");
                    if (this.lookupThread != null) {
                        this.lookupThread.onNetChanged();
                    }
                }
            }
        } else {
            Handler mainHandler = MainHandler.getMainHandler();
            mainHandler.post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }

}
