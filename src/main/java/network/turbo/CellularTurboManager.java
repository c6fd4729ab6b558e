/*
 * Obtains a cellular network with internet capability through ConnectivityManager and shares it
 * with callers and listeners. requestNetwork returns the stored network when there is one.
 * Otherwise it registers a CellularNetworkCallback and blocks on lock for up to one second, until
 * the callback stores a result and notifies. Callback results and failed requests go through
 * setCellularNetwork, which forwards each value to listeners. A null value also queues a
 * RequestCellularTask to try again. disconnect clears the state and unregisters the callback.
 */
package network.turbo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import executor.TurboExecutors;

import app.network3.TurboNetwork;

import java.util.ArrayList;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CellularTurboManager implements TurboManager {
    public static final String TAG = "a";

    public final Context context;
    /**
     * Monitor shared with CellularNetworkCallback: requestNetwork waits on it and onAvailable
     * notifies it.
     */
    public final Object lock = new Object();
    /**
     * When set, requestNetwork returns the current value without starting a new request;
     * disconnect clears it.
     */
    public final AtomicBoolean requestInFlight = new AtomicBoolean();
    public final ArrayList<CellularNetworkListener> listeners = new ArrayList<>();
    /**
     * Volatile, so a value written on the ConnectivityManager callback thread is seen by
     * requestNetwork and by other threads without locking.
     */
    public volatile TurboNetwork cellularNetwork;
    public boolean inited;
    public CellularNetworkCallback networkCallback;

    public CellularTurboManager(final Context context) {
        this.context = context;
    }

    /**
     * Called from the callback and from failed requests. A null value means there is no cellular
     * network, so a RequestCellularTask is submitted to retry. If TurboExecutors.executor has not
     * been set, no retry is queued.
     */
    public static void setCellularNetwork(CellularTurboManager manager, final TurboNetwork cellularNetwork) {
        manager.cellularNetwork = cellularNetwork;
        if (manager.cellularNetwork != null) {
            Log.i(TAG, "get celluar network:" + manager.cellularNetwork.toString());
        } else {
            Log.i(TAG, "get celluar network:empty");
            RequestCellularTask task = new RequestCellularTask(manager);
            AbstractExecutorService executor = TurboExecutors.executor;
            if (executor != null) {
                executor.submit(task);
            }
        }
        // Listeners run on the calling thread, after the field is written, with the field's value
        // as read here.
        TurboNetwork turboNetwork = manager.cellularNetwork;
        ArrayList<CellularNetworkListener> currentListeners = manager.listeners;
        if (!currentListeners.isEmpty()) {
            for (CellularNetworkListener listener : currentListeners) {
                listener.onNetworkChanged(turboNetwork);
            }
        }
    }

    /**
     * Registers a request for a network with internet capability over cellular transport; the
     * result arrives later in the callback. A missing context or ConnectivityManager is reported
     * as null through setCellularNetwork instead of throwing.
     */
    public final void requestCellularNetwork() {
        String reason;
        String tag = CellularTurboManager.TAG;
        if (this.context == null) {
            reason = "context is empty";
            Log.i(tag, "request celluar network callback exception:" + reason);
            setCellularNetwork(this, (TurboNetwork) null);
        } else {
            ConnectivityManager connManager =
                    (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                reason = "connManager is empty";
                Log.i(tag, "request celluar network callback exception:" + reason);
                setCellularNetwork(this, (TurboNetwork) null);
            } else {
                NetworkRequest request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build();
                // The callback is kept so disconnect can unregister it. Each call overwrites this
                // field, so disconnect reaches only the most recent registration.
                networkCallback = new CellularNetworkCallback(this);
                connManager.requestNetwork(request, networkCallback);
            }
        }
    }

    @Override
    public final void init() {
        // Only sets the flag; the actual request happens on demand in requestNetwork.
        if (this.inited) {
            Log.i(TAG, "celluar turbo already inited");
        } else {
            this.inited = true;
            Log.i(TAG, "celluar turbo init async");
        }
    }

    @Override
    public final TurboNetwork requestNetwork() {
        // There are three outcomes. A stored network is reused. While requestInFlight is set, the
        // current value, possibly null, is returned without blocking. Otherwise a request is made
        // and the thread waits.
        if (this.cellularNetwork != null) {
            Log.i(TAG, "request celluar network already exist,reuse it");
            return this.cellularNetwork;
        } else if (this.requestInFlight.get()) {
            Log.i(TAG,
                    "request celluar network,already requested,reuse it");
            this.requestInFlight.set(true);
            return this.cellularNetwork;
        } else {
            Log.i(TAG,
                    "request celluar network realtime");

            TurboNetwork result;
            // The request is issued while holding lock, and the callback's notify also needs lock,
            // so its notifyAll cannot slip in before wait starts. wait releases the monitor so the
            // callback can enter. After 1000 ms with no network, or on interruption, the result
            // below may still be null.
            synchronized (this.lock) {
                try {
                    this.requestCellularNetwork();

                    Log.i(TAG,
                            "mObject wait 500ms if request network blocked");
                    // woken by the network callback once a cellular network is available
                    this.lock.wait(1000L);

                    Log.i(TAG,
                            "mObject unlocked");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Read after waking, while still holding the lock, so a value that onAvailable
                // stored before its notifyAll is visible here.
                result = this.cellularNetwork;
            }
            return result;
        }
    }

    @Override
    public void disconnect() {
        // With both fields cleared, the next requestNetwork takes the blocking path and registers
        // a new request.
        this.requestInFlight.set(false);
        this.cellularNetwork = null;

        synchronized (this) {
            // Skipped when no callback was ever registered or the context is missing. An
            // IllegalArgumentException, which ConnectivityManager throws for a callback it does
            // not hold, is logged and ignored, so a second disconnect does not throw.
            if (this.context != null && this.networkCallback != null) {
                ConnectivityManager connManager =
                        (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connManager != null) {
                    try {
                        connManager.unregisterNetworkCallback(this.networkCallback);
                    } catch (IllegalArgumentException e) {
                        Log.i(TAG,
                                "unregister network exception:" + e
                                        .getMessage());
                    }

                    Log.i(TAG,
                            "unregister network callback");
                }
            }
        }

        Log.i(TAG, "celluar turbo disconnect");
    }

    /**
     * Implemented by WifiNetworkChangeListener; it receives every value passed through
     * setCellularNetwork, including null.
     */
    public interface CellularNetworkListener {
        void onNetworkChanged(TurboNetwork network);
    }
}
