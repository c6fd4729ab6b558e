/*
 * Android service that hands its binder stub to bound clients and runs the package cache work in
 * background tasks. onBind stores the application context in AppContextHolder before returning the
 * stub. Each task parses a page key into package info, installs it, and then removes unused
 * packages. The check task also sends the web path to the callback once the package is cached.
 */
package com.iqiyi.pritetor.cache.cache;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.iqiyi.pritetor.cache.IPackageCacheCallback;

import app.util4.OptionalModuleUtils;
import app.packagecache.PackageCacheManager;
import app.cache.AppContextHolder;
import app.cache.LitePackageInfo;

/**
 * app缓存服务
 */
public class MiniPackageCacheService extends Service
{

    /**
     * Every client that binds gets this same stub instance.
     */
    public final CacheServiceStub binder = new CacheServiceStub();
    @Nullable
    @Override
    public final IBinder onBind(Intent intent)
    {
        Context context = getApplicationContext().getApplicationContext();
        AppContextHolder.InstanceHolder.INSTANCE.context = context;
        return binder;
    }

    // 检查更新
    public static final class CheckCallbackTask extends AsyncTask<Void, Void, Void> {

        public String pageKey;
        public IPackageCacheCallback callback;

        @Override
        public final Void doInBackground(Void... voids) {
            // A key that does not parse yields null, and the task ends without installing or
            // calling back.
            LitePackageInfo info = OptionalModuleUtils.parseLitePackage(pageKey);
            if(info != null) {
                PackageCacheManager.install(info);
                // The callback is called only when the package is cached for this id, version and
                // base version; otherwise the caller hears nothing.
                boolean isCached = PackageCacheManager.isCached(info.id, info.version, info.baseVersion);
                if (isCached) {
                    try {
                        callback.onResult(info.webPath);
                        // Cleanup runs only after the callback returns without a RemoteException,
                        // so a failed delivery skips it.
                        PackageCacheManager.cleanUnused();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

    }

    // 缓存包
    public static final class CachePageTask extends AsyncTask<Void, Void, Void> {
        public String pageKey;
        @Override
        public final Void doInBackground(Void... voids) {
            LitePackageInfo info = OptionalModuleUtils.parseLitePackage(pageKey);
            if (info != null) {
                PackageCacheManager.install(info);
                PackageCacheManager.cleanUnused();
            }
            return null;
        }

    }

    // 清除缓存
    public static final class ClearCacheTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void... voids) {
            PackageCacheManager.cleanUnused();
            return null;
        }
    }

}
