package com.iqiyi.sns.publisher.exlib;

/** A video attached to a post: its uri and file, cover, duration and draft item. */
public class VideoData {
    public String uri;
    public String localPath;
    public String coverLocalPath;
    public long videoDuration;
    public String draftItemId;
}
