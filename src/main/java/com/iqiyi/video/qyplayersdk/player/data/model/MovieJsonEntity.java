package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * What the core's movie json tells of the current video: the cloud ticket state (-1 when the
 * video has none) and the preview type.
 */
public class MovieJsonEntity {

    private int cloudTicket = -1;
    private String prType;

    public int getCloudTicket() {
        return cloudTicket;
    }

    public void setCloudTicket(int cloudTicket) {
        this.cloudTicket = cloudTicket;
    }

    public String getPrType() {
        return prType;
    }

    public void setPrType(String prType) {
        this.prType = prType;
    }

    @Override
    public String toString() {
        return "MovieJsonEntity{cloudTicket=" + cloudTicket + ", prType=" + prType + "}";
    }
}
