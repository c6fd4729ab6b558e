package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * The rights for the IQHimero audio mode as the play response gives them: the state, the time
 * and its unit, the content type and the vip user types that hold the right.
 */
public class IQHimeroAudioAuth {

    private int s = -1;
    private int time;
    private int timeUnit;
    private int ctype;
    private int[] vut;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int[] getVut() {
        return vut;
    }

    public void setVut(int[] vut) {
        this.vut = vut;
    }
}
