package org.velreren.video.module.api.download;

import org.velreren.video.module.download.exbean.DownloadExBean;

/**
 * The download service module (process ":downloader") as other modules call it. The list and
 * count queries answer with a DownloadExBean carrying the result.
 */
public interface IDownloadServiceApi {
    DownloadExBean getDownloadedList(int startIndex, int limit);

    DownloadExBean getDownloadVideoListByLimit(int startIndex, int limit);

    DownloadExBean getUnfinishedDownloadVideoListByLimit(int startIndex, int limit);

    DownloadExBean getFinishedDownloadVideoListByLimit(int startIndex, int limit);

    DownloadExBean getDownloadedVideoCount();

    DownloadExBean getAllDownloadListCount();

    DownloadExBean getUnfinishedDownloadLisCount();

    DownloadExBean getFinishedDownloadListCount();

    void notifyLoginNew(String userIdStr, String userCookie, boolean isSilverVip, boolean isTennisUser,
            boolean isFunVip, boolean isSportsVip);

    void cancelFileDownloadByGroup(String groupName);

    void updateRedDotStatus(String aid);

    void updateDubiSwitch(String downloadKey, boolean isOpen);

    void initCubeAndCupid();

    void requestDrmV5Cert();

    String getDrmV5Cert();

    String getDrmV5QueryString();
}
