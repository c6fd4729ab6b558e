/*
 * Holds the arguments of one download request so it can run later as a Runnable, then hands them
 * to the holder's video controller as a business-typed download.
 */
package download.cube;

import com.iqiyi.video.download.DownloadContextHolder;

import java.util.HashMap;

public final class DownloadRequestTask implements Runnable {

    public final String albumName;
    public final int type;
    public final String videoName;
    public final String resolution;
    public final String videoId;
    public final int mobileNetwork;
    /**
     * Must be non-null, because run reads its "videoImg" entry as the image string and also passes
     * the whole map on.
     */
    public final HashMap videoMap;
    public final int audioId;
    public final int downloadWay;
    public final int bizType;
    public final DownloadContextHolder service;

    public DownloadRequestTask(DownloadContextHolder service, String videoId, String videoName, HashMap videoMap, String albumName, int type, String resolution, int mobileNetwork, int audioId, int downloadWay, int bizType) {
        this.service = service;
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoMap = videoMap;
        this.albumName = albumName;
        this.type = type;
        this.resolution = resolution;
        this.mobileNetwork = mobileNetwork;
        this.audioId = audioId;
        this.downloadWay = downloadWay;
        this.bizType = bizType;
    }

    @Override
    public final void run() {
        // The other string parameters are fixed as empty strings, and the extra integer slot is
        // fixed at 0.
        service.videoController.addDownloadTaskForBiz(videoId, videoName, (String) videoMap.get("videoImg"), albumName, "", type, resolution, mobileNetwork, audioId, downloadWay, "", "", 0, "", "", bizType, videoMap);
    }
}
