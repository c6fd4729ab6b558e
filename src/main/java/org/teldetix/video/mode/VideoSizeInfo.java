package org.teldetix.video.mode;

/** The size of the video the core reports: width, height and the video type. */
public class VideoSizeInfo {
    public int width;
    public int height;
    public int type;
}
