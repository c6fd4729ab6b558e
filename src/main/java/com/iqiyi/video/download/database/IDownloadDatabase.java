package com.iqiyi.video.download.database;

import java.util.List;

import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * The store of download records (DownloadRecordOperatorExt), reached through
 * DownloadDatabaseHolder by the DBTask* jobs and the download module.
 */
public interface IDownloadDatabase {

    List<DownloadObject> getDownloadRecordByAll();

    DownloadObject getFinishedVideoByAidEpisode(String aid, String episode);

    DownloadObject getFinishedVideoByAidTvid(String albumId, String tvid);

    DownloadObject getFinishedVideoByTvid(String tvid);

    DownloadObject getDownloadVideoByTvid(String tvid);

    int updateDownloadRecord(List<DownloadObject> downloadObjectList);

    int updateOrAddDownloadRecord(List<DownloadObject> downloadObjectList);

    void deleteDownloadRecordByAlbumIdAndTvId(List<DownloadObject> downloadObjectList);
}
