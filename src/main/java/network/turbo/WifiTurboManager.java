/*
 * Finds a connected Wi-Fi network among all of the device's networks and wraps it as a
 * TurboNetwork with netType 2. It searches only when at least two networks exist. The context must
 * be assigned directly before requestNetwork. init only sets a flag and nothing is registered, so
 * disconnect just logs.
 */
package network.turbo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import app.network3.TurboNetwork;

public final class WifiTurboManager implements TurboManager {
    public final static String TAG = "a";
    public Context context;
    public boolean inited;

    public WifiTurboManager() {
    }

    public void init() {
        if (inited) {
            Log.i(TAG, "daul wifi turbo already inited");
        } else {
            this.inited = true;
        }
    }

    public TurboNetwork requestNetwork() {
        if (this.context == null) {
            return null;
        } else {
            ConnectivityManager connManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                return null;
            }

            Network[] networks = connManager.getAllNetworks();
            // With zero or one network the search is skipped and null is returned.
            if (networks.length > 1) {
                TurboNetwork wifiNetwork = null;

                for (int i = 0; i < networks.length; ++i) {
                    boolean isWifi = false;
                    Network network = networks[i];

                    try {
                        // Below API level 23 nothing is checked, so every network counts as not
                        // Wi-Fi. A RuntimeException from any query is caught and has the same
                        // effect.
                        if (network != null && Build.VERSION.SDK_INT >= 23) {
                            NetworkCapabilities capabilities = connManager.getNetworkCapabilities(network);
                            if (capabilities != null) {
                                isWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                                if (isWifi) {
                                    // Having the Wi-Fi transport is not enough; the network must
                                    // also report itself connected.
                                    NetworkInfo networkInfo = connManager.getNetworkInfo(network);
                                    isWifi = networkInfo != null && networkInfo.isConnected();
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                        isWifi = false;
                    }

                    if (isWifi) {
                        Log.i(TAG, "find wifi network:" + i + " network:" + networks[i].toString());
                        // Each match overwrites the previous one, so the last connected Wi-Fi
                        // network in array order wins. Example: [Wi-Fi A, cellular, Wi-Fi B]
                        // returns B.
                        wifiNetwork = new TurboNetwork();
                        wifiNetwork.netType = 2;
                        wifiNetwork.network = networks[i];
                    } else {
                        Log.i(TAG, "skip not wifi network:" + i);
                        // With exactly two networks, both must be Wi-Fi. Example: [Wi-Fi,
                        // cellular] or [cellular, Wi-Fi] returns null as soon as the non-Wi-Fi
                        // entry is reached.
                        if (networks.length == 2) {
                            Log.i(TAG, "2 networks,one is not wifi,there must be no dual wifi");
                            return null;
                        }
                    }
                }

                return wifiNetwork;
            } else {
                Log.i(TAG, "less than 2 network,request dual wifi failed");
                return null;
            }
        }
    }

    public void disconnect() {
        Log.i(TAG, "dual wifi turbo disconnect");
    }
}
