/*
 * Declares the one entry point for fetching a library archive: the caller supplies the save path,
 * the item, the Wi-Fi rule, a verifier, the download settings and a result callback.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;

/**
 * 组件下载器接口
 */
public interface IDLDownloader {
    void downloadLibFile(
            // 普通的上下文
            Context context,
            // 需要存储的地址
            String pathToSave,
            // 需要下载的Lib
            LibraryItem libItem,
            // 是否只能在wifi状态下进行下载
            boolean isOnlyWifi,
            // 下载之后校验的方式
            IDLFileVerifier verifier,
            // 当前下载的属性设置
            DLDownloadManager.IDownloadConfig config,
            // 下载的回调
            DLDownloadManager.IDLDownloadCallback callback
    );
}
