/*
 * Ends a service-backed session by unbinding the named connection and then stopping the holder's
 * service.
 */
package player;

import android.app.Service;
import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;

import service.ServiceConnectionRegistry;
import service.ServiceHolder;

public final class AppQuitUtils {
    public static void quitAppWithService(String tag, String serviceName, ServiceHolder holder, Context context) {
        new StringBuilder()
                .append(tag)
                .append(" quit app with service: ")
                .append(serviceName);
        ServiceConnection serviceConnection;
        if (TextUtils.isEmpty(serviceName)) {
            serviceConnection = null;
        } else {
            // A null or empty name skips the lookup, and an unregistered name yields null; either
            // way no unbind is attempted.
            serviceConnection = (ServiceConnection) ServiceConnectionRegistry.connections.get(serviceName);
        }

        if (serviceConnection != null && context != null) {
            try {
                new StringBuilder("quit app unbindService").append(serviceConnection);
                // Unbind exceptions are swallowed so the service is still stopped below; holder
                // itself must be non-null.
                context.unbindService(serviceConnection);
            } catch (Exception ignored) {

            }
        }

        Service service = holder.service;
        if (null != service) {
            service.stopSelf();
        }
    }
}
