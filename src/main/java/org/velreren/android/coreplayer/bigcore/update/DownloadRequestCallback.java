/*
 * Handles the answer to a kernel-config request for player libraries: a usable config from the
 * server replaces the stored one, while a failed, non-200 or empty answer falls back to
 * downloading the pending library list when the fallback state names zip ids. Downloads start
 * before the wrapped callback is told the outcome; with no usable fallback, failures and empty
 * answers reach it as onFail.
 */
package org.velreren.android.coreplayer.bigcore.update;

import app.math.DataChecks;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.android.coreplayer.bigcore.KernelConfig;

public final class DownloadRequestCallback implements IPlayerRequestCallBack {
    public final Context appContext;
    public final IPlayerRequestCallBack callback;
    public final DLDownloadManager.PlayCoreDownloadCallback downloadListener;
    public final boolean forceUpdate;
    /**
     * Fallback counts as usable only when it is non-null and has a non-empty zipIds collection;
     * each branch below tests exactly this.
     */
    public final LibraryUpdateState fallbackConfig;
    public final ArrayList pendingLibs;
    public final LibsVerManager updater;

    public DownloadRequestCallback(LibsVerManager libsVerManager,
                                              Context context,
                                              DLDownloadManager.PlayCoreDownloadCallback dlCallback,
                                              boolean needForceUpdate,
                                              IPlayerRequestCallBack originalCallback,
                                              LibraryUpdateState kernelConfigEntity,
                                              ArrayList libraryItems) {
        this.updater = libsVerManager;
        this.appContext = context;
        this.downloadListener = dlCallback;
        this.forceUpdate = needForceUpdate;
        this.callback = originalCallback;
        this.fallbackConfig = kernelConfigEntity;
        this.pendingLibs = libraryItems;
    }

    @Override
    public final void onFail(int failCode, Object errorData) {
        // With usable fallback a request failure is absorbed: the pending libraries are downloaded
        // and the wrapped callback hears nothing.
        if (this.fallbackConfig != null && !DataChecks.isCollectionEmpty(this.fallbackConfig.zipIds)) {
            this.updater.downloadUpdates(this.appContext, this.pendingLibs, this.forceUpdate, this.downloadListener);
        } else {
            this.callback.onFail(failCode, errorData);
        }
    }

    @Override
    public final void onSuccess(int responseCode, Object responseData) {
        // Assumes the payload is a KernelConfig; any other type throws ClassCastException before a
        // branch is chosen.
        KernelConfig apiResponse = (KernelConfig) responseData;
        long maxCacheRetries;
        if (200 == responseCode) {
            // A 200 answer without a kernel id or library items is treated like a non-200 one, and
            // reaches onSuccess only when fallback downloads start.
            if (TextUtils.isEmpty(apiResponse.kernelId) || DataChecks.isCollectionEmpty(apiResponse.libItems)) {
                if (this.fallbackConfig != null && !DataChecks.isCollectionEmpty(this.fallbackConfig.zipIds)) {
                    this.updater.downloadUpdates(this.appContext, this.pendingLibs, this.forceUpdate, this.downloadListener);
                    this.callback.onSuccess(responseCode, apiResponse);
                } else {
                    this.callback.onFail(responseCode, apiResponse);
                }
            } else {
                String responseKernelId = apiResponse.kernelId;
                ArrayList responseLibItems = apiResponse.libItems;
                boolean isForceUpdate = this.forceUpdate;
                maxCacheRetries = apiResponse.timeStamp;
                // The server's kernel id, library items and timestamp replace the stored config,
                // with the force flag passed through.
                this.updater.replaceUpdatableKernelConfig(this.appContext, responseKernelId, responseLibItems, true, this.downloadListener, isForceUpdate, maxCacheRetries);
                this.callback.onSuccess(responseCode, apiResponse);
            }
        } else if (this.fallbackConfig != null && !DataChecks.isCollectionEmpty(this.fallbackConfig.zipIds)) {
            this.updater.downloadUpdates(this.appContext, this.pendingLibs, this.forceUpdate, this.downloadListener);
            this.callback.onSuccess(responseCode, apiResponse);
        } else {
            this.callback.onFail(responseCode, apiResponse);
        }
    }
}
