/*
 * Holds a replaceable network delegate, which defaults to PingbackNetworkTypeDelegate at class
 * load, and answers availability through it; a null delegate reports no network.
 */
package pingback2;

import android.annotation.SuppressLint;
import android.content.Context;

import org.velreren.android.pingback.nettype.NetworkTypeDelegate;

@SuppressLint({"MissingPermission"})
public final class PingbackNetworkUtils {
    public static NetworkTypeDelegate delegate;

    static {
        delegate = new PingbackNetworkTypeDelegate();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkTypeDelegate current = delegate;
        return current != null && current.isNetAvailable(context);
    }
}
