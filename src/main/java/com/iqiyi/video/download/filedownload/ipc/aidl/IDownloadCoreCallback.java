/*
 * Defines the Binder interface the download core uses to push events back to a registered client.
 * Stub passes onEvent to its abstract onEvent method but sends callCallBack to the static
 * LocalCallbackRegistry instead. Proxy can send only onEvent, as a one-way call. Arguments use the
 * same 0/1 null marker as the core interface.
 */
package com.iqiyi.video.download.filedownload.ipc.aidl;

import app.download7.LocalCallbackRegistry;

public interface IDownloadCoreCallback extends android.os.IInterface
{
  abstract class Stub extends android.os.Binder implements com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback
  {
    private static final java.lang.String DESCRIPTOR = "com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback";
    static final int TRANSACTION_callCallBack = 2;
    static final int TRANSACTION_onEvent = 1;

    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override public final android.os.IBinder asBinder()
    {
      return this;
    }

    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // As in the core interface, only user codes carry a descriptor token to enforce.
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
        case TRANSACTION_onEvent:
        {
          com.iqiyi.video.download.filedownload.bean.FileDownloadExBean _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.iqiyi.video.download.filedownload.bean.FileDownloadExBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          // One-way delivery: nothing is written to the reply.
          this.onEvent(_arg0);
          return true;
        }
        case TRANSACTION_callCallBack:
        {
          com.iqiyi.video.download.filedownload.bean.FileDownloadExBean _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.iqiyi.video.download.filedownload.bean.FileDownloadExBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          // Unlike onEvent, this call never reaches the Stub subclass; the bean goes to
          // LocalCallbackRegistry.dispatch.
          LocalCallbackRegistry.getInstance();
          LocalCallbackRegistry.dispatch(_arg0);
          // The reply is an exception header plus 0, which under the null-marker convention reads
          // as no result.
          reply.writeNoException();
          reply.writeInt(0);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    /**
     * Exposes only onEvent, as a one-way call; remote must be set before use.
     */
    public static final class Proxy implements com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback
    {
      public android.os.IBinder remote;

      @Override public final android.os.IBinder asBinder()
      {
        return remote;
      }

      @Override public final void onEvent(com.iqiyi.video.download.filedownload.bean.FileDownloadExBean event) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The marker is always 1, so event must be non-null.
          _data.writeInt(1);
          event.writeToParcel(_data, 0);
          remote.transact(TRANSACTION_onEvent, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }
  }

  public void onEvent(com.iqiyi.video.download.filedownload.bean.FileDownloadExBean event) throws android.os.RemoteException;

  class Default implements com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback
  {
    @Override
    public final void onEvent(com.iqiyi.video.download.filedownload.bean.FileDownloadExBean event) throws android.os.RemoteException {}

    @Override
    public final android.os.IBinder asBinder() {
 return null; }
  }
}
