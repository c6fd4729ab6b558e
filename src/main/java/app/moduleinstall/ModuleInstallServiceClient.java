/*
 * Configures the client that binds to the module install service. It supplies the interface
 * descriptor and the start action, returns the shared feature array from GmsFeatures, and turns a
 * raw IBinder into a zaf. The constructor forwards everything, including the service id, to the
 * superclass.
 */
package app.moduleinstall;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat.GmsFeatures;
import app.gmsclient.ClientSettings;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.zaf;

/**
 * Binds to the module install service.
 */
public final class ModuleInstallServiceClient
    extends com.google.android.gms.common.internal.b_2
{
    public ModuleInstallServiceClient(
        Context context, Looper looper, int serviceId, ClientSettings settings,
        com.google.android.gms.common.api.d_2.a_2 connectionCallbacks,
        com.google.android.gms.common.api.d_2.b_2 failureListener)
    {
        super(context, looper, serviceId, settings, connectionCallbacks, failureListener);
    }

    @Override
    public int i()
    {
        return 17895000;
    }

    @Nullable
    @Override
    public IInterface l(IBinder binder)
    {
        // A null binder gives null rather than a wrapper.
        if (binder == null)
        {
            return null;
        }

        // The lookup uses the same descriptor that s() returns. An in-process zaf is returned as
        // is, and anything else is wrapped in a new zaf over the binder.
        IInterface checkServiceBinder = binder.queryLocalInterface(s());

        if (checkServiceBinder instanceof zaf)
        {
            return (zaf) checkServiceBinder;
        }

        return new zaf(binder, s());
    }

    @Override
    public Feature[] o()
    {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every client.
        return GmsFeatures.features;
    }

    @NonNull
    @Override
    public String s()
    {
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    @NonNull
    @Override
    public String t()
    {
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override
    public boolean u()
    {
        return true;
    }
}
