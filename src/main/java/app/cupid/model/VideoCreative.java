/*
 * Plain public fields with no logic or checks; any field the parser leaves unset keeps its Java
 * default: null, 0, 0.0 or false.
 */
package app.cupid.model;

/**
 * A video ad creative as VideoCreativeParser reads it.
 */
public class VideoCreative {
    public String url;
    public int renderType;
    public int width;
    public int height;
    public double widthScale;
    public double heightScale;
    public boolean needAdBadge;
    public String packageName;
    public String detailPage;
    public boolean showMuteButton;
    public int playCount;
    public boolean innerH5;
    public int bannerSwitch;
}
