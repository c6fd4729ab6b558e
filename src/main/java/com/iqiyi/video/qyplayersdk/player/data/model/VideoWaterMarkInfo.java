package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.ArrayList;

/**
 * The watermark of a video: its position (-1 hides it), the logos to hide and whether the video
 * is the app's own production or exclusive to it.
 */
public class VideoWaterMarkInfo {

    private int wMarkPos;
    private ArrayList<String> logoHiddenList = new ArrayList<>();
    private boolean qiyiPro;
    private boolean exclusivePlay;

    public int getWMarkPos() {
        return wMarkPos;
    }

    public void setWMarkPos(int wMarkPos) {
        this.wMarkPos = wMarkPos;
    }

    public ArrayList<String> getLogoHiddenList() {
        return logoHiddenList;
    }

    public void setLogoHiddenList(ArrayList<String> logoHiddenList) {
        this.logoHiddenList = logoHiddenList;
    }

    public boolean isQiyiPro() {
        return qiyiPro;
    }

    public void setQiyiPro(boolean qiyiPro) {
        this.qiyiPro = qiyiPro;
    }

    public boolean isExclusivePlay() {
        return exclusivePlay;
    }

    public void setExclusivePlay(boolean exclusivePlay) {
        this.exclusivePlay = exclusivePlay;
    }
}
