/*
 * Creates a ModuleInstallServiceClient for a given context and looper. It passes along the client
 * settings and both listeners, with the fixed service id 308.
 */
package app.moduleinstall;

import android.content.Context;
import android.os.Looper;

import app.gmsapi.ConnectionListener;
import app.gmsclient.ClientSettings;

/**
 * Builds the module install service client.
 */
public final class ModuleInstallClientBuilder
    extends com.google.android.gms.common.api.a_2.a_3
{
    @Override
    public com.google.android.gms.common.api.a_2.e_2 b(Context context, Looper looper, ClientSettings settings, Object object, ConnectionListener connectionListener, ConnectionListener failureListener)
    {
        // A non-null object of any other type makes this cast throw ClassCastException before a
        // client is created.
        com.google.android.gms.common.api.a_2.c_2.c_3 options = (com.google.android.gms.common.api.a_2.c_2.c_3)object;

        return new ModuleInstallServiceClient(context, looper, 308, settings, connectionListener, failureListener);
    }
}
