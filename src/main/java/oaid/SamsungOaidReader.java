package oaid;

import android.os.IBinder;
import android.os.RemoteException;

import com.weibo.ssosdk.oaid.OAIDException;
import com.weibo.ssosdk.oaid.repeackage.ext.deviceidservice.IDeviceIdService;

public final class SamsungOaidReader implements OaidServiceConnector.ServiceReader {

    @Override
    public String readOaid(IBinder service) throws RemoteException {
        // The in-process implementation if there is one, otherwise a proxy over the binder
        IDeviceIdService jLibraryID = IDeviceIdService.Stub.asInterface(service);
        if (jLibraryID != null) {
            return jLibraryID.getOAID();
        } else {
            throw new OAIDException("IDeviceIdService is null");
        }
    }
}
