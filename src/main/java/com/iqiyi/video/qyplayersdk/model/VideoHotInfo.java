package com.iqiyi.video.qyplayersdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot curve of a video: whether it is on, where its data and the green mirror commit live
 * and the hot points with their share texts.
 */
public class VideoHotInfo {

    /** One hot point of a video and how it is shared. */
    public static class VideoHot {
        public String shareId;
        public int point;
        public int shareDn;
        public String desc;
        public int fromSource;
        public String coverImg;
        public String shareImg;
        public String shareTitle;
        public String wxShareImg;
        public String wxShareTitle;
        public String h5ShareUrl;
        public String h5ShareDesc;
    }

    private boolean enableHotCurve;
    private String hotCdnUrl;
    private String commitGreenMirrorUrl;
    private List<VideoHot> videoHots = new ArrayList<>();

    public boolean isEnableHotCurve() {
        return enableHotCurve;
    }

    public VideoHotInfo setEnableHotCurve(boolean enableHotCurve) {
        this.enableHotCurve = enableHotCurve;
        return this;
    }

    public String getHotCdnUrl() {
        return hotCdnUrl;
    }

    public VideoHotInfo setHotCdnUrl(String hotCdnUrl) {
        this.hotCdnUrl = hotCdnUrl;
        return this;
    }

    public String getCommitGreenMirrorUrl() {
        return commitGreenMirrorUrl;
    }

    public VideoHotInfo setCommitGreenMirrorUrl(String commitGreenMirrorUrl) {
        this.commitGreenMirrorUrl = commitGreenMirrorUrl;
        return this;
    }

    public List<VideoHot> getVideoHots() {
        return videoHots;
    }

    public void setVideoHots(List<VideoHot> videoHots) {
        this.videoHots = videoHots;
    }
}
