/*
 * Creates sockets bound to the cellular network and returns their raw descriptor numbers as ints.
 * Shared static state, guarded by cellular_lock, holds the ConnectivityManager and
 * TelephonyManager. It also holds a long-lived cellular NetworkRequest whose callback caches the
 * current cellular Network. The first instance built after setConnectivityManager registers that
 * request. createSocket checks the API level, VPN and SIM state, then opens through the subclass
 * on the cached network; failing that, it files a one-off request and blocks on wait_lock until
 * its callback opens the socket or reports failure. destorySocket releases the Java socket, the
 * descriptor wrapper and the one-off callback.
 */
package com.norvabex.qtp;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.IOException;

public abstract class QtpCellularSocket {
    protected static final String LOGTAG = "QTPJAVA";
    /**
     * Negative results of createSocket; any non-negative result is a descriptor number. The value
     * -1 equals the unset socket_fd, so a wait that ends without a socket yields it.
     */
    private static final int CREATE_SOCKET_ERROR_INVALID = -1;
    private static final int CREATE_SOCKET_ERROR_LOW_API = -2;
    private static final int CREATE_SOCKET_ERROR_TRANSPORT_VPN = -3;
    private static final int CREATE_SOCKET_ERROR_INVALID_SIM = -4;
    private static final int CREATE_SOCKET_ERROR_INVALID_NETWORK = -5;
    private static final int CREATE_SOCKET_ERROR_EXCEPTION = -6;
    private static final int CREATE_SOCKET_ERROR_INVALID_MANAGER = -7;
    private static final int CREATE_SOCKET_ERROR_REQUEST_NETWORK = -8;

    /**
     * Bit flags for destorySocket: failures of its three release steps are added together, so 2 +
     * 4 = 6 means both the socket and the descriptor wrapper failed to close. LOW_API is returned
     * alone.
     */
    private static final int CLOSE_SOCKET_ERROR_LOW_API = 1;
    private static final int CLOSE_SOCKET_ERROR_CLOSE_SOCKET = 2;
    private static final int CLOSE_SOCKET_ERROR_CLOSE_FD = 4;
    private static final int CLOSE_SOCKET_ERROR_UNREGISTER_CALLBACK = 8;

    /**
     * Incremented under cellular_lock to give each instance a distinct index, which appears only
     * in log tags.
     */
    private static int count = 0;
    protected final int index;
    protected final String class_name;

    private static final Object cellular_lock = new Object();
    private static ConnectivityManager connectivity_manager = null;
    private static TelephonyManager telephony_manager = null;
    /**
     * Set by setConnectivityManager and cleared once a constructor manages to register the static
     * cellular callback; a failed registration leaves it set, so the next constructor retries.
     */
    private static boolean need_register_callback = false;
    /**
     * Last cellular Network reported available by the static callback, or null after it is lost;
     * openSocket reads it under cellular_lock.
     */
    private static Network cellular_network = null;
    private static ConnectivityManager.NetworkCallback cellular_network_callback = null;
    private static NetworkRequest cellular_request = null;

    private final Object wait_lock;
    /**
     * Descriptor of the open socket, -1 when none; openSocketInNetworkCallback returns it after
     * waking, so the callback must set it before notifying.
     */
    private int socket_fd;
    /**
     * Milliseconds passed to requestNetwork on API 26 and later, and to wait_lock.wait below that.
     */
    private int wait_timeout;
    /**
     * Lowest SDK_INT for which createSocket and destorySocket do any work; subclasses overwrite it
     * in their constructors after super() has run.
     */
    protected int sdk_version_limit;
    /**
     * Set by openCellularSocket to a dup of the Java socket's descriptor; its getFd() becomes
     * socket_fd.
     */
    protected ParcelFileDescriptor parcel_file_descriptor;
    /**
     * Callback of this instance's one-off request, kept so destorySocket can unregister it.
     */
    private ConnectivityManager.NetworkCallback callback;

