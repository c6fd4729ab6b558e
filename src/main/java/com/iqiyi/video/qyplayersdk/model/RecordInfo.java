package com.iqiyi.video.qyplayersdk.model;

/** The record (filing) number of a video and the time span in which it is shown. */
public class RecordInfo {

    public String recordNumText;
    public int startTimePoint;
    public int endTimePoint;
}
