/*
 * Sends a module's Callback result back across a process boundary. Each outcome is wrapped in an
 * IPCResponse and delivered through the CallbackAidl binder interface: onSuccess sends parcel or
 * serializable data, and onFail sends the error's text. A RemoteException raised during delivery
 * is logged and not rethrown.
 */
package org.velreren.video.module.icommunication.ipc.cable;

import android.os.Parcelable;
import android.os.RemoteException;

import java.io.Serializable;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ipc.IPCRequest;
import org.velreren.video.module.icommunication.ipc.IPCResponse;
import org.velreren.video.module.icommunication.ipc.aidl.CallbackAidl;
import org.velreren.video.module.utils.LogUtils;

class ModuleCallback extends Callback<Object> {
    public final CallbackAidl aidl;
    /**
     * In the code shown, the request is used only to log a rejected result type together with the
     * request that produced it.
     */
    public final IPCRequest request;

    public ModuleCallback(CallbackAidl aidl, IPCRequest request) {
        super();
        this.aidl = aidl;
        this.request = request;
    }


    @Override
    public void onFail(Object error) {
        IPCResponse<String> response = new IPCResponse<>();
        try {
            // A null error still produces a response, carrying a fixed message, so the remote side
            // is still sent onError.
            response.setSerializeableData(error == null ? "unknow error!" : error.toString());
            aidl.onError(response);
        } catch (RemoteException e) {
            LogUtils.e("ModuleManagerIpcImpl", "error=", e);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (aidl != null) {
            IPCResponse<Object> response = new IPCResponse<>();
            if (data != null) {
                // Parcelable is tested first, so an object that implements both interfaces travels
                // as parcel data. Null data sends an empty response, and any other type throws
                // before any remote call is made.
                if (data instanceof Parcelable) {
                    response.setParcelData((Parcelable) data);
                } else if (data instanceof Serializable) {
                    response.setSerializeableData((Serializable) data);
                } else {
                    LogUtils.e("ModuleManagerIpcImpl", "sendDataToModule not support result...", request.toString());
                    throw new IllegalArgumentException("sendDataToModule not support result...");
                }
            }

            try {
                aidl.onSuccess(response);
            } catch (RemoteException e) {
                LogUtils.e("ModuleManagerIpcImpl", "error=", e);
            }
        }
    }
}