    public QtpCellularSocket() {
        synchronized (cellular_lock) {
            index = count++;

            // Registration waits for a constructor, so at least one instance must be built after
            // the manager is set before cellular_network can ever be filled.
            if (need_register_callback) {
                Log.d(LOGTAG, "[QtpCellularSocket]: register callback now");
                if (registerStaticCallback()) {
                    need_register_callback = false;
                }
            }
        }

        wait_lock = new Object();
        class_name = this.getClass().getSimpleName();
        socket_fd = -1;
        wait_timeout = 1500;
        sdk_version_limit = 21;
        parcel_file_descriptor = null;
        callback = null;

        Log.d(LOGTAG, String.format("[%s-%d]: create", class_name, index));
    }

    private static boolean checkSimValid() {
        if (telephony_manager == null) {
            return false;
        }
        // Only SIM_STATE_READY counts, and a missing manager also counts as invalid, so
        // createSocket fails until setTelephonyManager has been called.
        return (telephony_manager.getSimState() == TelephonyManager.SIM_STATE_READY);
    }

    private static boolean checkVpnActive() {
        int sdk = Build.VERSION.SDK_INT;
        if (connectivity_manager != null) {
            // getActiveNetwork exists only from API 23, so older releases report a VPN if any
            // network has the VPN transport; newer ones check only the active network.
            if (sdk < Build.VERSION_CODES.M) {
                Network[] networks = connectivity_manager.getAllNetworks();
                for (Network network : networks) {
                    NetworkCapabilities nc = connectivity_manager.getNetworkCapabilities(network);
                    if (nc != null) {
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            return true;
                        }
                    }
                }
            } else {
                Network network = connectivity_manager.getActiveNetwork();
                NetworkCapabilities nc = connectivity_manager.getNetworkCapabilities(network);
                if (nc != null) {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * detachFd takes the descriptor out of the wrapper before close, so close leaves open the
     * dup'd descriptor whose number createSocket returned. Having no wrapper returns false, which
     * destorySocket counts as a CLOSE_FD failure.
     */
    private boolean closeParcelFileDescriptor() {
        if (parcel_file_descriptor == null) {
            Log.d(LOGTAG, String.format("[%s-%d]: closeParcelFileDescriptor with empty object", class_name, index));
            return false;
        }
        try {
            parcel_file_descriptor.detachFd();
            parcel_file_descriptor.close();
            parcel_file_descriptor = null;
            Log.d(LOGTAG, String.format("[%s-%d]: closeParcelFileDescriptor success", class_name, index));

        } catch(IOException e) {
            Log.e(LOGTAG, String.format("[%s-%d]: closeParcelFileDescriptor error, %s", class_name, index, e.toString()));
            return false;
        }

        return true;
    }

    /**
     * socket_fd is reset only when the subclass reports success; a thrown exception also counts as
     * failure.
     */
    private boolean closeSocket() {
        try {
            if (!closeCellularSocket()) {
                return false;
            }

            socket_fd = -1;
            Log.d(LOGTAG, String.format("[%s-%d]: closeSocket success", class_name, index));
        } catch(Exception e) {
            Log.e(LOGTAG, String.format("[%s-%d]: closeSocket error, %s", class_name, index, e.toString()));
            return false;
        }

        return true;
    }

    /**
     * Implementations must create a socket bound to network and set parcel_file_descriptor, or
     * throw; callers read its descriptor right after.
     */
    public abstract void openCellularSocket(Network network) throws Exception;
    /**
     * Returns false when there is no socket to close.
     */
    public abstract boolean closeCellularSocket() throws Exception;

    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    private int openSocket() {
        int result;
        // The cached network is read and used under cellular_lock, so onLost cannot clear it
        // partway through opening.
        synchronized (cellular_lock) {
            if (cellular_network == null) {
                Log.w(LOGTAG, String.format("[%s-%d]: openSocket with invalid cellular_network", class_name, index));
                result = CREATE_SOCKET_ERROR_INVALID_NETWORK;
            } else {
                try {
                    openCellularSocket(cellular_network);

                    result = parcel_file_descriptor.getFd();
                    socket_fd = result;
                    Log.d(LOGTAG, String.format("[%s-%d]: openSocket %d from cellular_network %d", class_name, index, socket_fd, cellular_network.hashCode()));
                } catch(Exception e) {
                    Log.e(LOGTAG, String.format("[%s-%d]: openSocket error, %s", class_name, index, e.toString()));
                    result = CREATE_SOCKET_ERROR_EXCEPTION;
                }
            }
        }

        // Any negative code, including a missing cached network, falls back to a dedicated request
        // whose result replaces the first error.
        if (result < 0) {
            Log.d(LOGTAG, String.format("[%s-%d]: openSocket failed from cellular_network with %d, retry openSocketInNetworkCallback", class_name, index, result));
            result = openSocketInNetworkCallback();
        }

        return result;
    }

    /**
     * Files a one-off cellular request and blocks the calling thread until that request's callback
     * notifies wait_lock, then returns socket_fd.
     */
    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    private int openSocketInNetworkCallback() {
        if (connectivity_manager == null) {
            Log.e(LOGTAG, String.format("[%s-%d]: openSocketInNetworkCallback with empty connectivity_manager", class_name, index));
            return CREATE_SOCKET_ERROR_INVALID_MANAGER;
        }

        Log.d(LOGTAG, String.format("[%s-%d]: openSocketInNetworkCallback", class_name, index));

        try {
            NetworkRequest.Builder req_builder = new NetworkRequest.Builder();
            req_builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            req_builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            NetworkRequest request = req_builder.build();
            callback = new QTPCellularNetworkCallback();

            int sdk = Build.VERSION.SDK_INT;
            // On API 26 and later requestNetwork takes the timeout itself and calls onUnavailable
            // when it expires, so the wait below has no limit; on older releases the wait is
            // bounded instead.
            if (sdk >= Build.VERSION_CODES.O) {
                Log.d(LOGTAG, String.format("[%s-%d]: openSocketInNetworkCallback with timeout %d", class_name, index, wait_timeout));
                connectivity_manager.requestNetwork(request, callback, wait_timeout);
            } else {
                connectivity_manager.requestNetwork(request, callback);
            }
        } catch(Exception e) {
            Log.e(LOGTAG, String.format("[%s-%d]: openSocketInNetworkCallback error, %s", class_name, index, e.toString()));
            return CREATE_SOCKET_ERROR_REQUEST_NETWORK;
        }

        int result;
        synchronized (wait_lock) {
            try {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.O) {
                    Log.d(LOGTAG, String.format("[%s-%d]: lock.wait() begin", class_name, index));
                    wait_lock.wait();
                } else {
                    Log.d(LOGTAG, String.format("[%s-%d]: lock.wait() begin with timeout %d", class_name, index, wait_timeout));
                    wait_lock.wait(wait_timeout);
                }

                // For example, if onAvailable set socket_fd to 57, 57 is returned; after
                // onUnavailable or a timed-out wait it keeps its earlier value, normally -1.
                result = socket_fd;
            } catch (Exception e) {
                Log.e(LOGTAG, String.format("[%s-%d]: lock.wait() error, %s", class_name, index, e.toString()));
                return CREATE_SOCKET_ERROR_EXCEPTION;
            }
        }

        return result;
    }

    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    private boolean unregisterCallback() {
        if (connectivity_manager == null) {
            Log.w(LOGTAG, String.format("[%s-%d]: unregisterCallback with empty connectivity_manager", class_name, index));
            return false;
        }
        // No one-off request was made, so there is nothing to unregister and this is not counted
        // as a failure.
        if (callback == null) {
            Log.d(LOGTAG, String.format("[%s-%d]: unregisterCallback with empty callback", class_name, index));
            return true;
        }

        try {
            connectivity_manager.unregisterNetworkCallback(callback);
            callback = null;
            Log.d(LOGTAG, String.format("[%s-%d]: unregisterCallback success", class_name, index));

        } catch (Exception e) {
            Log.e(LOGTAG, String.format("[%s-%d]: unregisterCallback error, %s", class_name, index, e.toString()));
            return false;
        }

        return true;
    }

    public static void setConnectivityManager(ConnectivityManager manager) {
        Log.d(LOGTAG, "[QtpCellularSocket]: set connectivity_manager");

        synchronized (cellular_lock) {
            connectivity_manager = manager;
            // Only marks the static callback for registration by the next constructor, which
            // unregisters any existing callback before filing a new one.
            need_register_callback = true;
        }
    }

    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean unregisterStaticCallback() {
        synchronized (cellular_lock) {
            // Returning false here with nothing registered makes registerStaticCallback give up
            // rather than register again.
            if (connectivity_manager == null || cellular_network_callback == null) {
                Log.d(LOGTAG, "[QtpCellularSocket]: unregisterStaticCallback with empty object");
                return false;
            }

            try {
                connectivity_manager.unregisterNetworkCallback(cellular_network_callback);
                // Clearing cellular_request makes the next registration build a fresh request.
                cellular_network_callback = null;
                cellular_request = null;
                Log.d(LOGTAG, "[QtpCellularSocket]: unregisterStaticCallback success");

            } catch (Exception e) {
                Log.e(LOGTAG, "[QtpCellularSocket]: unregisterStaticCallback error, " + e.toString());
                return false;
            }
        }

        return true;
    }

    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean registerStaticCallback() {
        // cellular_lock is reentrant, so entering it from the constructor's synchronized block and
        // again in unregisterStaticCallback does not deadlock.
        synchronized (cellular_lock) {
            if (connectivity_manager == null) {
                Log.d(LOGTAG, "[QtpCellularSocket]: registerStaticCallback with empty object");
                return false;
            }
            if (cellular_network_callback != null) {
                if (!unregisterStaticCallback()) {
                    Log.e(LOGTAG, "[QtpCellularSocket]: registerStaticCallback failed when unregisterStaticCallback");
                    return false;
                }
            }

            Log.d(LOGTAG, "[QtpCellularSocket]: create cellular_network_callback");
            cellular_network_callback = new QTPCellularNetworkStaticCallback();
            try {
                if (cellular_request == null) {
                    Log.d(LOGTAG, "[QtpCellularSocket]: create cellular_request");
                    NetworkRequest.Builder req_builder = new NetworkRequest.Builder();
                    req_builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                    req_builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    cellular_request = req_builder.build();
                }

                // Filed without a timeout, so the request stays active and the callback keeps
                // tracking the network through onAvailable and onLost.
                connectivity_manager.requestNetwork(cellular_request, cellular_network_callback);
                Log.d(LOGTAG, "[QtpCellularSocket]: registerStaticCallback success");

            } catch (Exception e) {
                Log.e(LOGTAG, "[QtpCellularSocket]: registerStaticCallback error, " + e.toString());
                // Both are reset so that a later retry starts from scratch.
                cellular_network_callback = null;
                cellular_request = null;
                return false;
            }
        }

        return true;
    }

    public static void setTelephonyManager(TelephonyManager manager) {
        Log.d(LOGTAG, "[QtpCellularSocket]: set telephony_manager");

        synchronized (cellular_lock) {
            telephony_manager = manager;
        }
    }

    /**
     * Returns a descriptor number of at least 0, or a CREATE_SOCKET_ERROR code. The checks run in
     * the order API level, VPN, SIM, so a device below sdk_version_limit that also has a VPN
     * active reports -2.
     */
    public int createSocket() {
        int sdk_version = Build.VERSION.SDK_INT;
        if (sdk_version < sdk_version_limit) {
            Log.e(LOGTAG, String.format("[%s-%d]: unsupport api %d for createSocket", class_name, index, sdk_version));
            return CREATE_SOCKET_ERROR_LOW_API;
        }

        if (checkVpnActive()) {
            Log.e(LOGTAG, String.format("[%s-%d]: createSocket in vpn network", class_name, index));
            return CREATE_SOCKET_ERROR_TRANSPORT_VPN;
        }

        if (!checkSimValid()) {
            Log.e(LOGTAG, String.format("[%s-%d]: createSocket with invalid sim card", class_name, index));
            return CREATE_SOCKET_ERROR_INVALID_SIM;
        }

        return openSocket();
    }

    /**
     * Runs all three release steps even when an earlier one fails and sums their flags; 0 means
     * every step succeeded.
     */
    public int destorySocket() {
        int sdk_version = Build.VERSION.SDK_INT;
        if (sdk_version < sdk_version_limit) {
            Log.e(LOGTAG, String.format("[%s-%d]: unsupport api %d for destorySocket", class_name, index, sdk_version));
            return CLOSE_SOCKET_ERROR_LOW_API;
        }

        int result = 0;
        if (!closeSocket()) {
            result += CLOSE_SOCKET_ERROR_CLOSE_SOCKET;
        }
        if (!closeParcelFileDescriptor()) {
            result += CLOSE_SOCKET_ERROR_CLOSE_FD;
        }
        if (!unregisterCallback()) {
            result += CLOSE_SOCKET_ERROR_UNREGISTER_CALLBACK;
        }

        return result;
    }

    /**
     * Runs when the garbage collector finalizes the object, releasing whatever is still held.
     * After an earlier destorySocket, with connectivity_manager set, this second call returns 2 +
     * 4 = 6, which is ignored here.
     */
    @Override
    public void finalize() {
        Log.d(LOGTAG, String.format("[%s-%d]: destory", class_name, index));
        destorySocket();
    }

    /**
     * Callback of the long-lived shared request; it only records or clears the cached
     * cellular_network that openSocket reads.
     */
    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    public static class QTPCellularNetworkStaticCallback extends ConnectivityManager.NetworkCallback {
        private QTPCellularNetworkStaticCallback() {
        }

        @Override
        public void onAvailable(Network network) {
            Log.d(LOGTAG, "[QtpCellularSocket]: onAvailable for QTPCellularNetworkCallback");

            synchronized (cellular_lock) {
                cellular_network = network;
                Log.w(LOGTAG, String.format("[QtpCellularSocket]: save cellular_network %d", cellular_network.hashCode()));
            }
        }

        @Override
        public void onLost(Network network) {
            Log.d(LOGTAG, "[QtpCellularSocket]: onLost for QTPCellularNetworkCallback");
            synchronized (cellular_lock) {
                // Only the cached network is cleared, and losing any other network leaves it
                // alone. equals is called on the argument, so a null cache is handled.
                if (network.equals(cellular_network)) {
                    Log.w(LOGTAG, String.format("[QtpCellularSocket]: lost cellular_network %d", cellular_network.hashCode()));
                    cellular_network = null;
                }
            }
        }
    }

    /**
     * Non-static inner callback for one instance's one-off request: it opens the socket on the
     * callback thread and wakes the thread waiting in openSocketInNetworkCallback.
     */
    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    public class QTPCellularNetworkCallback extends ConnectivityManager.NetworkCallback {
        private QTPCellularNetworkCallback() {
        }

        @Override
        public void onAvailable(Network network) {
            Log.d(LOGTAG, String.format("[%s-%d]: onAvailable for QTPCellularNetworkCallback", class_name, index));

            try {
                openCellularSocket(network);
                socket_fd = parcel_file_descriptor.getFd();
                Log.d(LOGTAG, String.format("[%s-%d]: openSocket %d in onAvailable network %d", class_name, index, socket_fd, network.hashCode()));
            } catch (Exception e) {
                Log.e(LOGTAG, String.format("[%s-%d]: openSocket error in onAvailable, %s", class_name, index, e.toString()));
            } finally {
                // notify runs in finally, so the waiter wakes even when opening throws, and then
                // reads socket_fd unchanged.
                synchronized (wait_lock) {
                    wait_lock.notify();
                }

                Log.d(LOGTAG, String.format("[%s-%d]: lock.notify() end", class_name, index));
            }
        }

        @Override
        public void onUnavailable() {
            Log.e(LOGTAG, String.format("[%s-%d]: onUnavailable for QTPCellularNetworkCallback", class_name, index));

            // On API 26 and later this arrives when the request's timeout passes without a
            // cellular network; the waiter then returns socket_fd, normally -1.
            synchronized (wait_lock) {
                wait_lock.notify();
            }

            Log.d(LOGTAG, String.format("[%s-%d]: lock.notify() end", class_name, index));
        }
    }
}
