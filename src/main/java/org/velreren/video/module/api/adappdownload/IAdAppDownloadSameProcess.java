package org.velreren.video.module.api.adappdownload;

import android.app.Activity;

import org.velreren.android.corejar.model.Game;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;

/** The ad-app download calls made from outside the main process ("adappdownload_same_process"). */
public interface IAdAppDownloadSameProcess {
    void startDownloadTask(String serverId, Game game, String from, Activity activity);

    void resumeDownloadTask(AdAppDownloadExBean bean, String from, Activity activity);
}
