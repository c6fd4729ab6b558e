/*
 * Declares the download queries and cache operations the player layer calls. It covers checks for
 * whether albums or episodes are downloaded or finished, lookups of finished DownloadObjects by
 * album or playlist, and updates, removal and clearing of the cache. It also covers DRM
 * certificate retrieval, QoS error reporting and starting file download tasks. Overloads of the
 * same method take album and episode ids in opposite orders, so each call must match its exact
 * signature.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.List;

import org.teldetix.video.mode.PreviewImage;
import org.velreren.video.module.download.exbean.DownloadObject;

import download.DownloadCallback;

public interface IDownloadAdapter {
    boolean checkHasDownloadedByAlbumid(String albumId);
    boolean checkHasDownloadedByAlbumidAndTvId(String tvId, String qipuId);
    boolean checkTVHasDownloadedByClm(String fileName);
    boolean checkTVHasDownloadFinish(String tvId,String fileName);
    boolean hasDownloadFinished(String albumId, String tvId);
    List<String> filterUnDownloadTvidList(List<String> tvIdList);
    List<DownloadObject> getFinishedDownloadListByPlistId(String plistId);
    List<DownloadObject> getFinishedDownloadListByAlbumId(String albumId);
    String getDrmV5Cert();
    void updateCache(String key, String type, Object data);
    void removeCache(String key, String type);
    void putDownloadListToCache(LinkedHashMap<String,Object> linkedHashMap);
    void updateDownloadObject(@NonNull String tvId);

    /**
     * The result may be null, and the ids come as tvId then albumId, the reverse of the
     * two-argument overload below.
     */
    @Nullable
    DownloadObject retrieveDownloadData(String tvId, String albumId, boolean skipExpireCheck);

    @Nullable
    DownloadObject retrieveDownloadData(String albumId, String tvId);

    /**
     * The ids come as albumId then tvId here, while the two-argument overload takes tvId first.
     */
    Object getObjectFromCache(String albumId, String tvId, boolean skipExpireCheck);

    Object getObjectFromCache(String tvId, String albumId);

    DownloadObject getFinishedDownloadObjectFromCache(String albumId, String tvId);

    void updateDubiSwitch(String albumId, String tvId, boolean on);

    void deliverDownloadQosForErrorCode(String code);

    void addFileDownloadTask(Context context, DownloadCallback downloadCallback, PreviewImage previewImage,int position);

    void clearDownloadCache();

}
