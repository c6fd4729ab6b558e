package oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.device.util.OaidSaver;

/**
 * Binds a vendor's device-id service, reads the OAID through the given reader once it is
 * connected, hands it to the saver and unbinds again.
 */
public final class OaidServiceConnector {

    private OaidServiceConnector() {
    }

    /** Reads the OAID from the bound vendor service. */
    public interface ServiceReader {
        String readOaid(IBinder service) throws RemoteException;
    }

    public static void connect(final Context context, Intent intent, final OaidSaver saver, final ServiceReader reader) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    String oaid = reader.readOaid(service);
                    if (oaid != null && oaid.length() > 0) {
                        saver.saveOaid(oaid);
                    }
                } catch (Exception e) {
                    // the vendor service gave no OAID
                } finally {
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // nothing is held after the read
            }
        };
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
