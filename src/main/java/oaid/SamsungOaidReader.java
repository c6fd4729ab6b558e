package oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.weibo.ssosdk.oaid.OAIDException;
import com.weibo.ssosdk.oaid.repeackage.ext.deviceidservice.IDeviceIdService;

public final class SamsungOaidReader implements OaidServiceConnector.ServiceReader {

    @Override
    public String readOaid(IBinder service) throws RemoteException {
        int stubMarker = IDeviceIdService.Stub.a;
        IDeviceIdService jLibraryID;
        if (service == null) {
            jLibraryID = null;
        } else {
            // Use the in-process implementation if there is one, otherwise wrap the binder in a proxy
            IInterface localInterface = service.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (localInterface != null && localInterface instanceof IDeviceIdService) {
                jLibraryID = (IDeviceIdService) localInterface;
            } else {
                IDeviceIdService.Stub.a_2 proxy = new IDeviceIdService.Stub.a_2();
                proxy.a = service;
                jLibraryID = proxy;
            }
        }
        if (jLibraryID != null) {
            return jLibraryID.getOAID();
        } else {
            throw new OAIDException("IDeviceIdService is null");
        }
    }
}
