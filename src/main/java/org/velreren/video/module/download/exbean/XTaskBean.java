package org.velreren.video.module.download.exbean;

import java.util.Map;

/**
 * What the download task machinery needs of a downloadable item: where it comes from and goes,
 * its size and progress, its state and its error.
 */
public interface XTaskBean {
    int getType();

    int getDownWay();

    String getId();

    String getGroupId();

    String getFileName();

    Map getKvMap();

    String getDownloadUrl();

    void setDownloadUrl(String url);

    String getSaveDir();

    String getDownloadPath();

    String getDownloadingPath();

    long getFileSzie();

    void setFileSize(long size);

    long getCompleteSize();

    void setCompleteSize(long size);

    long getSpeed();

    void setSpeed(long speed);

    long getDownloadTime();

    void setDownloadTime(long downloadTime);

    int getStatus();

    void setStatus(int status);

    int getPauseReason();

    void setPauseReason(int reason);

    int getNeeddel();

    boolean isAllowInMobile();

    boolean isNeedForeground();

    boolean recoverToDoStatus();

    boolean autoNextTaskWhenError();

    void setErrorCode(String errorCode);

    void setErrorInfo(String errorInfo);

    ScheduleBean getScheduleBean();
}
