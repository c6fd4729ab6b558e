package org.teldetix.video.mode;

/** A stretch of a video: start (sp) and end (ep) positions in milliseconds. */
public class ViewPoint {
    private long sp;
    private long ep;

    public long getSp() {
        return sp;
    }

    public void setSp(long sp) {
        this.sp = sp;
    }

    public long getEp() {
        return ep;
    }

    public void setEp(long ep) {
        this.ep = ep;
    }
}
