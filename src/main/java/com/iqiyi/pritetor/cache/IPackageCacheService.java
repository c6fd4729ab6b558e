/*
 * Server side of the package cache binder interface. onTransact decodes three calls: cache a page,
 * check a page and call back with its web path, and clear unused cache. Each call starts a
 * MiniPackageCacheService task on AsyncTask's thread pool. The reply is written at once, before
 * the task runs, so callers learn only that the request was accepted, and any result arrives
 * through the callback. Default has no binder.
 */
package com.iqiyi.pritetor.cache;

import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.pritetor.cache.cache.MiniPackageCacheService;

/**
 * 包缓存服务
 */
public interface IPackageCacheService extends IInterface
{
    abstract class Stub extends Binder implements IPackageCacheService {

        /**
         * attachInterface registers this object under the descriptor, so queryLocalInterface in
         * the same process returns it instead of a proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the user range, such as the interface query below, skip the token
            // check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code) {
                case TRANSACTION_cachePage: {
                    final String pageKey = data.readString();
                    MiniPackageCacheService.CachePageTask task = new MiniPackageCacheService.CachePageTask();
                    task.pageKey = pageKey;
                    // The task runs on a pool thread, so the binder thread is not held while the
                    // package installs.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkCallback: {
                    final String pageKey = data.readString();
                    IBinder binder = data.readStrongBinder();
                    IPackageCacheCallback callback;
                    if (binder == null) {
                        callback = null;
                    } else {
                        // use the local callback directly, otherwise wrap the remote binder in a proxy
                        IInterface localInterface = binder.queryLocalInterface("com.iqiyi.pritetor.cache.IPackageCacheCallback");
                        if (localInterface != null && localInterface instanceof IPackageCacheCallback) {
                            callback = (IPackageCacheCallback) localInterface;
                        } else {
                            IPackageCacheCallback.Stub.Proxy proxy = new IPackageCacheCallback.Stub.Proxy();
                            proxy.mRemote = binder;
                            callback = proxy;
                        }
                    }
                    MiniPackageCacheService.CheckCallbackTask task = new MiniPackageCacheService.CheckCallbackTask();
                    task.callback = callback;
                    task.pageKey = pageKey;
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    reply.writeNoException();
                    return true;
                }

                // This reads nothing from the parcel and only runs the unused-package cleanup.
                case TRANSACTION_clearCache:
                    new MiniPackageCacheService.ClearCacheTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    reply.writeNoException();
                    return true;

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final String DESCRIPTOR = "com.iqiyi.pritetor.cache.IPackageCacheService";

        /**
         * Codes run from FIRST_CALL_TRANSACTION in the order cachePage, checkCallback, clearCache,
         * and a client must send these same numbers.
         */
        static final int TRANSACTION_cachePage = Binder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_checkCallback = Binder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_clearCache = Binder.FIRST_CALL_TRANSACTION + 2;
    }

    class Default implements IPackageCacheService {
        @Override
        public final IBinder asBinder() {
            return null;
        }
    }
}
