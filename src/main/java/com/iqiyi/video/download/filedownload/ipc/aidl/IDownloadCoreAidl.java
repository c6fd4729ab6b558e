/*
 * Defines the Binder interface a client uses to reach the download core across processes, with a
 * Stub that decodes incoming transactions and a Proxy that encodes outgoing ones. Each call
 * carries the interface descriptor and a transaction code, and each parcelable argument is
 * preceded by an int marker: 0 for null, 1 for present. The Stub serves sendEvent and
 * registerCallback through its abstract methods, but answers processMessage and unRegisterCallback
 * itself. For those it uses the DownloadCoreManager found from the service of the
 * DownloadCoreBinder it casts itself to. Default implements every method as a no-op and returns
 * null from asBinder.
 */
package com.iqiyi.video.download.filedownload.ipc.aidl;

import app.download.service.DownloadCoreBinder;
import app.download.service.DownloadCoreManager;

import app.download7.RemoteMessageProcesser;

import debug.DebugLog;

public interface IDownloadCoreAidl extends android.os.IInterface
{
  abstract class Stub extends android.os.Binder implements com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreAidl
  {
    /**
     * Both sides write and check this token, so a Proxy and a Stub must agree on it or
     * enforceInterface rejects the call.
     */
    private static final java.lang.String DESCRIPTOR = "com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreAidl";
    /**
     * onTransact switches on these codes and the Proxy sends the same constants, so renumbering
     * one side alone breaks every call that uses the changed code.
     */
    static final int TRANSACTION_processMessage = 2;
    static final int TRANSACTION_registerCallback = 3;
    static final int TRANSACTION_sendEvent = 1;
    static final int TRANSACTION_unRegisterCallback = 4;
    public static final int VERSION;
    static {
            VERSION = 0;
        }

    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override public final android.os.IBinder asBinder()
    {
      return this;
    }

    /**
     * Returns true for each code handled here and passes any other code to Binder, which deals
     * with the system transactions.
     */
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only user transaction codes, 1 to 0xffffff, carry an interface token to check; system
      // codes such as INTERFACE_TRANSACTION do not.
      if (code >= 1 && code <= 0xffffff) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_sendEvent:
        {
          com.iqiyi.video.download.filedownload.bean.FileDownloadExBean _arg0;
          // A leading 0 means the caller sent null; any other value means the bean follows and is
          // rebuilt through its CREATOR.
          if ((0!=data.readInt())) {
            _arg0 = com.iqiyi.video.download.filedownload.bean.FileDownloadExBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          // No reply is written, which matches the one-way send in Proxy.sendEvent.
          this.sendEvent(_arg0);
          return true;
        }
        case TRANSACTION_processMessage:
        {
          com.iqiyi.video.download.filedownload.bean.FileDownloadExBean _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.iqiyi.video.download.filedownload.bean.FileDownloadExBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          com.iqiyi.video.download.filedownload.bean.FileDownloadExBean _result = null;
          // The result comes from the manager's downloadListener; when none is set, the reply
          // carries a null result rather than an error.
          RemoteMessageProcesser processer = DownloadCoreManager.getInstance(((DownloadCoreBinder) this).service).downloadListener;
          if (processer != null) {
            _result = processer.handleAction(_arg0);
          }
          // Reply layout is an exception header, then 1 followed by the bean, or 0 for null; with
          // no listener the reply is the header and then 0.
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_registerCallback:
        {
          com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback _arg0 = null;
          android.os.IBinder _binder = data.readStrongBinder();
          if (_binder != null) {
            // If the binder lives in this process, queryLocalInterface returns the real callback
            // object; otherwise the binder is wrapped in a Proxy that forwards onEvent across
            // processes.
            android.os.IInterface iin = _binder.queryLocalInterface("com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback");
            if (((iin!=null)&&(iin instanceof com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback))) {
              _arg0 = ((com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback)iin);
            }
            else {
              com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback.Stub.Proxy _proxy = new com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback.Stub.Proxy();
              _arg0 = _proxy;
              _proxy.remote = _binder;
            }
          }
          // A null binder reaches registerCallback as a null callback.
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unRegisterCallback:
        {
          com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback _arg0 = null;
          android.os.IBinder _binder = data.readStrongBinder();
          if (_binder != null) {
            android.os.IInterface iin = _binder.queryLocalInterface("com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback");
            if (((iin!=null)&&(iin instanceof com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback))) {
              _arg0 = ((com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback)iin);
            }
            else {
              com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback.Stub.Proxy _proxy = new com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback.Stub.Proxy();
              _arg0 = _proxy;
              _proxy.remote = _binder;
            }
          }
          // The callback is removed from the manager's callbacks list directly rather than through
          // an interface method. This also depends on the DownloadCoreBinder cast.
          DownloadCoreManager manager = DownloadCoreManager.getInstance(((DownloadCoreBinder) this).service);
          DebugLog.infoArgs("FileDownloadServiceManager", "unregisterCallback = ", _arg0.toString());
          manager.callbacks.unregister(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes with no case here, including the processMessage and unRegisterCallback codes
          // that Proxy never sends, fall through to Binder's handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    /**
     * Client side of the interface: remote must be set to the service's binder before any call,
     * since every method transacts through it.
     */
    public static final class Proxy implements com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreAidl
    {
      public android.os.IBinder remote;

      @Override public final android.os.IBinder asBinder()
      {
        return remote;
      }

      /**
       * One-way call: transact returns without waiting and without a reply parcel, so an exception
       * thrown inside the service is not reported back to this caller.
       */
      @Override public final void sendEvent(com.iqiyi.video.download.filedownload.bean.FileDownloadExBean event) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The present marker is always written as 1, so event must be non-null here.
          _data.writeInt(1);
          event.writeToParcel(_data, 0);
          remote.transact(TRANSACTION_sendEvent, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          // Only the request parcel is obtained, and it is recycled whether or not transact
          // throws.
          _data.recycle();
        }
      }

      /**
       * Two-way call: it waits for the service, and readException rethrows any exception the Stub
       * recorded in the reply; both parcels are recycled in finally.
       */
      @Override public final void registerCallback(com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sends the callback's binder, which the Stub turns back into the local object or into a
          // Proxy.
          _data.writeStrongInterface(callback);
          remote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  void registerCallback(com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback callback) throws android.os.RemoteException;

  void sendEvent(com.iqiyi.video.download.filedownload.bean.FileDownloadExBean event) throws android.os.RemoteException;

  class Default implements com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreAidl
  {
    @Override
    public final void sendEvent(com.iqiyi.video.download.filedownload.bean.FileDownloadExBean event) throws android.os.RemoteException {}

    @Override
    public final void registerCallback(com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback callback) throws android.os.RemoteException {}

    @Override
    public final android.os.IBinder asBinder() {
 return null; }
  }
}
