package com.iqiyi.sns.publisher.exlib;

/** A video time point inserted in a comment: the time, its text and where the text stands. */
public class PublishTimestampData {
    public int timestamp;
    public String formatTime;
    public int from;
    public int to;
    /** Where the time point was picked, as PictureData.picSource (3: the material library). */
    public int source;
}
