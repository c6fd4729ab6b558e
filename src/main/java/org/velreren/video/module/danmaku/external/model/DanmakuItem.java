package org.velreren.video.module.danmaku.external.model;

/** One danmaku to send: text, where and how it shows, and the video it belongs to. */
public class DanmakuItem {
    private String tvId;
    private String albumId;
    private String content;
    /** The display mode the user picked (scrolling, top, bottom): the danmaku's position. */
    private int position;
    public int fontSize;
    public String color;
    public int opacity;
    public long playTime;

    public static DanmakuItem createSimpleDanmakuItem(String tvId, int mode, String content, String albumId) {
        DanmakuItem item = new DanmakuItem();
        item.tvId = tvId;
        item.position = mode;
        item.content = content;
        item.albumId = albumId;
        return item;
    }

    public String getTvId() {
        return tvId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getColor() {
        return color;
    }

    public int getOpacity() {
        return opacity;
    }

    public long getPlayTime() {
        return playTime;
    }
}
