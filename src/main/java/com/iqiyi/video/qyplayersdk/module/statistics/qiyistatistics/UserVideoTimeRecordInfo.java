/*
 * Plain row object for watch-time records: QiYIStatisticsImpl1 fills the album, tv id, channel,
 * user id and time through the setters, then hands the row to UserVideoTimeRecorder.insertRecord.
 */
package com.iqiyi.video.qyplayersdk.module.statistics.qiyistatistics;

/**
 * One row of the user's watch-time record: the video (album, tv id, channel), the user, the time
 * watched in ms and the optional extra columns.
 */
public class UserVideoTimeRecordInfo {
    private String albumid;
    private String tvId;
    private String channelId;
    private String userId;
    /**
     * Stays 0 until setVideoTime runs; QiYIStatisticsImpl1 passes its job's duration here
     * unchanged.
     */
    private long videoTime;
    /**
     * The three extra columns have getters but no setters, so they stay null on any instance built
     * in this code.
     */
    private String recordExtra1;
    private String recordExtra2;
    private String recordExtra3;

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public String getRecordExtra1() {
        return recordExtra1;
    }

    public String getRecordExtra2() {
        return recordExtra2;
    }

    public String getRecordExtra3() {
        return recordExtra3;
    }
}
