package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * The audio rights of a video as the play response gives them: the rights flag, the time, the
 * version, the user types and vip user types that hold the right, and the rights url.
 */
public class AudioAuth {

    private int time;
    private int authInfo;
    private int version;
    private int[] uts;
    private int[] vuts;
    private String url;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(int authInfo) {
        this.authInfo = authInfo;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int[] getUts() {
        return uts;
    }

    public void setUts(int[] uts) {
        this.uts = uts;
    }

    public int[] getVuts() {
        return vuts;
    }

    public void setVuts(int[] vuts) {
        this.vuts = vuts;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
