package com.iqiyi.video.qyplayersdk.module.statistics.qiyistatistics;

import android.text.TextUtils;

import debug.DebugLog;

import org.teldetix.video.jobmanager.PlayerJob;
import org.velreren.context.QyContext;

import passport3.PassportHelper;

import player.log.PlayerLog;

/**
 * Background job that records how long one video was watched. The duration is in milliseconds,
 * which is why the log below divides it by 1000.
 */
class QiYIStatisticsImpl1 extends PlayerJob {
    final StatisticsHolder holder;
    final String aid;
    final String channelId;
    final long duration;
    final String tvId;

    public QiYIStatisticsImpl1(StatisticsHolder statisticsHolder, int i, String str, String str2, String str3, long j) {
        super(i);
        this.holder = statisticsHolder;
        this.aid = str;
        this.tvId = str2;
        this.channelId = str3;
        this.duration = j;
    }

    @Override // org.teldetix.video.jobmanager.PlayerJob
    public Object onRun(Object[] objArr) throws Throwable {
        if (this.holder.appContext != null) {
            String str = this.aid;
            String str2 = this.tvId;
            String str3 = this.channelId;
            long j = this.duration;
            if (QyContext.getAppContext() != null) {
                try {
                    String str4 = "123456789";
                    // Guests, and logged-in users with no id, are saved under the fixed id below.
                    // insertRecord drops rows whose user id is empty, so without it their time
                    // would be lost.
                    if (PassportHelper.isLogin() && !TextUtils.isEmpty(PassportHelper.getUserId())) {
                        str4 = PassportHelper.getUserId();
                    }
                    UserVideoTimeRecordInfo userVideoTimeRecordInfo = new UserVideoTimeRecordInfo();
                    userVideoTimeRecordInfo.setAlbumid(str);
                    userVideoTimeRecordInfo.setTvId(str2);
                    userVideoTimeRecordInfo.setChannelId(str3);
                    userVideoTimeRecordInfo.setUserId(str4);
                    userVideoTimeRecordInfo.setVideoTime(j);
                    UserVideoTimeRecorder.getInstance(QyContext.getAppContext()).insertRecord(userVideoTimeRecordInfo);
                    // Debug builds rethrow database errors from the purge. The catch below absorbs
                    // them, so the job still returns null.
                    UserVideoTimeRecorder.getInstance(QyContext.getAppContext()).clearExpiredRecords();
                } catch (Exception e) {
                    if (DebugLog.enabled) {
                        e.printStackTrace();
                    }
                }
            }
            // This logs even when nothing was saved, for example when QyContext has no context.
            // 125000 ms logs as 125.
            PlayerLog.logDebugText("JobStats", "save time= " + (this.duration / 1000));
        }
        return null;
    }
}
